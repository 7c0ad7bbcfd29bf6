/*
 * Toggles the clear controls of the other-shop text field. Empty or null text makes clearIcon
 * INVISIBLE, which keeps its space, and removes clearLayout with GONE; any text shows both.
 */
package com.welvemex.hualala.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.welvemex.hualala.util.SimpleTextWatcher;

final class OtherShopWatcher extends SimpleTextWatcher {

	private OtherShopActivity activity;
	
	OtherShopWatcher(OtherShopActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(s)) {
			activity.clearIcon.setVisibility(View.INVISIBLE);
			activity.clearLayout.setVisibility(View.GONE);
		} else {
			activity.clearIcon.setVisibility(View.VISIBLE);
			activity.clearLayout.setVisibility(View.VISIBLE);
		}
	}

}
