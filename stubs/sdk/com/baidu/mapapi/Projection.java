package com.baidu.mapapi;

import android.graphics.Point;

/**
 * Stand-in for the map SDK (no registry serves it): a simple linear projection around the map
 * centre, 256 * 2^zoom pixels for 360 degrees on both axes.
 */
public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	private double pixelsPerE6() {
		return 256.0 * Math.pow(2, mapView.zoom) / 360.0 / 1E6;
	}

	/** Screen position of point; fills out, or a new Point when out is null. */
	public Point toPixels(GeoPoint point, Point out) {
		if (out == null) {
			out = new Point();
		}
		double scale = pixelsPerE6();
		out.x = mapView.getWidth() / 2 + (int) Math.round((point.getLongitudeE6() - mapView.center.getLongitudeE6()) * scale);
		// Latitude is scaled like longitude; the SDK's Mercator projection stretches it away from
		// the equator.
		out.y = mapView.getHeight() / 2 - (int) Math.round((point.getLatitudeE6() - mapView.center.getLatitudeE6()) * scale);
		return out;
	}

	/** The point shown at a screen position. */
	public GeoPoint fromPixels(int x, int y) {
		double scale = pixelsPerE6();
		return new GeoPoint(mapView.center.getLatitudeE6() - (int) Math.round((y - mapView.getHeight() / 2) / scale),
				mapView.center.getLongitudeE6() + (int) Math.round((x - mapView.getWidth() / 2) / scale));
	}
}
