/*
 * Receives download progress and the finished bitmap for FoodImageDialog, working directly on its
 * package-visible views. Progress updates the percentage text and the round bar. A finished bitmap
 * is saved under the dish's cache key, the progress area is hidden, and the picture is scaled by
 * the dialog and shown at its scaled size.
 */
package com.welvemex.hualala.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.welvemex.hualala.listener.DownloadListener;

final class FoodImageListener implements DownloadListener {
	private FoodImageDialog dialog; // 保存FoodImageDialog引用
	
	FoodImageListener(FoodImageDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onProgress(int progress) {
		dialog.progressText.setText(progress + "%");
		dialog.progressBar.setProgress(progress);
		dialog.progressBar.postInvalidate();
	}

	@Override
	public void onDownloaded(Bitmap bitmap) {
		// Saving happens before scaling, so the cache keeps the downloaded size and later opens
		// rescale it.
		dialog.saveImage(bitmap);
		
		dialog.progressLayout.setVisibility(View.GONE);
		dialog.imageDialogLayout.setVisibility(View.VISIBLE);
		dialog.foodImage.setVisibility(View.VISIBLE);
		
		bitmap = dialog.scaleBitmap(bitmap);
		dialog.foodImage.getLayoutParams().width = bitmap.getWidth();
		dialog.foodImage.getLayoutParams().height = bitmap.getHeight();
		dialog.foodImage.setImageBitmap(bitmap);
	}
}
