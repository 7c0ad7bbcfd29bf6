/*
 * Static helpers that read the device and connection state through the application context, so
 * callers need no Context of their own.
 */
package com.welvemex.hualala.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.welvemex.hualala.app.HualalaApp;
import com.welvemex.hualala.config.AppPrefs;

/**
 * The device id, the network state and whether the custom proxy is set.
 */
public final class NetworkUtils
{
	public static String getDeviceId()
	{
		return Settings.Secure.getString(HualalaApp.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static boolean isNetworkAvailable()
	{
		ConnectivityManager manager = (ConnectivityManager) HualalaApp.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the info is null, and that is reported as unavailable.
		return info != null && info.isConnected();
	}

	/** True when the debug settings name a proxy host. */
	public static boolean isCustomProxyEnabled()
	{
		// Any non-null setting counts, whatever it contains.
		return AppPrefs.getProxySetting() != null;
	}
}
