package com.welvemex.hualala.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class EaterInfoHandler extends Handler {

	private EaterInfoActivity activity;
	
	EaterInfoHandler(EaterInfoActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 页面消息处理函数
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// Message 1 closes savedDialog, which must exist by then. It then returns the
				// order to the caller with RESULT_OK and finishes.
				activity.savedDialog.cancel();
				// 返回订单信息
				Intent intent = new Intent();
				intent.setClass(activity, OrderConfirmationInfoActivity.class);
				intent.putExtra("UserOrder", activity.userOrder);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
				break;
		}
	}

}
