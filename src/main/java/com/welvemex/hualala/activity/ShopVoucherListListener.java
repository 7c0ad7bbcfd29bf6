/*
 * Starts ShopVoucherDetailsActivity for a tapped voucher, passing the voucher object itself as the
 * intent extra.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;

import com.welvemex.hualala.adapter.OnVoucherClickListener;
import com.welvemex.hualala.bean.UserCenterShopVoucherItemInfo;

/**
 * Opens the detail page of the tapped shop voucher.
 */
final class ShopVoucherListListener implements OnVoucherClickListener {

	private UserCenterShopVoucherActivity activity;

	ShopVoucherListListener(UserCenterShopVoucherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVoucherClick(UserCenterShopVoucherItemInfo voucher) {
		Intent intent = new Intent();
		// The detail screen must read the extra under this exact key.
		intent.putExtra("itemIfo", voucher);
		intent.setClass(activity, ShopVoucherDetailsActivity.class);
		activity.startActivity(intent);
	}

}
