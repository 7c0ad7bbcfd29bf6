/*
 * Handles a tap in a list dialog whose items are the saved reply files followed by one extra item.
 * The chosen index decides whether a saved reply is registered with ApiTransport; either way the
 * dialog closes and the callback lets the request continue.
 */
package com.welvemex.hualala.util;

import android.content.DialogInterface;

import com.welvemex.hualala.api.ApiTransport;

/**
 * A choice in the test-reply dialog: a saved reply answers the service from its file; the last
 * item ("使用正常通讯") sends the request normally. Either way the request then goes on.
 */
final class ApiTestSelectListener implements DialogInterface.OnClickListener
{
	private String[] files;
	private String apiKey;
	private ActionCallback callback;

	ApiTestSelectListener(String[] files, String apiKey, ActionCallback callback)
	{
		this.files = files;
		this.apiKey = apiKey;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// An index at or past files.length (the extra item) registers nothing, and so does a
		// negative button code.
		if (which >= 0 && which < files.length)
		{
			ApiTransport.putCache(apiKey, "/sdcard/hualala_api_test/" + files[which]);
		}
		dialog.dismiss();
		callback.onDone();
	}
}
