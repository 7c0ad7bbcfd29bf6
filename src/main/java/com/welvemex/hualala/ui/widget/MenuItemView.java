/*
 * A row view that inflates menu_item_view into itself; a single call fills both its texts.
 */
package com.welvemex.hualala.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvemex.xinladao.resource.R;

/**
 * One row of the user centre: a title on the left and its value (a count, an amount) on the right.
 */
public class MenuItemView extends RelativeLayout {
	private TextView titleText;
	private TextView valueText;

	public MenuItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.menu_item_view, this, true);
		titleText = (TextView) findViewById(R.id.MenuItemTitle);
		valueText = (TextView) findViewById(R.id.MenuItemValue);
	}

	/**
	 * The two texts are always set together, and a null value shows as empty text.
	 */
	public void setTitleAndValue(String title, String value) {
		titleText.setText(title);
		valueText.setText(value);
	}
}
