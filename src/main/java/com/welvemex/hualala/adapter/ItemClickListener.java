/*
 * Click handler tied to one ChooseShopVoucherAdapter position fixed at construction; on click it
 * reads that position's voucher only when the adapter's listener field is set.
 */
package com.welvemex.hualala.adapter;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {

    private int position;
    private ChooseShopVoucherAdapter adapter;

    ItemClickListener(final ChooseShopVoucherAdapter aAdapter,
            final int aPosition) {
        super();
        adapter = aAdapter;
        position = aPosition;
    }

    @Override
    public final void onClick(final View aView) {

        if (adapter.listener != null) {
            adapter.vouchers.get(position);
        }
    }
}
