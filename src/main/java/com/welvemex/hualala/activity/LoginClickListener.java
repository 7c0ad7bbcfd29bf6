/*
 * Opens LoginActivity from the user center on click; the user center is not finished, so it stays
 * beneath the login screen.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.view.View;

final class LoginClickListener implements View.OnClickListener {

	private UserCenterActivity activity;
	
	LoginClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 立即登录
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivity.class);
		activity.startActivity(intent);
	}

}
