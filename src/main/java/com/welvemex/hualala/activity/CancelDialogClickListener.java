/*
 * Click listener that only cancels the dialog given to its constructor, with no other effect on
 * the order screen.
 */
package com.welvemex.hualala.activity;

import android.view.View;

import com.welvemex.hualala.ui.ConfirmDialog;

/**
 * Cancel of the ordering tip: only closes it.
 */
final class CancelDialogClickListener implements View.OnClickListener {
	private ConfirmDialog dialog;

	CancelDialogClickListener(OrderConfirmCallback callback, ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
