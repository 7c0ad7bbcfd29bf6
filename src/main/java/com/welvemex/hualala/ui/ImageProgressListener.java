/*
 * Drives ImageProgressDialog from download events. Progress sets its text and progress view. A
 * finished bitmap is saved, shown in a new ImageDialog, and then the progress dialog is cancelled.
 */
package com.welvemex.hualala.ui;

import android.graphics.Bitmap;

import com.welvemex.hualala.listener.DownloadListener;

final class ImageProgressListener implements DownloadListener {
	private ImageProgressDialog dialog;
	
	ImageProgressListener(ImageProgressDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onProgress(int progress) {
    	dialog.progressText.setText(progress + "%");
    	dialog.progressView.setProgress(progress);    	
    	dialog.progressView.postInvalidate();
	}

	@Override
	public void onDownloaded(Bitmap bitmap) {
		dialog.saveImage(bitmap);
		
		ImageDialog imageDialog = new ImageDialog(dialog.context); // 创建实例
		// show comes before showImage because ImageDialog looks up its image view in onCreate.
		imageDialog.show();
		imageDialog.showImage(bitmap);		
		
		dialog.cancel();
	} 
}
