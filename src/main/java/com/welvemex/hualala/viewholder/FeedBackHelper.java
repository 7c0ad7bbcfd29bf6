/*
 * Looks up the five views once, in the constructor, through BaseHolder.findView and keeps them in
 * fields. Each result is cast to the widget class the layout is expected to hold there, so a
 * layout with another widget type fails at construction with ClassCastException.
 */
package com.welvemex.hualala.viewholder;

import android.widget.EditText;
import android.widget.FrameLayout;

import com.welvemex.hualala.ui.widget.TitleBarView;
import com.welvemex.xinladao.resource.R;

/**
 * Binds the feedback screen: the title bar, the content and e-mail fields and their clear
 * buttons.
 */
public final class FeedBackHelper extends BaseHolder {

	private TitleBarView titleBar;
	private EditText contentInput;
	private FrameLayout clearContentButton;
	private EditText mailInput;
	private FrameLayout clearMailButton;

	public FeedBackHelper(Object target) {
		super(target);

		titleBar = (TitleBarView) findView(R.id.TitleBar);
		contentInput = (EditText) findView(R.id.FeedBackContent);
		clearContentButton = (FrameLayout) findView(R.id.FrameLayoutClearContent);
		mailInput = (EditText) findView(R.id.FeedBackMail);
		clearMailButton = (FrameLayout) findView(R.id.FrameLayoutClearMail);
	}
}
