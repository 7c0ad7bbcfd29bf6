package com.baidu.mapapi;

import android.app.Activity;

/**
 * Stand-in for the map SDK (no registry serves it): base of a screen holding a MapView, bound to
 * a BMapManager by initMapActivity.
 */
public abstract class MapActivity extends Activity {
	/** Binds the screen's maps to the started manager; nothing more is needed by the placeholder. */
	public boolean initMapActivity(BMapManager manager) {
		return manager != null;
	}

	protected abstract boolean isRouteDisplayed();
}
