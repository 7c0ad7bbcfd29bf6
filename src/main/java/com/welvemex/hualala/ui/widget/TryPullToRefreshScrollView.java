/*
 * A ScrollView subclass with only the XML constructor; TryRefreshableView reads its scroll
 * position before allowing a pull.
 */
package com.welvemex.hualala.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view inside a TryRefreshableView: a pull there refreshes only while this view is
 * scrolled to its top.
 */
public class TryPullToRefreshScrollView extends ScrollView {

	public TryPullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
