/*
 * A full-screen loading dialog that shows an animation resource as an image background plus a tip
 * line. It defaults to the loading animation and a fixed tip unless both are given. onCreate binds
 * the background, and the animation starts on a window focus change and stops in cancel.
 */
package com.welvemex.hualala.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvemex.hualala.app.HualalaApp;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.xinladao.resource.R;

/**
 * 进度信息框类
 */
public final class LoadingDialog extends Dialog {
	private ImageView loadingImage;
	private TextView loadingText;
	/**
	 * Set as the image's background in onCreate; only an AnimationDrawable result is animated.
	 */
	private int animationRes = R.anim.loading;	//动画文件
	private String tipText = "载入中....先吃两口~";
	private AnimationDrawable animation;
	
	public LoadingDialog(Context context) {
		super(context, R.style.trandialog);
	}
	
	/**
	 * 构造函数
	 * @param context 上下文
	 * @param tipText 信息文字
	 * @param animationRes 动画资源
	 */
	public LoadingDialog(Context context, String tipText, int animationRes) {
		super(context, R.style.trandialog);
		
		this.animationRes = animationRes;
		this.tipText = tipText;
	}
	
	@Override
	public void cancel() {
		super.cancel();
		
		// animation stays null if the window never got a focus change, so there is nothing to
		// stop.
		if (animation != null) {
			animation.stop();
		} 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.waiting_dialog);
		
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.TipDialog);
		// Uses the application context rather than the dialog's own.
		layout.getLayoutParams().width = ScreenUtil.getScreenWidth(HualalaApp.getContext());
		layout.getLayoutParams().height = ScreenUtil.getScreenHeight(HualalaApp.getContext());
		
		loadingImage = (ImageView)findViewById(R.id.WaitingImg);
		loadingText = (TextView)findViewById(R.id.WaitingTip);
		
		loadingImage.setBackgroundResource(animationRes);
		loadingText.setText(tipText);	
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		// The exact class is compared, so a subclass of AnimationDrawable or a static drawable is
		// left alone. Any focus change, gained or lost, calls start again.
		if (loadingImage.getBackground().getClass() == AnimationDrawable.class) {
			animation = (AnimationDrawable) loadingImage.getBackground();
			animation.start();
		}
	}
	
	@Override
	public void show() {
		super.show();
	}	
}
