/*
 * Before an API call, offers a debug choice between canned response files and the live service. It
 * lists the files in a fixed SD-card directory that match apiKey. If a choice is possible, it
 * shows a single-choice dialog whose listener receives the files, the key and the callback;
 * otherwise it runs the callback at once.
 */
package com.welvemex.hualala.util;

import android.app.AlertDialog;
import android.content.Context;

import com.welvemex.hualala.api.ApiTransport;
import com.welvemex.hualala.config.AppPrefs;

import java.io.File;

public final class ApiTestDialog
{
	public static void show(String apiKey, ActionCallback callback,
			Context context)
	{
		// Without a callback nothing happens, not even the dialog.
		if (callback == null) return;

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("测试服务:" + apiKey);

		// get data file list
		File file = new File(
				"/sdcard/hualala_api_test/");
		// This runs before the debug checks, so it happens even when the dialog is skipped.
		ApiTransport.putCache(apiKey, null);
		String[] files = file.list(new ApiTestFilter(apiKey));

		if (AppPrefs.isDebugFlag() || !AppPrefs.isDebugDataEnabled()
				|| files == null || files.length == 0)
		{
			callback.onDone();
			return;
		}

		String[] items = new String[files.length + 1];
		for (int i = 0; i < files.length; i++)
		{
			// Each label drops the first apiKey.length() characters of the file name. The extra
			// last item selects normal communication.
			items[i] = files[i].substring(apiKey.length());
		}
		items[files.length] = "使用正常通讯";
		builder.setSingleChoiceItems(items, 0, new ApiTestSelectListener(files,
				apiKey, callback));
		builder.create();
		builder.show();
	}
}
