/*
 * A ConfirmDialog button handler for the user center: a click only cancels the dialog and leaves
 * the screen and login state as they were.
 */
package com.welvemex.hualala.activity;

import android.view.View;

import com.welvemex.hualala.ui.ConfirmDialog;

final class DialogCancelListener implements View.OnClickListener {

	private UserCenterActivity activity;
	private ConfirmDialog dialog;
	
	DialogCancelListener(UserCenterActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	/**
	 * 取消登出操作
	 */
	@Override
	public void onClick(View v) {
		dialog.cancel();
	}

}
