/*
 * Shows the customer service screen and opens the phone dialer with the hotline number when the
 * call image is tapped. A device that reports no device id is treated as unable to call, and the
 * user gets a short message instead.
 */
package com.welvemex.hualala.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welvemex.hualala.ui.widget.TitleBarView;
import com.welvemex.xinladao.resource.R;

/**
 * 客服热线
 */
public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout backgroundLayout;
	private ImageView callImageView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RelativeLayoutBack:
			this.finish();
			break;
		case R.id.ImageViewCall:
			TelephonyManager manager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			// A null device id is the only test this code uses to decide whether calling is
			// supported.
			if (manager.getDeviceId() == null) {
				Toast.makeText(this, "此设备不支持通话功能", Toast.LENGTH_SHORT).show();
			} else {
				try {
					Intent intent = new Intent();
					// ACTION_DIAL opens the dialer with the number filled in, and the user still
					// has to place the call.
					intent.setAction(Intent.ACTION_DIAL);
					intent.setData(Uri.parse(String.format("tel:%s", "4000-000-000")));
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_service);
		setTitle("BaseAdapter for ListView");

		titleBar = (TitleBarView) findViewById(R.id.TitleBar);
		backgroundLayout = (RelativeLayout) findViewById(R.id.RelativeLayout2);
		// Alpha runs from 0 to 255, so 200 leaves the background slightly see-through.
		backgroundLayout.getBackground().setAlpha(200);
		titleBar.getBackButton().setOnClickListener(this);
		callImageView = (ImageView) findViewById(R.id.ImageViewCall);
		callImageView.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// The title is set before super.onResume, each time the screen comes back.
		titleBar.setTitleText("客服热线");
		titleBar.setNextVisible(false);
		titleBar.refresh();
		super.onResume();
	}
}
