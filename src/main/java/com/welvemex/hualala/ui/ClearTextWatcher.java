/*
 * A text watcher that ties a clear button's visibility to whether its edit box holds text.
 */
package com.welvemex.hualala.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.welvemex.hualala.util.SimpleTextWatcher;

/**
 * Shows the clearer's clear button while its edit box has text and hides it when the box is empty.
 */
final class ClearTextWatcher extends SimpleTextWatcher {

	private EditTextClearer clearer;

	ClearTextWatcher(EditTextClearer clearer) {
		this.clearer = clearer;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// TextUtils.isEmpty is true for null and for zero length, and GONE makes the button give
		// up its space. The clearer's clearButton is read on each change, so it must be set before
		// any text changes.
		clearer.clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
	}
}
