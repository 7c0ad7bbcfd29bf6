/*
 * Handles the confirm button of an order-confirmation dialog. The dialog is cancelled first, then
 * actionCode picks the step: 4 and 7 submit the order, 8 changes it, 9, 10 and 11 set beforeView
 * to 4, 1 and 5 before openBeforeView, 13 only closes, and any other code returns home.
 */
package com.welvemex.hualala.activity;

import android.view.View;

import com.welvemex.hualala.ui.ConfirmDialog;

final class DialogActionListener implements View.OnClickListener {

	private OrderConfirmationInfoActivity activity;
	private ConfirmDialog dialog;
	private int actionCode;
	
	DialogActionListener(OrderConfirmationInfoActivity activity, ConfirmDialog dialog, int actionCode) {
		this.activity = activity;
		this.dialog = dialog;
		this.actionCode = actionCode;
	}
	
	/**
	 * 不同弹框类型的事件监听处理
	 */
	@Override
	public void onClick(View v) {
		dialog.cancel();
		switch (actionCode) {
			case 4: 
				activity.submitOrderInfo();
				break;
				
			case 7: 
				activity.submitOrderInfo();
				break;
				
			case 8: 
				activity.changeOrder();
				break;
				
			case 9: 
				activity.beforeView = 4;
				activity.openBeforeView();
				break;
				
			case 10: 
				activity.beforeView = 1;
				activity.openBeforeView();
				break;
				
			case 11: 
				activity.beforeView = 5;
				activity.openBeforeView();
				break;
				
			case 13: 
				break;
				
			default:
				activity.backToHome();
				break;
		}
	}

}
