/*
 * Closes the city-switch dialog when the user declines, so the current city stays as it is.
 */
package com.welvemex.hualala.activity;

import android.view.View;

import com.welvemex.hualala.ui.ConfirmDialog;

final class CitySwitchCancelListener implements View.OnClickListener {
    private MainActivity activity;
    private ConfirmDialog dialog;

    CitySwitchCancelListener(MainActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.cancel();
    }
}
