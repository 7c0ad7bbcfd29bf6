/*
 * Updates CheckCodeActivity's get-code button from its messages; the number shown is read from the
 * activity's countdownSeconds at each tick, so this handler keeps no count of its own.
 */
package com.welvemex.hualala.activity;

import android.os.Handler;
import android.os.Message;

import com.welvemex.xinladao.resource.R;

/**
 * Shows the resend countdown on the get-code button: message 1 is one tick, message 2 the end of
 * the countdown, after which the code can be requested again.
 */
final class CheckCodeHandler extends Handler {

	private CheckCodeActivity activity;

	CheckCodeHandler(CheckCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.getCodeButton.setText(activity.countdownSeconds
					+ activity.getString(R.string.check_code_activity_tip2));
			break;
		case 2:
			activity.getCodeButton.setText("重新获取验证码");
			break;
		}
	}
}
