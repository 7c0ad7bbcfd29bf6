/*
 * A full-screen dialog that shows one bitmap scaled to the screen width minus 20. It closes on a
 * tap on its backdrop or outside it. showImage uses the image view that onCreate looks up, so show
 * must run first, as ImageProgressListener does.
 */
package com.welvemex.hualala.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.xinladao.resource.R;

public final class ImageDialog extends AlertDialog {
	private Context context;
	private ImageView imageView;
	
	public ImageDialog(Context context) {
		super(context, R.style.tip_dialog);
		this.context = context;
	}
	
	/**
	 * For example, a 200x100 bitmap on a 720-wide screen gets scale 700/200 = 3.5 and becomes
	 * 700x350. The view is then sized exactly to that.
	 */
	public void showImage(Bitmap bitmap) {
		int screenWidth = ScreenUtil.getScreenWidth(context) - 20;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		
		Matrix matrix = new Matrix();
		float scale = (float) screenWidth / (float) width;
		matrix.postScale(scale, scale); // 长和宽放大缩小的比例
		
		Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		imageView.getLayoutParams().width = scaledBitmap.getWidth();
		imageView.getLayoutParams().height = scaledBitmap.getHeight();
		imageView.setImageBitmap(scaledBitmap);		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.image_dialog); 
		
		// The backdrop fills the screen, and its click listener dismisses the dialog.
		RelativeLayout imageLayout = (RelativeLayout) findViewById(R.id.TipDialog);
		imageLayout.getLayoutParams().width = ScreenUtil.getScreenWidth(context);
		imageLayout.getLayoutParams().height = ScreenUtil.getScreenHeight(context);
		
		imageView = (ImageView) findViewById(R.id.ImageDialog);
		
		setCanceledOnTouchOutside(true);
		imageLayout.setOnClickListener(new DismissOnClickListener(this));
	}
}
