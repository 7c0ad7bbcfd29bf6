/*
 * A ConfirmDialog button handler for the menu screen: a click only cancels the dialog it was built
 * with, and no panel state changes.
 */
package com.welvemex.hualala.activity;

import android.view.View;

import com.welvemex.hualala.ui.ConfirmDialog;

final class DialogDismissListener implements View.OnClickListener {

	private ChooseMenuController panel;
	private ConfirmDialog dialog;
	
	DialogDismissListener(ChooseMenuController panel, ConfirmDialog dialog) {
		this.panel = panel;
		this.dialog = dialog;
	}
	
	/**
	 * 关闭弹框
	 */
	@Override
	public void onClick(View v) {
		dialog.cancel();
	}

}
