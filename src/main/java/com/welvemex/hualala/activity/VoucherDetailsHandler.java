/*
 * Reacts to message 1, which VoucherWebViewClient sends to the activity's handler when a page
 * finishes loading; any other message code is ignored.
 */
package com.welvemex.hualala.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 (the page has loaded) closes the voucher page's loading dialog.
 */
final class VoucherDetailsHandler extends Handler {

	private ShopVoucherDetailsActivity activity;

	VoucherDetailsHandler(ShopVoucherDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// The null check covers a message that arrives when no loading dialog exists.
				if (activity.loadingDialog != null) {
					activity.loadingDialog.cancel();
				}
				break;
		}
	}

}
