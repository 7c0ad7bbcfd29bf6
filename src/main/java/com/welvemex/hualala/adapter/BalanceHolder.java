/*
 * Holds the name, balance and time text views of one BalanceAdapter row in public fields, with no
 * logic of its own.
 */
package com.welvemex.hualala.adapter;

import android.widget.TextView;

/**
 * BalanceAdapter的ViewHolder
 */
final class BalanceHolder {

	public TextView nameView;
	public TextView balanceView;
	public TextView timeView;
	
	/**
	 * The owning adapter is stored but never read in this class.
	 */
	private BalanceAdapter owner;
	
	BalanceHolder(final BalanceAdapter owner) {
		this.owner = owner;
	}
	
}
