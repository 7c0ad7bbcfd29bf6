/*
 * Confirm button of MainActivity's exit dialog: closes the dialog, logs out through HualalaApp,
 * then sets the version-checked flag back to false; nothing else on MainActivity changes here.
 */
package com.welvemex.hualala.activity;

import android.view.View;

import com.welvemex.hualala.app.HualalaApp;
import com.welvemex.hualala.ui.ConfirmDialog;
import com.welvemex.hualala.util.AppConfig;

final class ExitConfirmListener implements View.OnClickListener {
    private MainActivity activity;
    private ConfirmDialog dialog;

    ExitConfirmListener(MainActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.cancel();
        HualalaApp.logout();
        AppConfig.isVersionChecked = false;
    }
}
