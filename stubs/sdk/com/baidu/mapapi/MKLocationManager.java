package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the map SDK (no registry serves it): hands on the fixes of Android's own
 * LocationManager (GPS and network providers) to the listeners while its BMapManager is started.
 * A new listener gets the newest last known fix at once (posted on the main thread).
 */
public class MKLocationManager {
	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };

	private final BMapManager owner;
	private final LocationManager locationManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<LocationListener, android.location.LocationListener>();

	MKLocationManager(Context context, BMapManager owner) {
		this.owner = owner;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void requestLocationUpdates(final LocationListener listener) {
		if (listener == null || listeners.containsKey(listener)) {
			return;
		}
		android.location.LocationListener androidListener = new android.location.LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				deliver(listener, location);
			}
		};
		listeners.put(listener, androidListener);
		Location last = null;
		for (String provider : PROVIDERS) {
			if (!locationManager.getAllProviders().contains(provider)) {
				continue;
			}
			try {
				Location fix = locationManager.getLastKnownLocation(provider);
				if (fix != null && (last == null || fix.getTime() > last.getTime())) {
					last = fix;
				}
				locationManager.requestLocationUpdates(provider, 0L, 0f, androidListener, Looper.getMainLooper());
			} catch (SecurityException e) {
				// no location permission: this provider gives nothing
			}
		}
		if (last != null) {
			final Location fix = last;
			handler.post(new Runnable() {
				@Override
				public void run() {
					deliver(listener, fix);
				}
			});
		}
	}

	public void removeUpdates(LocationListener listener) {
		android.location.LocationListener androidListener = listeners.remove(listener);
		if (androidListener != null) {
			locationManager.removeUpdates(androidListener);
		}
	}

	/** Removes every listener (BMapManager.destroy). */
	void removeAll() {
		for (android.location.LocationListener androidListener : listeners.values()) {
			locationManager.removeUpdates(androidListener);
		}
		listeners.clear();
	}

	/** A listener removed, or a stopped manager, gets nothing. */
	private void deliver(LocationListener listener, Location location) {
		if (owner.isStarted() && listeners.containsKey(listener)) {
			listener.onLocationChanged(location);
		}
	}
}
