/*
 * WebViewClient for UserPassWordForgetActivity: every link loads in the same WebView, and each
 * finished page is checked against the end address from AppConfig.
 */
package com.welvemex.hualala.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvemex.hualala.util.AppConfig;

/**
 * Keeps the forgotten-password pages inside the WebView; when the flow reaches the end page (the
 * password is reset) the screen closes, back to the login.
 */
final class ForgetPasswordWebClient extends WebViewClient {

	private UserPassWordForgetActivity activity;

	ForgetPasswordWebClient(UserPassWordForgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells the WebView the load is handled here, which the loadUrl above has
		// just done.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (url.startsWith(AppConfig.getForgetEndUrl())) {
			activity.finish();
		}
	}
}
