/*
 * Click handler that writes the freshman pass to AppPrefs and then starts ToolBarActivity.
 */
package com.welvemex.hualala.adapter;

import android.content.Intent;
import android.view.View;

import com.welvemex.hualala.activity.ToolBarActivity;
import com.welvemex.hualala.config.AppPrefs;

/**
 * 打开ToolBarActivity
 */
final class ToolBarLauncher implements View.OnClickListener {
	/**
	 * The host adapter's context is the one used to start the activity.
	 */
	private FreshManAdapter host;
	ToolBarLauncher(FreshManAdapter adapter) {
		this.host       = adapter;
	}

	@Override
	public final void onClick(View v) {
        AppPrefs.setPassFreshman();
		Intent intent = new Intent();
		intent.setClass(host.context, ToolBarActivity.class);
		host.context.startActivity(intent);
	}
}
