/*
 * Receives the focus changes that the edit-box clear controller forwards after it updates its
 * clear button.
 */
package com.welvemex.hualala.ui;

import android.view.View;

public interface FocusCallback {
	public void onFocusChanged(View view, boolean hasFocus);
}
