/*
 * Opens PersoninfoActivity with the user info reloaded through UserInfo.loadUser and the user
 * center's current userOrder. Both extras are read at click time, so they reflect the latest
 * loaded values.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.view.View;

import com.welvemex.hualala.bean.UserInfo;

final class PersonInfoClickListener implements View.OnClickListener {

	private UserCenterActivity activity;
	
	PersonInfoClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 个人信息
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("User", UserInfo.loadUser());
		intent.putExtra("UserOrder", activity.userOrder);
		intent.setClass(activity, PersoninfoActivity.class);
		activity.startActivity(intent);
	}
	
}
