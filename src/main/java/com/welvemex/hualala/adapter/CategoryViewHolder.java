package com.welvemex.hualala.adapter;

import android.widget.TextView;

/**
 * BalanceAdapter的ViewHolder
 */
final class CategoryViewHolder {

	public TextView detailView;
	public TextView subtitleView;
	public TextView titleView;
	
	/**
	 * The owning adapter is stored but never read in this class.
	 */
	private BalanceAdapter owner;
	
	CategoryViewHolder(final BalanceAdapter owner) {
		this.owner = owner;
	}
	
}
