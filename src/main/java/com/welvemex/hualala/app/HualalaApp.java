/*
 * Holds the running Application and its context in static fields set during onCreate, plus one
 * shared list of open activities that logout walks to finish every screen at once. The static
 * getters return null until onCreate has run.
 */
package com.welvemex.hualala.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the app context and the list of open screens, so that they can be closed
 * together.
 */
public class HualalaApp extends Application {
	private static HualalaApp instance;
	public static Context appContext;

	/** Open screens, oldest first. Screens add themselves under either name: it is one list. */
	public static List activityList = new ArrayList();
	public static List activities = activityList;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = getApplicationContext();
	}

	public static HualalaApp getInstance() {
		return instance;
	}

	public static Context getContext() {
		return appContext;
	}

	public static void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/** Leaves the app: every open screen is closed. */
	public static void logout() {
		// Walks from the end so the newest screen is finished first; the list is then cleared
		// whatever finish() does to it.
		for (int i = activityList.size() - 1; i >= 0; i--) {
			((Activity) activityList.get(i)).finish();
		}
		activityList.clear();
	}
}
