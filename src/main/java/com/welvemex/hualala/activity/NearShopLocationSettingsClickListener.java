/*
 * Button handler for the location-off dialog. It closes the dialog and opens the system location
 * settings for a result with request code 0.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.view.View;

import com.welvemex.hualala.ui.ConfirmDialog;

final class NearShopLocationSettingsClickListener implements View.OnClickListener {

    private NearShopActivity activity;
    private ConfirmDialog dialog;

    NearShopLocationSettingsClickListener(NearShopActivity activity1, ConfirmDialog confirmdialog) {
        activity = activity1;
        dialog = confirmdialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        // Request code 0 is what the activity's onActivityResult receives when the user returns
        // from settings.
        activity.startActivityForResult(intent, 0);
    }
}
