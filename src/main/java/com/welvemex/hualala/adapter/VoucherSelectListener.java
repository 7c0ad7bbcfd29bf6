/*
 * Declares no methods; ChooseShopVoucherAdapter only stores an instance through setListener.
 */
package com.welvemex.hualala.adapter;

public interface VoucherSelectListener {
}
