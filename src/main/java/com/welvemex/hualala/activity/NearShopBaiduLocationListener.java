/*
 * Baidu location listener for the near-shop screen. While the activity has no fixed location, each
 * fix is stored as six-decimal strings in AppConfig, the activity is told, and shops are loaded.
 */
package com.welvemex.hualala.activity;

import android.location.Location;

import com.baidu.mapapi.LocationListener;
import com.welvemex.hualala.util.AppConfig;

import java.text.DecimalFormat;

final class NearShopBaiduLocationListener implements LocationListener {

    private NearShopActivity activity;

    NearShopBaiduLocationListener(NearShopActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onLocationChanged(Location location) {
        if (location != null && !activity.locationFixed) {
            // Six fixed decimals: 116.4 becomes "116.400000". Longitude goes to AppConfig.longitude,
            // latitude to AppConfig.latitude.
            DecimalFormat decimalformat = new DecimalFormat("#.000000");
            AppConfig.longitude = decimalformat.format(location.getLongitude());
            AppConfig.latitude = decimalformat.format(location.getLatitude());
            // The coordinates are stored first, so onLocationUpdated and loadShops run with the
            // new values in AppConfig.
            NearShopActivity.onLocationUpdated(activity);
            activity.loadShops();
        }
    }
}
