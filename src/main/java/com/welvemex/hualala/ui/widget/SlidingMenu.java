/*
 * A frame holding a menu under the content. The menu is child 0, so everything added later draws
 * over it. Opening makes the menu visible, shifts the right view by menuWidth pixels, then calls
 * the listener; closing undoes the first two steps. setMenuView and setRightView must come before
 * toggle or showContent.
 */
package com.welvemex.hualala.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The menu screen's frame: the menu lies on the left under the content; toggle() slides the right
 * view aside by the menu's width to show the menu and tells the menu listener. While the menu
 * shows, a touch beside it closes it.
 */
public class SlidingMenu extends FrameLayout {
	private View menuView;
	private View rightView;
	private int menuWidth;
	private boolean menuShown;
	private MenuRefreshListener menuListener;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Set before setMenuView. */
	public void setMenuWidth(int width) {
		menuWidth = width;
	}

	public void setMenuView(View view) {
		menuView = view;
		view.setVisibility(View.GONE);
		// The width is read here, so a later setMenuWidth leaves the menu's size unchanged but
		// still moves the slide and the close line.
		addView(view, 0, new LayoutParams(menuWidth, LayoutParams.MATCH_PARENT));
	}

	/** The content, laid over the menu. */
	public void setContentLayout(View view) {
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** The view that slides aside to show the menu. */
	public void setRightView(View view) {
		rightView = view;
	}

	public void setMenuListener(MenuRefreshListener listener) {
		menuListener = listener;
	}

	public void toggle() {
		if (menuShown) {
			showContent();
			return;
		}
		menuShown = true;
		menuView.setVisibility(View.VISIBLE);
		rightView.setTranslationX(menuWidth);
		if (menuListener != null) {
			menuListener.onRefresh();
		}
	}

	public void showContent() {
		menuShown = false;
		menuView.setVisibility(View.GONE);
		rightView.setTranslationX(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// A down beyond menuWidth on the x axis closes the menu and intercepts the gesture, so the
		// content under the finger never gets that tap. Touches over the menu pass through.
		if (menuShown && event.getAction() == MotionEvent.ACTION_DOWN && event.getX() > menuWidth) {
			showContent();
			return true;
		}
		return super.onInterceptTouchEvent(event);
	}
}
