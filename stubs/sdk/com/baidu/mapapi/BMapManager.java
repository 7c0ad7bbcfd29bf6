package com.baidu.mapapi;

import android.app.Application;

/**
 * Stand-in for the map SDK (no registry serves it): the engine a map screen starts. The key is
 * taken as is (this SDK's use has no licence check). Location fixes flow only between start()
 * and stop(); destroy() drops every location listener.
 */
public class BMapManager {
	private final MKLocationManager locationManager;
	private boolean started;

	public BMapManager(Application application) {
		locationManager = new MKLocationManager(application, this);
	}

	public boolean init(String key, Object generalListener) {
		return true;
	}

	public boolean start() {
		started = true;
		return true;
	}

	public boolean stop() {
		started = false;
		return true;
	}

	public void destroy() {
		stop();
		locationManager.removeAll();
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}

	boolean isStarted() {
		return started;
	}
}
