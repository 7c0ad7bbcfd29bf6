/*
 * Handles a user-center button whose action depends on the shared flag AppConfig.isUserLoggedIn,
 * read fresh on every click. A new two-button ConfirmDialog is built each time, and the same
 * dialog is handed to both of its listeners so that either one can close it.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.view.View;

import com.welvemex.hualala.ui.ConfirmDialog;
import com.welvemex.hualala.util.AppConfig;

final class LogoutClickListener implements View.OnClickListener {

	private UserCenterActivity activity;
	
	LogoutClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 已登录时弹框确认退出登录，否则进入注册页
	 */
	@Override
	public void onClick(View v) {
		// When AppConfig.isUserLoggedIn is true, a confirm dialog offers logout. Otherwise the
		// registration screen opens. LogoutConfirmListener sets the flag back to false.
		if (AppConfig.isUserLoggedIn) {
			ConfirmDialog dialog = new ConfirmDialog(activity);
			dialog.setTitleText("\u9000\u51fa\u767b\u5f55");
			dialog.setContentText("\u5ba2\u5b98~\u60a8\u5f53\u771f\u8981\u9000\u51fa\u767b\u5f55\uff1f");
			dialog.setConfirmText("\u5f53\u771f");
			dialog.setCancelText("\u4e0d\u5f53\u771f");
			// The confirm and cancel listeners are attached before show, so both buttons act as
			// soon as the dialog appears.
			dialog.setConfirmListener(new LogoutConfirmListener(activity, dialog));
			dialog.setCancelListener(new DialogCancelListener(activity, dialog));
			dialog.show();
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, RegisterActivity.class);
			activity.startActivity(intent);
		}
	}

}
