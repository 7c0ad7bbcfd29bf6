package com.baidu.mapapi;

import android.graphics.Canvas;

/**
 * Stand-in for the map SDK (no registry serves it): a layer that MapView draws and hands taps to.
 */
public abstract class Overlay {

	/** Draws this layer; shadow is always false here. */
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** Returns true when the tap was handled, so lower layers do not see it. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
