/*
 * Holds the radio button, two text views and the detail icon of one voucher row, and is stored in
 * the row's tag by ChooseShopVoucherAdapter.
 */
package com.welvemex.hualala.adapter;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

final class ChooseShopVoucherHolder {
	public RadioButton checkBox;
	public TextView moneyText;
	public TextView countText;
	public ImageView detailIcon;
	private ChooseShopVoucherAdapter adapter;

	ChooseShopVoucherHolder(ChooseShopVoucherAdapter adapter) {
		this.adapter = adapter;
	}
}
