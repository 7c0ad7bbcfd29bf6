/*
 * Any click on the attached view calls the user center's showLoading and does nothing more.
 */
package com.welvemex.hualala.activity;

import android.view.View;

final class UserCenterButtonListener implements View.OnClickListener {

	private UserCenterActivity activity;
	
	UserCenterButtonListener(UserCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showLoading();
	}
	
}
