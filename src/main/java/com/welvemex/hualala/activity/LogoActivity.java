/*
 * Shows a splash screen with the logo image stretched to the full screen width and height. On each
 * resume, if AppPrefs reports the freshman guide as passed, a new Timer runs LogoTimerTask once
 * after 1000 ms. Otherwise it opens FreshManActivity and finishes. onPause cancels the timer so
 * the task cannot fire after the screen has left the front.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.xinladao.resource.R;

import java.util.Timer;

public class LogoActivity extends BaseActivity {
	private final int delay = 1;
	private TextView logoTextView;

	private ImageView logoImageView;

	public Handler handler = new LogoHandler(this);

	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo);
		logoTextView = (TextView) this.findViewById(R.id.TextViewLogo);

		logoTextView.setText("\u00a9示例  demo.example");

		logoImageView = (ImageView) this.findViewById(R.id.logogb);
		logoImageView.getLayoutParams().width = ScreenUtil
				.getScreenWidth(LogoActivity.this);
		logoImageView.getLayoutParams().height = ScreenUtil
				.getScreenHeight(LogoActivity.this);

		logoImageView.setBackgroundResource(R.drawable.logo);
	}

	// 首次启动进行滑动引导
	@Override
	public void onResume() {
		super.onResume();
		if (AppPrefs.isPassFreshman()) {
			// A Timer cannot be reused once cancelled, so each resume creates a new one.
			timer = new Timer();
			timer.schedule(new LogoTimerTask(this), 1000);
		} else {
			Intent intent = new Intent();
			intent.setClass(LogoActivity.this, FreshManActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onPause() {
		// timer stays null when the guide path was taken.
		if (timer != null) {
			timer.cancel();
		}
		super.onPause();
	}

}
