/*
 * Guards a payment step on the global AppConfig.isUserLoggedIn flag. verify() returns true at once
 * for a logged-in user. Otherwise it starts LoginActivity with every extra of the confirmation
 * screen's intent, plus typeInput 1, and returns false so the caller stops before paying.
 */
package com.welvemex.hualala.net;

import android.content.Intent;

import com.welvemex.hualala.activity.LoginActivity;
import com.welvemex.hualala.activity.OrderConfirmationInfoActivity;
import com.welvemex.hualala.util.AppConfig;

/**
 * Checks that the user is logged in before a payment; if not, opens the login screen with the
 * confirmation's order, and the login comes back to the order confirmation.
 */
public final class LoginVerifier {
	private OrderConfirmationInfoActivity activity;

	public LoginVerifier(OrderConfirmationInfoActivity activity) {
		this.activity = activity;
	}

	public boolean verify() {
		if (AppConfig.isUserLoggedIn) {
			return true;
		}
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivity.class);
		intent.putExtras(activity.getIntent());
		intent.putExtra("typeInput", 1);
		activity.startActivity(intent);
		return false;
	}
}
