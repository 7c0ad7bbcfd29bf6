/*
 * Handles the confirm button of the user center's logout dialog. It signs the user out locally and
 * then opens the tool bar screen.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.view.View;

import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.ui.ConfirmDialog;
import com.welvemex.hualala.util.AppConfig;

final class LogoutConfirmListener implements View.OnClickListener {

	private UserCenterActivity activity;
	private ConfirmDialog dialog;
	
	LogoutConfirmListener(UserCenterActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	/**
	 * 退出登录
	 */
	@Override
	public void onClick(View v) {
		// The dialog closes first. Then the stored credentials are cleared and the flag
		// LogoutClickListener checks is reset, so its next tap opens registration.
		dialog.cancel();
		// 清除缓存的账号密码 
		AppPrefs.setUserAccount(null);
		AppPrefs.setUserPassword(null);
		AppConfig.isUserLoggedIn = false;
		Intent intent = new Intent();
		// The tool bar screen opens on tab 0.
		intent.putExtra("EsTab", 0);
		intent.setClass(activity, ToolBarActivity.class);
		// Only a new tool bar activity is started here; the user center activity itself is not
		// finished by this listener.
		activity.startActivity(intent);
	}

}
