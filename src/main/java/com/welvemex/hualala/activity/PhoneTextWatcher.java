/*
 * After each text change in the field it watches, shows CheckCodeActivity's clearCodeLayout, or
 * hides it when the text is empty.
 */
package com.welvemex.hualala.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.welvemex.hualala.util.SimpleTextWatcher;

/**
 * Shows the clear control of the check code field only while the field has text.
 */
final class PhoneTextWatcher extends SimpleTextWatcher {

	private CheckCodeActivity activity;

	PhoneTextWatcher(CheckCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// TextUtils.isEmpty treats null as empty too, so the control is hidden then.
		activity.clearCodeLayout.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
	}
}
