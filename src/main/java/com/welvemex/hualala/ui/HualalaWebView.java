/*
 * A WebView subclass with only the (Context, AttributeSet) constructor, which the layout inflater
 * calls, so it is made from XML.
 */
package com.welvemex.hualala.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the offer and voucher detail screens, declared in their layout; the screens
 * set its settings and client themselves.
 */
public class HualalaWebView extends WebView {

	public HualalaWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
