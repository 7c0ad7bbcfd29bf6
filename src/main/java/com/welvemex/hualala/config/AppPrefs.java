/*
 * Wraps one private SharedPreferences file with static getters and setters, one key per setting:
 * city choices, login data, proxy and server choice, debug switches, booking messages, per-shop
 * menu versions and sync times. Every call opens the file through HualalaApp's instance, so
 * nothing here works before the application's onCreate. String setters go through put, where null
 * deletes the key so the getter falls back to its default. clearCachedValues removes the cached
 * entries by key prefix.
 */
package com.welvemex.hualala.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvemex.hualala.app.HualalaApp;

/**
 * The app's stored settings, one key per value.
 */
public final class AppPrefs {
	private static final String FILE = "hualala_prefs";
	private static final String PASS_FRESHMAN = "passFreshman";
	private static final String CITY_ID = "currentCityId";
	private static final String CITY_NAME = "currentCityName";
	private static final String GPS_CITY_ID = "gpsCityId";
	private static final String GPS_CITY_NAME = "gpsCityName";
	private static final String LAST_UPDATE_TIME = "lastUpdateTime";
	private static final String TOKEN = "oauthAccessToken";
	private static final String ACCOUNT = "userAccount";
	private static final String PASSWORD = "userPassword";
	private static final String PROXY_ADDRESS = "proxyAddress";
	private static final String PROXY_PORT = "proxyPort";
	private static final String SERVER_URL = "serverUrl";
	private static final String DEBUG_DATA = "debugData";
	private static final String DEBUG_FLAG = "debugFlag";
	private static final String REV_BEFORE_TIME = "revBeforeTime";
	private static final String REV_BEFORE_TIME_MSG = "revBeforeTimeMsg";
	private static final String RESERVE_TABLE_INFO = "reserveTableInfo";
	private static final String SHOP_FOOD_VERSION = "shopFoodVersion";
	private static final String SHOP_MENU_SAVE_TIME = "shopMenuSaveTime";
	private static final String SHOP_VIEW_BEFORE = "shopViewBefore";
	/** Cached values that clearing the cache removes. */
	private static final String[] CACHE_KEYS = { LAST_UPDATE_TIME, SHOP_FOOD_VERSION, SHOP_MENU_SAVE_TIME };

