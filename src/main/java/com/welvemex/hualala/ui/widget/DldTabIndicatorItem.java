/*
 * A vertical, horizontally centred tab cell that inflates tab_indicator_item into itself; the tab
 * bar fills its icon and title from resource ids.
 */
package com.welvemex.hualala.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvemex.xinladao.resource.R;

/**
 * A tab of the main tab bar: icon, title and the line under the selected tab
 * (tab_indicator_buttom_line, shown by ToolBarActivity.selectTab).
 */
public class DldTabIndicatorItem extends LinearLayout {
	private ImageView icon;
	private TextView title;

	public DldTabIndicatorItem(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutInflater.from(context).inflate(R.layout.tab_indicator_item, this, true);
		icon = (ImageView) findViewById(R.id.tab_indicator_icon);
		title = (TextView) findViewById(R.id.tab_indicator_title);
	}

	/**
	 * setIconResource needs a drawable id and setTitleResource a string id; both ids must name
	 * existing resources.
	 */
	public void setIconResource(int resId) {
		icon.setImageResource(resId);
	}

	public void setTitleResource(int resId) {
		title.setText(resId);
	}
}
