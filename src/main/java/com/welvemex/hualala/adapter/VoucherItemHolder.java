/*
 * Caches the views of one voucher row for VoucherAdapter, together with the
 * UserCenterShopVoucherItemInfo bound to that row. The layouts named for the unused, used and
 * expired states group the row's state-specific views. The adapter reference is only stored.
 */
package com.welvemex.hualala.adapter;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvemex.hualala.bean.UserCenterShopVoucherItemInfo;

final class VoucherItemHolder {
	
	public TextView expiredDateText;
	public TextView detailText;
	public TextView usingShopText;
	public TextView usedDateText;
	public TextView countText;

	public RelativeLayout unusedLayout;
	public RelativeLayout usedLayout;
	public RelativeLayout expiredLayout;
	
	/**
	 * Keeps the record bound to this row alongside its views.
	 */
	public UserCenterShopVoucherItemInfo info;
	
	public LinearLayout root;
	public FrameLayout stampLayout;
	public TextView conditionText;
	public TextView amountText;
	public TextView shopNameText;
	public TextView dateText;
	
    VoucherItemHolder(VoucherAdapter adapter) {
        this.adapter = adapter;
    }
    
    private VoucherAdapter adapter;
    
}