	/**
	 * Looked up on every call rather than stored; getInstance() is null before
	 * HualalaApp.onCreate, which would make this throw.
	 */
	private static SharedPreferences prefs() {
		return HualalaApp.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	private static String get(String key, String def) {
		return prefs().getString(key, def);
	}

	private static void put(String key, String value) {
		// Removing the key instead of storing null makes the next get return its default. For
		// example, setOauthAccessToken(null) then getOauthAccessToken() gives null, and
		// setCurrentCityId(null) then getCurrentCityId() gives "".
		if (value == null) {
			// commit() writes synchronously and returns whether it succeeded; the result is
			// dropped here.
			prefs().edit().remove(key).commit();
		} else {
			prefs().edit().putString(key, value).commit();
		}
	}

	public static boolean isPassFreshman() {
		return prefs().getBoolean(PASS_FRESHMAN, false);
	}

	/**
	 * Only ever sets true; nothing in this class sets it back to false.
	 */
	public static void setPassFreshman() {
		prefs().edit().putBoolean(PASS_FRESHMAN, true).commit();
	}

	public static String getCurrentCityId() {
		return get(CITY_ID, "");
	}

	/**
	 * An alias of getCurrentCityId; both read the same key.
	 */
	public static String getCityId() {
		return getCurrentCityId();
	}

	public static void setCurrentCityId(String id) {
		put(CITY_ID, id);
	}

	public static String getCurrentCityName() {
		return get(CITY_NAME, "");
	}

	public static String getCityName() {
		return getCurrentCityName();
	}

	public static void setCurrentCityName(String name) {
		put(CITY_NAME, name);
	}

	public static String getCityIdByGps() {
		return get(GPS_CITY_ID, "");
	}

	public static void setCityIdByGps(String id) {
		put(GPS_CITY_ID, id);
	}

	public static String getCityNameByGps() {
		return get(GPS_CITY_NAME, "");
	}

	public static void setCityNameByGps(String name) {
		put(GPS_CITY_NAME, name);
	}

	/** The time of the last client-record sync of a city, "0" before the first. */
	public static String getLastUpdateTime(String cityId) {
		// The key carries the city id, so city "10" reads "lastUpdateTime10"; the value is "0"
		// until such a key is stored.
		return get(LAST_UPDATE_TIME + cityId, "0");
	}

	public static String getOauthAccessToken() {
		// Returns null, not "", when no token is stored, unlike the city getters.
		return get(TOKEN, null);
	}

	public static void setOauthAccessToken(String token) {
		put(TOKEN, token);
	}

	public static String getUserAccount() {
		return get(ACCOUNT, null);
	}

	public static void setUserAccount(String account) {
		put(ACCOUNT, account);
	}

	public static String getUserPassword() {
		return get(PASSWORD, null);
	}

	public static void setUserPassword(String password) {
		put(PASSWORD, password);
	}

	/** The custom proxy host; null when no custom proxy is set. */
	public static String getProxySetting() {
		return get(PROXY_ADDRESS, null);
	}

	/**
	 * Returns the same stored host as getProxySetting, typed as a CharSequence.
	 */
	public static CharSequence getProxyAddress() {
		return getProxySetting();
	}

	public static void setProxyAddress(String address) {
		put(PROXY_ADDRESS, address);
	}

	public static int getProxyPort() {
		// Returns 0 when no port was stored; getInt throws ClassCastException if the key holds
		// another type.
		return prefs().getInt(PROXY_PORT, 0);
	}

	public static void setProxyPort(int port) {
		prefs().edit().putInt(PROXY_PORT, port).commit();
	}

	/** The server prefix that the URL strings get in place of their "http://". */
	public static String getServerUrl() {
		return get(SERVER_URL, "http://");
	}

	public static void resetServerUrl() {
		put(SERVER_URL, "http://");
	}

	public static void setServerDohko() {
		put(SERVER_URL, "http://dohko.");
	}

	public static void setServerMu() {
		put(SERVER_URL, "http://mu.");
	}

	public static boolean isDebugDataEnabled() {
		return prefs().getBoolean(DEBUG_DATA, false);
	}

	public static void setDebugDataSetting(boolean enabled) {
		prefs().edit().putBoolean(DEBUG_DATA, enabled).commit();
	}

	public static boolean isDebugFlag() {
		return prefs().getBoolean(DEBUG_FLAG, false);
	}

	public static String getRevBeforeTime() {
		return get(REV_BEFORE_TIME, null);
	}

	public static void setRevBeforeTime(String minutes) {
		put(REV_BEFORE_TIME, minutes);
	}

	public static String getRevBeforeTimeMsg() {
		return get(REV_BEFORE_TIME_MSG, null);
	}

	public static void setRevBeforeTimeMsg(String msg) {
		put(REV_BEFORE_TIME_MSG, msg);
	}

	public static String getReserveTableInfo() {
		return get(RESERVE_TABLE_INFO, null);
	}

	public static void setReserveTableInfo(String info) {
		put(RESERVE_TABLE_INFO, info);
	}

	public static String getShopFoodVersion(String shopId) {
		// Keyed per shop, so shop "7" reads "shopFoodVersion7"; the value is null until a version
		// is stored.
		return get(SHOP_FOOD_VERSION + shopId, null);
	}

	public static void setShopFoodVersion(String version, String shopId) {
		put(SHOP_FOOD_VERSION + shopId, version);
	}

	/** The server time at which the last order was saved. */
	public static String getShopMenuSaveTime(String shopId) {
		return get(SHOP_MENU_SAVE_TIME, null);
	}

	public static void setShopMenuSaveTime(String time) {
		put(SHOP_MENU_SAVE_TIME, time);
	}

	public static int getShopViewBefore() {
		return prefs().getInt(SHOP_VIEW_BEFORE, 0);
	}

	public static void setShopViewBefore(int view) {
		prefs().edit().putInt(SHOP_VIEW_BEFORE, view).commit();
	}

	/** Removes the cached values (sync times, menu versions, order save time). */
	public static void clearCachedValues() {
		// All removals go into one editor and are written by a single commit after the loop; the
		// editor does not change the map being iterated.
		SharedPreferences.Editor editor = prefs().edit();
		for (String key : prefs().getAll().keySet()) {
			for (String prefix : CACHE_KEYS) {
				// The prefix match catches the per-city and per-shop keys: "lastUpdateTime10" and
				// "shopFoodVersion7" both go, as does the plain "shopMenuSaveTime" key, while
				// "currentCityId" stays.
				if (key.startsWith(prefix)) {
					editor.remove(key);
				}
			}
		}
		editor.commit();
	}
}
