package com.welvemex.hualala.adapter;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvemex.hualala.bean.UserCenterShopVoucherItemInfo;

/**
 * Views of one VoucherAdapter row. The adapter fills the public fields after inflating, and info
 * keeps the voucher item shown in this row.
 */
final class VoucherItemHolder {
	
	public TextView labelA;
	public TextView labelB;
	public TextView labelC;
	public TextView labelD;
	public TextView statusText;

	public RelativeLayout layoutA;
	public RelativeLayout layoutB;
	public RelativeLayout layoutC;
	
	public UserCenterShopVoucherItemInfo info;
	
	public LinearLayout root;
	public FrameLayout iconFrame;
	public TextView voucherMoney;
	public TextView voucherCount;
	public TextView expireTime;
	public TextView shopName;
	
    /**
     * The adapter reference is set only here.
     */
    VoucherItemHolder(VoucherAdapter adapter) {
        this.adapter = adapter;
    }
    
    private VoucherAdapter adapter;
    
}
