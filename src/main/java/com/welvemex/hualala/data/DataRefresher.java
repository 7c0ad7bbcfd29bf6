/*
 * Clears the app-wide memory cache of bitmaps; image files saved on storage stay, so a later load
 * of the same address reads its file again.
 */
package com.welvemex.hualala.data;

import com.welvemex.hualala.app.HualalaApp;
import com.welvemex.hualala.util.CacheFileUtil;

/**
 * Called before a shop's menu is fetched again because its version changed: the dish photos
 * held in memory may belong to the old menu, so they are dropped.
 */
public final class DataRefresher {
	public static void refresh() {
		CacheFileUtil.getMemoryCache(HualalaApp.getInstance()).clear();
	}
}
