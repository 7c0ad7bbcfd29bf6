/*
 * Android LocationManager listener for the near-shop screen. Unlike the Baidu listener, it checks
 * no locationFixed flag and does no rounding: "" + double gives Double.toString, so 116.4 is
 * stored as "116.4". The provider callbacks do nothing.
 */
package com.welvemex.hualala.activity;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.welvemex.hualala.util.AppConfig;

final class NearShopGpsLocationListener implements LocationListener {

    private NearShopActivity activity;

    NearShopGpsLocationListener(NearShopActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onLocationChanged(Location location) {
        if (location != null) {
            // Coordinates are written before onLocationUpdated and loadShops, so both read the new
            // values.
            AppConfig.longitude = "" + location.getLongitude();
            AppConfig.latitude = "" + location.getLatitude();
            NearShopActivity.onLocationUpdated(activity);
            activity.loadShops();
        }
    }

    @Override
    public final void onProviderDisabled(String s) {
    }

    @Override
    public final void onProviderEnabled(String s) {
    }

    @Override
    public final void onStatusChanged(String s, int i, Bundle bundle) {
    }
}
