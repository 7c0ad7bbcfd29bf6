/*
 * Callback through which LocationFinder delivers a single position string.
 */
package com.welvemex.hualala.util;

/**
 * Told the device's location as "longitude&latitude" (see LocationFinder).
 */
public interface CityChangeListener
{
	void onCityChanged(String location);
}
