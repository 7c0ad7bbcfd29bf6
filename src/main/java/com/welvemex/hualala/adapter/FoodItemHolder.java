/*
 * A plain container of view references with no logic. The fields are package-visible, and the
 * stored adapter is never read here.
 */
package com.welvemex.hualala.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one ChooseMenuFoodAdapter row, so each is looked up once per inflated view.
 */
public final class FoodItemHolder {
	private ChooseMenuFoodAdapter adapter;
	TextView title;
	TextView subtitle;
	TextView textA;
	TextView textB;
	RelativeLayout root;
	ImageView icon1;
	ImageView icon2;
	ImageView icon3;
	FrameLayout frame;
	LinearLayout infoLayout;
	RelativeLayout layoutA;
	RelativeLayout layoutB;

	public FoodItemHolder(ChooseMenuFoodAdapter adapter) {
		this.adapter = adapter;
	}
}
