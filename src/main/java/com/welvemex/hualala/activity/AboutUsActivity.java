/*
 * Shows the about-us screen. onCreate inflates the layout, takes the title bar from a TipsHolder
 * and sends its left button to onClick, which finishes on the back layout's id. It also fills the
 * text view from a string resource. onResume then sets the title and hides it.
 */
package com.welvemex.hualala.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvemex.hualala.viewholder.TipsHolder;
import com.welvemex.xinladao.resource.R;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
	private TextView contentView;
	private RelativeLayout tipsLayout;
	private TipsHolder titleBarHelper;

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.RelativeLayoutBack: {
			finish();
		}
			break;
		default:
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about_us);
		titleBarHelper = new TipsHolder(this);
		// The inherited titleBar has to be set here because onResume uses it without looking it up
		// again.
		titleBar = titleBarHelper.titleBar;
		titleBarHelper.titleBar.getLeftButton().setOnClickListener(this);
		contentView = (TextView) findViewById(R.id.TextViewContent);
		tipsLayout = (RelativeLayout) findViewById(R.id.rl_tips);
		// Drawable alpha runs from 0 to 255, so 150 leaves the tips background about 59% opaque.
		tipsLayout.getBackground().setAlpha(150);
		contentView.setText(getString(R.string.about_us));
	}

	protected void onResume() {
		titleBar.setTitle("关于我们");
		titleBar.setTitleVisible(false);
		titleBar.refresh();
		super.onResume();
	}
}
