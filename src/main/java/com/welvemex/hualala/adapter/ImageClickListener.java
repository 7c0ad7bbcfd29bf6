/*
 * One listener per row, holding the row position. On a tap it asks
 * ChooseMenuFoodAdapter.getFoodImage for that dish's bitmap and, when one comes back, opens a new
 * ImageDialog showing it.
 */
package com.welvemex.hualala.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.welvemex.hualala.ui.ImageDialog;

/**
 * A tap on a dish photo shows it large: at once when it is cached, else getFoodImage opens the
 * dialog that downloads it.
 */
final class ImageClickListener implements View.OnClickListener {
	private ChooseMenuFoodAdapter adapter;
	private int position;

	ImageClickListener(ChooseMenuFoodAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Bitmap bitmap = ChooseMenuFoodAdapter.getFoodImage(adapter, position);
		// A null bitmap opens nothing from here.
		if (bitmap != null) {
			// ImageDialog finds its image view when shown, so show() comes first.
			ImageDialog dialog = new ImageDialog(adapter.context);
			dialog.show();
			dialog.showImage(bitmap);
		}
	}
}
