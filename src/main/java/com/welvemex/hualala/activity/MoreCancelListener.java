/*
 * Closes a More screen confirm dialog when its cancel button is tapped, and changes nothing else.
 */
package com.welvemex.hualala.activity;

import android.view.View;

import com.welvemex.hualala.ui.ConfirmDialog;

final class MoreCancelListener implements View.OnClickListener {
    private MoreActivity activity;
    private ConfirmDialog dialog;

    MoreCancelListener(MoreActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.cancel();
    }
}
