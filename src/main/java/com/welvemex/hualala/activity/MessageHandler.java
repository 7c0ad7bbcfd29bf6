/*
 * Handler of OrderConfirmationInfoActivity: message 10 schedules DelayedMessageTask on a new Timer
 * one second later, handing it this handler, and message 11 calls the activity's queryOrderStatus.
 */
package com.welvemex.hualala.activity;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

/**
 * The order confirmation's handler. Back from the payment service (10), it waits a moment for the
 * payment to reach the server, then (11) asks the server whether the order is paid.
 */
final class MessageHandler extends Handler {
	OrderConfirmationInfoActivity activity;

	MessageHandler(OrderConfirmationInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 10:
				// The wait runs on the Timer's own thread, so the screen is not blocked meanwhile.
				new Timer().schedule(new DelayedMessageTask(this), 1000);
				break;
			case 11:
				activity.queryOrderStatus();
				break;
		}
	}
}
