/*
 * A static helper that puts up an indeterminate spinner with no title, which the back key can't
 * close; the caller must keep the returned dialog and dismiss it.
 */
package com.welvemex.hualala.net;

import android.app.ProgressDialog;

import com.welvemex.hualala.activity.AlixActivity;

/**
 * Helpers of the payment screen.
 */
public final class PayUtils {
	/** Shows a spinner with the message while the payment service works. */
	public static ProgressDialog showProgressDialog(AlixActivity activity, String message) {
		return ProgressDialog.show(activity, null, message, true, false);
	}
}
