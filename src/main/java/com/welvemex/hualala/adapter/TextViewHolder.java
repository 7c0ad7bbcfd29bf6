package com.welvemex.hualala.adapter;

import android.widget.TextView;

/**
 * UserVoucherAdapter的ViewHolder
 */
final class TextViewHolder {

	public TextView nameView;
	public TextView descView;
	public TextView dateView;
	public TextView countView;
	
	/**
	 * The owning adapter is stored but never read in this class.
	 */
	private UserVoucherAdapter owner;
	
	TextViewHolder(final UserVoucherAdapter owner) {
		this.owner = owner;
	}
	
}
