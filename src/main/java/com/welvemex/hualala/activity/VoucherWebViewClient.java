/*
 * A WebView client that runs the default page-finished handling and then sends message 1 to the
 * details activity's handler, so the loading dialog is closed on the handler's side.
 */
package com.welvemex.hualala.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Tells ShopVoucherDetailsActivity when the voucher page has loaded.
 */
final class VoucherWebViewClient extends WebViewClient {

	private ShopVoucherDetailsActivity activity;

	VoucherWebViewClient(ShopVoucherDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.handler.sendEmptyMessage(1);
	}

}
