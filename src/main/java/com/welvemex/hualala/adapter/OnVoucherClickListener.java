/*
 * The callback for a voucher row tap. VoucherClickListener calls it, and ShopVoucherListListener
 * implements it.
 */
package com.welvemex.hualala.adapter;

import com.welvemex.hualala.bean.UserCenterShopVoucherItemInfo;

public interface OnVoucherClickListener {
	
	/**
	 * Takes the voucher item that the click refers to.
	 */
	abstract void onVoucherClick(UserCenterShopVoucherItemInfo voucher);
	
}
