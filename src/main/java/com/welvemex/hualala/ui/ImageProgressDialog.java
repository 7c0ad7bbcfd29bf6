/*
 * A transparent full-screen dialog that downloads one image and shows the percentage; a tap
 * anywhere cancels it. onCreate starts the download for the URL given at construction.
 * ImageProgressListener then updates the progress view and text. On success, the listener saves
 * the bitmap under the given path, opens an ImageDialog with it, and cancels this dialog.
 * saveImage writes to a file when external storage is present, and to the memory cache otherwise.
 */
package com.welvemex.hualala.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvemex.hualala.api.ApiClient;
import com.welvemex.hualala.api.ImageDownloadTask;
import com.welvemex.hualala.listener.DownloadListener;
import com.welvemex.hualala.ui.widget.ProgressView;
import com.welvemex.hualala.util.CacheFileUtil;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.hualala.util.StorageUtil;
import com.welvemex.xinladao.resource.R;

public final class ImageProgressDialog extends Dialog implements View.OnClickListener {
	/**
	 * Package-visible so ImageProgressListener can open the ImageDialog and update progress.
	 */
	Context context;
	private RelativeLayout layout;
	ProgressView progressView;
	TextView progressText;
	private String imageUrl;
	private String savePath;
	private DownloadListener downloadListener;
	private ImageDownloadTask downloadTask;
	
	public ImageProgressDialog(Context context, String url, String path) {
		super(context, R.style.trandialog);
		this.downloadListener = new ImageProgressListener(this);
		
		this.context = context;
		imageUrl = url;
		savePath = path;
	}
	
	public void saveImage(Bitmap bitmap) {
		if (StorageUtil.isExternalStorage()) {
			CacheFileUtil.saveBitmapToFile(bitmap, savePath);
		} else {
			CacheFileUtil.cacheBitmap(bitmap, savePath);
		}
	}
	
	@Override
	public void cancel() {
		super.cancel();
		
		// This method also runs from the listener after a successful download, so the task gets a
		// cancel request even after it has finished.
		savePath = null;
		imageUrl = null;		
		downloadTask.cancel(true);
	}

	@Override
	public void onClick(View v) {
		cancel(); // 点击取消方法
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.image_progress_dialog);
		
		layout = (RelativeLayout) findViewById(R.id.ImageProgress);
		progressView = (ProgressView) findViewById(R.id.WaitingImg);
		progressText = (TextView) findViewById(R.id.WaitingText);
		
		layout.getLayoutParams().width = ScreenUtil.getScreenWidth(context);
		layout.getLayoutParams().height = ScreenUtil.getScreenHeight(context);
		
		// Color 0 is fully transparent, so the screen behind stays visible while the layout still
		// catches taps everywhere.
		layout.setBackgroundColor(0);
		layout.setOnClickListener(this);
		
		ApiClient apiClient = new ApiClient(context);
		downloadTask = new ImageDownloadTask(apiClient);
		downloadTask.setListener(downloadListener);
		// The download starts as soon as the dialog is created, which happens on its first show.
		downloadTask.execute(imageUrl);
	}
}
