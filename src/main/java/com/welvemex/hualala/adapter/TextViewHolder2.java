package com.welvemex.hualala.adapter;

import android.widget.TextView;

/**
 * 缓存列表Item中显示信息的各个TextView
 */
final class TextViewHolder2 {
	/**
	 * These fields cache one UserOrderAdapter row's TextViews, so findViewById runs only when the
	 * row is first inflated.
	 */
	public TextView                shopText;
	public TextView                amountText;
	public TextView                dateText;
	public TextView                extraText1;
	public TextView                extraText2;
	public TextView                stateText;
	private UserOrderAdapter       owner;
	TextViewHolder2(UserOrderAdapter adapter) {
		this.owner = adapter;
	}
}
