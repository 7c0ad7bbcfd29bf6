/*
 * Handles acceptance of the city-switch dialog. It closes the dialog, flags the city as changed,
 * and makes the GPS city the current city. It then calls the main activity's onResume directly so
 * the screen reloads for the new city.
 */
package com.welvemex.hualala.activity;

import android.view.View;

import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.ui.ConfirmDialog;
import com.welvemex.hualala.util.AppConfig;

final class CitySwitchConfirmListener implements View.OnClickListener {
    private MainActivity activity;
    private ConfirmDialog dialog;

    CitySwitchConfirmListener(MainActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.cancel();
        AppConfig.isCityChanged = true;
        AppPrefs.setCurrentCityId(AppPrefs.getCityIdByGps());
        AppPrefs.setCurrentCityName(AppPrefs.getCityNameByGps());
        activity.onResume();
    }
}
