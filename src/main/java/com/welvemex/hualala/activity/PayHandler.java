/*
 * Treats every message from the payment flow alike: it closes the progress, sets
 * AppConfig.checkPayStatusOnResume and finishes AlixActivity.
 */
package com.welvemex.hualala.activity;

import android.os.Handler;
import android.os.Message;

import com.welvemex.hualala.util.AppConfig;

/**
 * Hears the payment service's answer. Whatever it says, the order confirmation then asks the
 * server for the order's payment state (checkPayStatusOnResume makes it do so on resume).
 */
final class PayHandler extends Handler {
	private AlixActivity activity;

	PayHandler(AlixActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		// The flag is set before finish, so it is already true when the screen underneath resumes.
		AppConfig.checkPayStatusOnResume = true;
		activity.finish();
	}
}
