/*
 * A click listener that dismisses the ImageDialog given at construction, whichever view was
 * tapped.
 */
package com.welvemex.hualala.ui;

import android.view.View;

/**
 * Closes the image dialog it was made for.
 */
final class DismissOnClickListener implements View.OnClickListener {
	private ImageDialog dialog;

	DismissOnClickListener(ImageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
