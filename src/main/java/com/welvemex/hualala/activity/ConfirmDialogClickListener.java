/*
 * Reaches the screen through the OrderConfirmCallback it holds and posts message 2 to that
 * screen's refreshHandler after cancelling the dialog; the handler, not this listener, does the
 * move back to the menu.
 */
package com.welvemex.hualala.activity;

import android.view.View;

import com.welvemex.hualala.ui.ConfirmDialog;

/**
 * "确定" of the ordering tip: closes it, and the chosen-dishes screen goes back to the menu half a
 * second later (message 2 of its ChooseMenuHandler), so the dishes can be changed.
 */
final class ConfirmDialogClickListener implements View.OnClickListener {
	private OrderConfirmCallback callback;
	private ConfirmDialog dialog;

	ConfirmDialogClickListener(OrderConfirmCallback callback, ConfirmDialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		callback.activity.refreshHandler.sendEmptyMessage(2);
	}
}
