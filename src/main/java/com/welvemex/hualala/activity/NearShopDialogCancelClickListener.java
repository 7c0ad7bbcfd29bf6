/*
 * Cancel-button handler for a ConfirmDialog on the near-shop screen. A click only cancels that
 * dialog.
 */
package com.welvemex.hualala.activity;

import android.view.View;

import com.welvemex.hualala.ui.ConfirmDialog;

final class NearShopDialogCancelClickListener implements View.OnClickListener {

    private NearShopActivity activity;
    private ConfirmDialog dialog;

    NearShopDialogCancelClickListener(NearShopActivity activity1, ConfirmDialog confirmdialog) {
        activity = activity1;
        dialog = confirmdialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }
}
