/*
 * Holds the date, money, status and shop text views of one UserVoucherAdapter row in public
 * fields, with no logic.
 */
package com.welvemex.hualala.adapter;

import android.widget.TextView;

/**
 * UserVoucherAdapter的ViewHolder
 */
final class UserVoucherHolder {

	public TextView dateView;
	public TextView moneyView;
	public TextView statusView;
	public TextView shopView;
	
	/**
	 * The owning adapter is stored but never read in this class.
	 */
	private UserVoucherAdapter owner;
	
	UserVoucherHolder(final UserVoucherAdapter owner) {
		this.owner = owner;
	}
	
}
