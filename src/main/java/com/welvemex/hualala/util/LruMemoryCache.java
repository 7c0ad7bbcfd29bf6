/*
 * Backs MemoryCache with android.util.LruCache and sizes each entry by its bitmap's byte count, so
 * maxBytes is a byte budget, not an entry count.
 */
package com.welvemex.hualala.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * A memory cache of at most maxBytes of images; the least recently used go first.
 */
public final class LruMemoryCache implements MemoryCache
{
	private LruCache<String, Bitmap> cache;

	public LruMemoryCache(int maxBytes)
	{
		cache = new LruCache<String, Bitmap>(maxBytes) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap)
			{
				return bitmap.getByteCount();
			}
		};
	}

	@Override
	public Object get(String key)
	{
		// Returns the Bitmap, or null on a miss; a hit also marks the entry as the most recently
		// used.
		return cache.get(key);
	}

	@Override
	public void put(String key, Bitmap bitmap)
	{
		cache.put(key, bitmap);
	}

	@Override
	public void clear()
	{
		cache.evictAll();
	}
}
