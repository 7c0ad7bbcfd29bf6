/*
 * Receives API results for the registration screen and writes them back into RegisterActivity's
 * package-visible fields, which the activity reads later. Both callbacks first cancel the loading
 * dialog and then branch on apiId. Id 2 updates phoneAvailable, id 3 updates nameAvailable and may
 * open CheckCodeActivity, and any other id only closes the dialog.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;

import com.welvemex.hualala.api.ApiResult;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.util.ToastUtil;
import com.welvemex.xinladao.resource.R;

final class RegisterResultListener implements ResultCallback {
	private RegisterActivity activity;

	RegisterResultListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int apiId, ApiResult result) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.cancel();
		}

		switch (apiId) {
		case 2:
			// When the data set is missing, phoneAvailable keeps the value it already had, and the
			// toast below depends on that earlier value.
			if (result.getDataSet() != null) {
				String backInfo = (String) result.getDataSet().getProperties().get(
						"back_info");
				if (backInfo.equals("101")) {
					activity.phoneAvailable = true;
				} else {
					activity.phoneAvailable = false;
				}
			}
			if (!activity.phoneAvailable) {
				// Shows the text after the first "-" in the result detail, so "E1-taken" shows
				// "taken".
				ToastUtil.showToast(result.getDetail().split("-")[1]);
			}
			break;
		case 3:
			if (result.getDataSet() != null) {
				String backInfo = (String) result.getDataSet().getProperties().get(
						"back_info");
				if (backInfo.equals("100")) {
					activity.nameAvailable = true;
				} else {
					activity.nameAvailable = false;
				}
			}

			if (!activity.nameAvailable) {
				ToastUtil.showToast(activity.appContext
						.getString(R.string.register_activity_tip3));
			} else {
				// The code screen opens only when a request is pending. Because of short-circuit
				// evaluation, the two password checks run only in that case.
				if (activity.requestPending && activity.validatePassword()
						&& activity.validatePasswordRepeat()) {
					Intent codeActivity = new Intent();
					codeActivity
							.setClass(activity.appContext, CheckCodeActivity.class);
					// The order and previous-view extras travel together, and only when userOrder
					// is set.
					if (activity.userOrder != null) {
						codeActivity.putExtra("UserOrder",
								activity.userOrder);
						codeActivity.putExtra("beforeView",
								activity.beforeView);
					}
					codeActivity.putExtra("userPhone", activity.phone);
					codeActivity.putExtra("userName", activity.userName);
					codeActivity.putExtra("userPassword", activity.password);
					codeActivity.putExtra("typeInput", activity.typeInput);
					activity.startActivity(codeActivity);
				}
			}
			// This runs on every outcome for apiId 3, success or failure, so the pending request
			// is always ended.
			activity.finishCodeRequest();
			break;
		}

	}

	@Override
	public final void onFailure(int apiId, ApiResult result) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.cancel();
		}

		// A failure for any id other than 1 and 3, including 2, only closes the dialog and leaves
		// phoneAvailable unchanged.
		switch (apiId) {
		case 1:
			ToastUtil.showToast(activity.appContext
					.getString(R.string.register_activity_tip10));
			break;
		case 3:
			ToastUtil.showToast(activity.appContext
					.getString(R.string.register_activity_tip10));
			activity.finishCodeRequest();
			break;
		}

	}
}
