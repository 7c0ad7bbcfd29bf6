/*
 * Shows the notice field's delete control only while there is text: after each edit, empty or null
 * text hides layoutNoticeDelete with GONE and any other text shows it.
 */
package com.welvemex.hualala.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.welvemex.hualala.util.SimpleTextWatcher;

final class OrderConfirmationWatcher extends SimpleTextWatcher {

	private OrderConfirmationInfoActivity activity;
	
	OrderConfirmationWatcher(OrderConfirmationInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(s)) {
			activity.layoutNoticeDelete.setVisibility(View.GONE);
		} else {
			activity.layoutNoticeDelete.setVisibility(View.VISIBLE);
		}
	}

}
