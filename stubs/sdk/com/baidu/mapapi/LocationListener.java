package com.baidu.mapapi;

import android.location.Location;

/**
 * Stand-in for the map SDK (no registry serves it): receives the fixes of MKLocationManager.
 */
public interface LocationListener {
	void onLocationChanged(Location location);
}
