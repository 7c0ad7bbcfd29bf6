package com.baidu.mapapi;

/**
 * Stand-in for the map SDK (no registry serves it): one marked point of an ItemizedOverlay.
 * The snippet is shown by nothing here.
 */
public class OverlayItem {
	private final GeoPoint point;
	private final String title;

	/**
	 * The snippet is dropped; the SDK's OverlayItem returns it from getSnippet.
	 */
	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}
}
