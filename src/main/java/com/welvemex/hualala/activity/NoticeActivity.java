/*
 * Shows a notice passed in by the caller: the intent's "aDLable" extra becomes the title-bar text,
 * its "context" extra becomes the body, and the title bar's back control closes the screen.
 */
package com.welvemex.hualala.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvemex.hualala.ui.widget.TitleBarView;
import com.welvemex.xinladao.resource.R;

/**
 * 公告: the text of a notice ad (type 40) under its label.
 */
public class NoticeActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RelativeLayoutBack:
			this.finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice);
		titleBar = (TitleBarView) findViewById(R.id.TitleBar);
		titleBar.getBackButton().setOnClickListener(this);
		titleBar.setTitleText(getIntent().getStringExtra("aDLable"));
		// Only the back control is offered: the right-hand button is hidden before refresh applies
		// the title bar settings.
		titleBar.setNextVisible(false);
		titleBar.refresh();
		((TextView) findViewById(R.id.NoticeText)).setText(getIntent().getStringExtra("context"));
	}
}
