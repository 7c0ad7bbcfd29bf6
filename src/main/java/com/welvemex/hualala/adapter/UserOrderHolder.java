/*
 * Holds the status, person, price, shop, refund and time text views of one order row; the stored
 * UserOrderAdapter is never read here.
 */
package com.welvemex.hualala.adapter;

import android.widget.TextView;

/**
 * 缓存列表Item中显示信息的各个TextView
 */
final class UserOrderHolder {
	/**
	 * These fields cache one UserOrderAdapter row's TextViews, so findViewById runs only when the
	 * row is first inflated.
	 */
	public TextView                statusText;
	public TextView                personText;
	public TextView                priceText;
	public TextView                shopText;
	public TextView                refundText;
	public TextView                timeText;
	private UserOrderAdapter       owner;
	UserOrderHolder(UserOrderAdapter adapter) {
		this.owner = adapter;
	}
}
