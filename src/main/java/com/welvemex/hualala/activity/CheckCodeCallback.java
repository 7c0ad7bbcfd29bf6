/*
 * Runs on the reply to CheckCodeActivity's requests and writes back into that activity: it closes
 * the loading dialog, sets phoneValid, starts the countdown, or stores the new account and hands
 * over to LoginActivity. back_info comes from the data set, and a missing data set leaves it null,
 * which matches neither success code.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;

import com.welvemex.hualala.api.ApiResult;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.util.ToastUtil;
import com.welvemex.xinladao.resource.R;

/**
 * Handles the two requests of CheckCodeActivity: 2 sends the SMS code (back_info "101" = sent,
 * the phone is valid and the resend countdown starts), 1 registers (back_info "100" = registered,
 * then the new account logs in through LoginActivity's login with the stored account). Any other
 * back_info shows the server's text after its "-".
 */
final class CheckCodeCallback implements ResultCallback {

	private CheckCodeActivity activity;

	CheckCodeCallback(CheckCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int requestCode, ApiResult result) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.cancel();
		}
		String backInfo = result.getDataSet() == null ? null : result.getDataSet().getProperty("back_info");
		switch (requestCode) {
		case 2:
			// phoneValid is set on every reply, so a failed send clears an earlier success.
			activity.phoneValid = "101".equals(backInfo);
			if (activity.phoneValid) {
				CheckCodeActivity.startCountdown(activity);
			} else {
				ToastUtil.showToast(result.getDetail().split("-")[1]);
			}
			break;
		case 1:
			if ("100".equals(backInfo)) {
				// The account and password are stored before LoginActivity starts; typeInput
				// always goes along, and UserOrder with beforeView only when userOrder is not
				// null.
				AppPrefs.setUserAccount(activity.phoneNumber);
				AppPrefs.setUserPassword(activity.password);
				Intent intent = new Intent();
				intent.setClass(activity, LoginActivity.class);
				intent.putExtra("typeInput", activity.typeInput);
				if (activity.userOrder != null) {
					intent.putExtra("UserOrder", activity.userOrder);
					intent.putExtra("beforeView", activity.beforeView);
				}
				activity.startActivity(intent);
				// Finishing removes the code screen from the back stack, so back from the login
				// does not return to it.
				activity.finish();
			} else {
				ToastUtil.showToast(result.getDetail().split("-")[1]);
				// The button becomes tappable again so the code can be requested anew.
				activity.getCodeButton.setClickable(true);
				activity.getCodeButton.setText("重新获取验证码");
			}
			break;
		}
	}

	@Override
	public final void onFailure(int requestCode, ApiResult result) {
		// Both requests fail the same way: one tip, and the get-code button is enabled again
		// whichever request it was.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.cancel();
		}
		ToastUtil.showToast(activity.getString(R.string.register_activity_tip10));
		activity.getCodeButton.setClickable(true);
		activity.getCodeButton.setText("重新获取验证码");
	}
}
