/*
 * Lets image code store and look up bitmaps under string keys.
 */
package com.welvemex.hualala.util;

import android.graphics.Bitmap;

/**
 * Images kept in memory by their address.
 */
public interface MemoryCache
{
	Object get(String key);

	void put(String key, Bitmap bitmap);

	void clear();
}
