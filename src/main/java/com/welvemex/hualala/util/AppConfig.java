/*
 * Holds app-wide static state and builds request URLs and the user agent. The public static flags
 * and location fields are shared mutable values that any part of the app can read and set. Each
 * URL getter reads a path from string resources and rebases it onto the server URL from AppPrefs
 * through buildFullUrl.
 */
package com.welvemex.hualala.util;

import android.text.TextUtils;

import com.welvemex.hualala.app.HualalaApp;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.config.RequestKeys;
import com.welvemex.xinladao.resource.R;

public final class AppConfig
{

	public static boolean isMenuListMode = false;
	public static boolean isMenuChanged = false;
	public static String latitude;

	public static String longitude;

	public static boolean openOftenOrderOnResume;
	public static boolean isUserLoggedIn;
	public static boolean isVersionChecked;
	public static boolean isGroupAdOpened;
	public static boolean isCityChanged;
	public static boolean checkPayStatusOnResume;
	public static boolean isOfflineMode;
	public static boolean isOtherShopsMode;
	public static boolean hasSearchExtras;
	public static String orderKey;

	public static String defaultTimeout = "20000";
	/**
	 * Set through setServerTime and returned as is; it stays null until set.
	 */
	private static String serverTime;
	private static String userAgentBase = " Hualala-Android";
	private static String debugEnvName = "debug";

	/**
	 * Yields " Hualala-Android/" followed by the apk_version resource, with the leading space
	 * included.
	 */
	public static String getUserAgent()
	{
		return userAgentBase
				+ "/"
				+ HualalaApp.getInstance().getResources()
						.getString(R.string.apk_version);
	}

	public static String getLoginUrl()
	{
		String url = HualalaApp.getInstance().getString(R.string.request_login_post_url);
		return buildFullUrl(url);
	}


	private static String buildFullUrl(String url)
	{
		return AppPrefs.getServerUrl()
				+ url.substring("http://".length());
	}

	public static String getForgetStartUrl()
	{
		String url = HualalaApp.getInstance().getString(
				R.string.request_forget_start_post_url);
		return buildFullUrl(url);
	}

	public static String getForgetEndUrl()
	{
		String url = HualalaApp.getInstance().getString(
				R.string.request_forget_end_post_url);
		return buildFullUrl(url);
	}

	public static void setServerTime(String time)
	{
		serverTime = time;
	}

	public static String getServerTime()
	{
		return AppConfig.serverTime;
	}

	public static String getPayUrl()
	{
		String url = HualalaApp.getInstance().getString(R.string.request_pay_post_url);
		return buildFullUrl(url);
	}

	public static String getCityByGpsUrl()
	{
		String url = HualalaApp.getInstance().getString(R.string.query_city_by_gps);
		return buildFullUrl(url);
	}

	/**
	 * True only when the enviroment resource is exactly "debug"; an empty or different value gives
	 * false.
	 */
	public static boolean isTestEnvironment()
	{
		String env = HualalaApp.getInstance().getString(R.string.enviroment);
		if (!TextUtils.isEmpty(env) && debugEnvName.equals(env))
		{
			return true;
		}
		else
		{
			return false;
		}

	}

	/**
	 * Appends the shop id as i, plus the app_version and client_type query parameters. The values
	 * are concatenated without URL encoding.
	 */
	public static String getShopDetailUrl(String shopId)
	{
		return AppConfig.buildFullUrl(HualalaApp.getInstance().getString(R.string.shop_offer_detail_url)) 
				+ "?i=" + shopId + "&app_version="
					+ HualalaApp.getInstance().getResources().getString(R.string.apk_version)
					+ "&client_type="
					+ RequestKeys.defaultTypeCode;
	}
	/**
	 * Same layout as getShopDetailUrl, with extra c, d and s parameters taken from beginTime,
	 * endTime and android_id, in that order.
	 */
	public static String getVoucherDetailUrl(String shopId,String beginTime,String endTime,String android_id)
	{
		return AppConfig.buildFullUrl(HualalaApp.getInstance().getString(R.string.shop_voucher_detail_url)) 
				+ "?i=" + shopId + "&c="+beginTime+"&d="+endTime+"&s="+android_id+"&app_version="
					+ HualalaApp.getInstance().getResources().getString(R.string.apk_version)
					+ "&client_type="
					+ RequestKeys.defaultTypeCode;
	}
}
