/*
 * Stores ChooseShopVoucherActivity for the adapter's listener type and adds no behaviour of its
 * own.
 */
package com.welvemex.hualala.activity;

/**
 * The shop-voucher screen's listener handed to its list adapter.
 */
final class VoucherSelectListener implements com.welvemex.hualala.adapter.VoucherSelectListener {
	private ChooseShopVoucherActivity activity;

	VoucherSelectListener(ChooseShopVoucherActivity activity) {
		this.activity = activity;
	}
}
