/*
 * Receives the results of the main screen's requests and routes each one by its request code. Code
 * 2 runs the version check and marks it done, and code 1 ends loading and shows cached ads. Code 3
 * picks the current city from the server's city list, and code 5 stores the city reported for the
 * GPS position. Code 3 compares against the GPS city stored by code 5 when it offers a city
 * switch, and CitySwitchConfirmListener copies that GPS city into the current city.
 */
package com.welvemex.hualala.activity;

import android.text.TextUtils;
import android.view.View;

import com.welvemex.hualala.api.ApiResult;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.bean.CityInfo;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.ui.ConfirmDialog;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.ToastUtil;

import java.util.ArrayList;

final class CityResultListener implements ResultCallback {
    private MainActivity activity;

    CityResultListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int requestCode, ApiResult apiResult) {
        // Failures of request 6 are ignored. Any other failure shows the server's error message
        // and sends message 4 to the UI handler three seconds later.
        if (requestCode != 6) {
            activity.uiHandler.sendEmptyMessageDelayed(4, 3000);
            ToastUtil.showToast(apiResult.getErrorMessage());
        }
    }

    @Override
    public final void onSuccess(int requestCode, ApiResult apiResult) {
        switch (requestCode) {
            case 2:
                MainActivity.checkVersionUpdate(activity, apiResult);
                AppConfig.isVersionChecked = true;
                break;
            case 1:
                // Clearing this flag ends the reload that CitySwitchConfirmListener starts by
                // setting it.
                AppConfig.isCityChanged = false;
                activity.progressLayout.setVisibility(View.GONE);
                activity.refreshableView.stopRefreshing();
                MainActivity.loadCachedAds(activity);
                break;
            case 3:
                ArrayList<CityInfo> cities = (ArrayList) apiResult.getList();
                int count = cities != null ? cities.size() : 0;
                // A null or empty list leaves the stored city unchanged, but the client record is
                // still reported below.
                if (cities != null && count > 0) {
                    String currentCityId = AppPrefs.getCurrentCityId();
                    boolean switchFound = false;
                    if (currentCityId != null) {
                        for (int i = 0; i < count; i++) {
                            String id = cities.get(i).getId();
                            // A match on the stored id also writes the list's name back, so the
                            // stored name follows the server's.
                            if (id.equals(currentCityId)) {
                                AppPrefs.setCurrentCityId(cities.get(i).getId());
                                AppPrefs
                                        .setCurrentCityName(cities.get(i).getName());
                                switchFound = true;
                                break;
                            } else if (id.equals(AppPrefs.getCityIdByGps())) {
                                // A switch is offered only when an entry matches the GPS city, a
                                // current name exists and it differs from the GPS name. The loop
                                // keeps going after the dialog: with current id 12, GPS id 5 and
                                // list [5, 12], entry 5 shows the dialog and entry 12 then keeps
                                // city 12.
                                if (!TextUtils.isEmpty(AppPrefs.getCurrentCityName()) && !AppPrefs
                                        .getCurrentCityName().equals(AppPrefs.getCityNameByGps())) {
                                    // check location city
                                    final MainActivity parent = this.activity;
                                    ConfirmDialog confirmDialog = new ConfirmDialog(parent);
                                    confirmDialog.setTitle("切换城市");
                                    confirmDialog.setMessage("客官～定位您在" + AppPrefs.getCityNameByGps()
                                            + ",是否切换？");
                                    confirmDialog.setPositiveButton("切换");
                                    confirmDialog.setNegativeButton("取消");
                                    confirmDialog.setPositiveListener(
                                            new CitySwitchConfirmListener(parent, confirmDialog));
                                    confirmDialog.setNegativeListener(
                                            new CitySwitchCancelListener(parent, confirmDialog));
                                    confirmDialog.show();
                                }
                            }
                        }
                    }
                    // Either no entry matched the stored id or no id was stored, so the first city
                    // in the list becomes current.
                    if (!switchFound) {
                        AppPrefs.setCurrentCityId(cities.get(0).getId());
                        AppPrefs.setCurrentCityName(cities.get(0).getName());
                    }
                    activity.citySearchButton.setText(AppPrefs.getCurrentCityName().toString());
                }
                activity.reportClientRecord();
                break;
            case 5:
                // The GPS city comes from the result's properties under cityID and cityName. A
                // null result or a null data set stores nothing.
                if (apiResult != null && apiResult.getDataSet() != null) {
                    String cityId = (String) apiResult.getDataSet().getProperties().get("cityID");
                    String cityName = (String) apiResult.getDataSet().getProperties().get("cityName");
                    AppPrefs.setCityIdByGps(cityId);
                    AppPrefs.setCityNameByGps(cityName);
                }
                break;
        }
    }
}
