/*
 * Shows the phone field's delete control only while there is text. After each edit, empty or null
 * text hides phoneDeleteLayout with GONE, and any other text shows it.
 */
package com.welvemex.hualala.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.welvemex.hualala.util.SimpleTextWatcher;

final class EaterPhoneWatcher extends SimpleTextWatcher {

	private EaterInfoActivity activity;
	
	EaterPhoneWatcher(EaterInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(s)) {
			activity.phoneDeleteLayout.setVisibility(View.GONE);
		} else {
			activity.phoneDeleteLayout.setVisibility(View.VISIBLE);
		}
	}

}
