/*
 * Watches the phone input on the registration screen. It shows the clear button whenever there is
 * text, and it starts the registration check once the input is exactly 11 characters long.
 */
package com.welvemex.hualala.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class RegisterTextWatcher implements TextWatcher {

	private RegisterActivity activity;

	RegisterTextWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		if (TextUtils.isEmpty(editable)) {
			activity.phoneDeleteLayout.setVisibility(View.GONE);
		} else {
			activity.phoneDeleteLayout.setVisibility(View.VISIBLE);
			// Only a length of exactly 11 triggers the check. The check is sent with
			// activity.phone, not with the edited text.
			if (editable.length() == 11) {
				if (activity.validatePhone()) {
					activity.checkPhoneRegistered(activity.phone);
				}
			} else {
				// Any other non-empty length marks the phone unavailable until a new check
				// succeeds.
				activity.phoneAvailable = false;
			}
		}
	}

}
