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
        // Ignored once activity.locationFixed is set.
        if (location != null && !activity.locationFixed) {
            // Six fixed decimals: 116.4 becomes "116.400000". Longitude goes to AppConfig.envName,
            // latitude to AppConfig.apiVersion.
            DecimalFormat decimalformat = new DecimalFormat("#.000000");
            AppConfig.envName = decimalformat.format(location.getLongitude());
            AppConfig.apiVersion = decimalformat.format(location.getLatitude());
            NearShopActivity.onLocationUpdated(activity);
            activity.loadShops();
        }
    }
}
