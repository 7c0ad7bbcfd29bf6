/*
 * Asks the network provider for one position and hands it to the listener. If a cached fix exists,
 * the constructor reports it synchronously, before it returns. Otherwise it registers this object
 * for updates, and the first update unregisters it.
 */
package com.welvemex.hualala.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Finds where the device is, from the network location provider: its last known fix at once, else
 * the first new one. The fix goes to the listener as "longitude&latitude", once.
 */
public final class LocationFinder implements LocationListener
{
	private LocationManager locationManager;
	private CityChangeListener listener;

	public LocationFinder(Context context, CityChangeListener listener)
	{
		this.listener = listener;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location last = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (last != null)
		{
			onLocationChanged(last);
		}
		else
		{
			// A minimum time and distance of zero mean the first fix the provider produces is
			// delivered.
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
		}
	}

	@Override
	public void onLocationChanged(Location location)
	{
		// Unregistering before the listener is told means the report happens only once, even if
		// more updates are queued.
		locationManager.removeUpdates(this);
		listener.onCityChanged(location.getLongitude() + "&" + location.getLatitude());
	}

	@Override
	public void onProviderDisabled(String provider)
	{
	}

	@Override
	public void onProviderEnabled(String provider)
	{
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}
}
