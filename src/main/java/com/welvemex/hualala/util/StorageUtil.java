/*
 * The check methods are aliases of one mount check, and the path methods are aliases of one path
 * lookup.
 */
package com.welvemex.hualala.util;

import android.os.Environment;

/**
 * Whether the shared storage (SD card) is there, and its path.
 */
public final class StorageUtil
{
	public static boolean hasExternalStorage()
	{
		// Only a read-write mount counts; a read-only mount or a removed card gives false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean hasSdCard()
	{
		return hasExternalStorage();
	}

	public static boolean isExternalStorage()
	{
		return hasExternalStorage();
	}

	public static String getExternalStoragePath()
	{
		// The path is returned without checking whether the storage is mounted.
		return Environment.getExternalStorageDirectory().getPath();
	}

	public static String getSdCardPath()
	{
		return getExternalStoragePath();
	}

	public static String getSdcardPath()
	{
		return getExternalStoragePath();
	}

	public static String getRootPath()
	{
		return getExternalStoragePath();
	}
}
