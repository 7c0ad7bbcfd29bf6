/*
 * Receives location updates from the Baidu map SDK for LocationActivity; a null location leaves
 * the stored values as they were.
 */
package com.welvemex.hualala.activity;

import android.location.Location;

import com.baidu.mapapi.LocationListener;
import com.welvemex.hualala.util.AppConfig;

import java.text.DecimalFormat;

/**
 * Keeps the user's position of the map screen where the other screens keep theirs: longitude in
 * AppConfig.longitude, latitude in AppConfig.latitude, six decimals.
 */
final class LocationUpdateListener implements LocationListener {

    private LocationActivity activity;

    LocationUpdateListener(LocationActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onLocationChanged(Location location) {
        if (location != null) {
            // The pattern keeps exactly six decimals and drops a lone leading zero, so 116.4
            // becomes "116.400000" and 0.5 becomes ".500000"; the decimal separator follows the
            // default locale.
            DecimalFormat decimalformat = new DecimalFormat("#.000000");
            AppConfig.longitude = decimalformat.format(location.getLongitude());
            AppConfig.latitude = decimalformat.format(location.getLatitude());
        }
    }
}
