package com.welvemex.hualala.util;

import android.text.TextUtils;

import com.welvemex.hualala.app.HualalaApp;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.config.RequestKeys;
import com.welvemex.xinladao.resource.R;

public final class AppConfig
{

	public static boolean isTestMode = false;
	public static boolean isLoggedIn = false;
	public static String apiVersion;

	public static String envName;

	public static boolean isReleaseBuild;
	public static boolean isDebugEnabled;
	public static boolean isLogEnabled;
	public static boolean isCrashReportEnabled;
	public static boolean isAnalyticsEnabled;
	public static boolean isNetworkTest;
	public static boolean isOfflineMode;
	public static boolean isCacheEnabled;
	public static boolean isPushEnabled;
	public static String appName;

	public static String defaultTimeout = "20000";
	private static String userAgentSuffix;
	private static String userAgentBase = " Hualala-Android";
	private static String debugEnvName = "debug";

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

	public static void setUserAgentSuffix(String str)
	{
		userAgentSuffix = str;
	}

	public static String getUserAgentSuffix()
	{
		return AppConfig.userAgentSuffix;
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

	public static String getShopDetailUrl(String shopId)
	{
		return AppConfig.buildFullUrl(HualalaApp.getInstance().getString(R.string.shop_offer_detail_url)) 
				+ "?i=" + shopId + "&app_version="
					+ HualalaApp.getInstance().getResources().getString(R.string.apk_version)
					+ "&client_type="
					+ RequestKeys.defaultTypeCode;
	}
	public static String getVoucherDetailUrl(String shopId,String beginTime,String endTime,String android_id)
	{
		return AppConfig.buildFullUrl(HualalaApp.getInstance().getString(R.string.shop_voucher_detail_url)) 
				+ "?i=" + shopId + "&c="+beginTime+"&d="+endTime+"&s="+android_id+"&app_version="
					+ HualalaApp.getInstance().getResources().getString(R.string.apk_version)
					+ "&client_type="
					+ RequestKeys.defaultTypeCode;
	}
}
