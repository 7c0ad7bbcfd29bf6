/*
 * Closes the given confirm dialog when the button it is attached to is tapped, and changes no
 * other state.
 */
package com.welvemex.hualala.activity;

import android.view.View;

import com.welvemex.hualala.ui.ConfirmDialog;

final class CancelDialogListener implements View.OnClickListener {
    private MainActivity activity;
    private ConfirmDialog dialog;

    CancelDialogListener(MainActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;

    }

    @Override
    public final void onClick(View v) {
        this.dialog.cancel();
    }
}
