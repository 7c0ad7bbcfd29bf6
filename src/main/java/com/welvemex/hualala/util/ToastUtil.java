/*
 * Shows short, centered toasts on the application context, reusing one Toast per distinct message
 * text.
 */
package com.welvemex.hualala.util;

import android.view.Gravity;
import android.widget.Toast;

import com.welvemex.hualala.app.HualalaApp;

import java.util.HashMap;

public final class ToastUtil
{
	/**
	 * Keyed by message text. No entry is ever removed, so each distinct message keeps its Toast.
	 */
	private static HashMap toastCache = new HashMap();

	public static void showToast(String msg)
	{
		try
		{
			if (toastCache.containsKey(msg))
			{
				((Toast) toastCache.get(msg)).show();
			}
			else
			{
				Toast toast = Toast.makeText(HualalaApp.appContext, msg,
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toastCache.put(msg, toast);
				toast.show();
			}
		}
		catch (Exception e)
		{
			// Any failure while showing the toast is only logged.
			e.printStackTrace();
		}
	}
}
