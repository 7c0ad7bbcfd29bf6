/*
 * Pairs a voucher label with either a ChooseShopVoucherInfo or a code string. Each constructor
 * sets the label and one of the two, so the getter for the other returns null.
 */
package com.welvemex.hualala.order;

import com.welvemex.hualala.bean.ChooseShopVoucherInfo;

/**
 * 店铺优惠券信息
 */
public final class ShopVoucher {
    
    private String label;

    private ChooseShopVoucherInfo voucherInfo;
    
    private String code;
    
    public ShopVoucher(String label, ChooseShopVoucherInfo voucherInfo) {
        super();
        this.label = label;
        this.voucherInfo = voucherInfo;
    }

    public ShopVoucher(String label, String code) {
        super();
        this.label = label;
        this.code = code;
    }

    public final ChooseShopVoucherInfo getVoucherInfo() {
        return this.voucherInfo;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getCode() {
        return this.code;
    }

}
