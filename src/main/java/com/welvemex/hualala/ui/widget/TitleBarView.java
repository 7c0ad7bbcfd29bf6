/*
 * Inflates title_bar into itself and keeps its back and next layouts, their texts, the title and
 * the badge. The many getters return the whole back or next layout, not the text inside it, so a
 * click listener set on them covers the layout's area.
 */
package com.welvemex.hualala.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvemex.xinladao.resource.R;

/**
 * A screen's title bar: a back button on the left, the title, and a next button on the right
 * with an optional badge. The setters show their change at once; refresh() shows them again.
 */
public class TitleBarView extends RelativeLayout {
	private View backLayout;
	private View nextLayout;
	private TextView backText;
	private TextView nextText;
	private TextView titleText;
	private TextView badgeText;

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
		backLayout = findViewById(R.id.RelativeLayoutBack);
		nextLayout = findViewById(R.id.RelativeLayoutNext);
		backText = (TextView) findViewById(R.id.BtnBack);
		nextText = (TextView) findViewById(R.id.BtnNext);
		titleText = (TextView) findViewById(R.id.Titel);
		badgeText = (TextView) findViewById(R.id.TitleBadge);
	}

	public View getBackLayout() {
		return backLayout;
	}

	public View getBackButton() {
		return backLayout;
	}

	public View getBackView() {
		return backLayout;
	}

	public View getLeftButton() {
		return backLayout;
	}

	public View getNextLayout() {
		return nextLayout;
	}

	public View getNextButton() {
		return nextLayout;
	}

	public View getNextView() {
		return nextLayout;
	}

	public View getRightButton() {
		return nextLayout;
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setTitleText(String title) {
		setTitle(title);
	}

	public void setTitleVisible(boolean visible) {
		// INVISIBLE keeps the title's space, while the back, next and badge setters use GONE and
		// free it.
		titleText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	/** The back button's text; null gives the default "返回". */
	public void setBackText(String text) {
		// An empty string is kept as given; only null brings back the default.
		backText.setText(text == null ? "返回" : text);
	}

	public void setLeftText(String text) {
		setBackText(text);
	}

	public void setBackVisible(boolean visible) {
		backLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** The next button's text; a text shows the button, null hides it. */
	public void setNextText(String text) {
		// Null leaves the text empty and the button hidden. Any other string, even an empty one,
		// shows the button.
		nextText.setText(text);
		setNextVisible(text != null);
	}

	public void setRightText(String text) {
		setNextText(text);
	}

	public void setNextVisible(boolean visible) {
		nextLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setRightVisible(boolean visible) {
		setNextVisible(visible);
	}

	public void setRightButtonVisible(boolean visible) {
		setNextVisible(visible);
	}

	public void showRightButton() {
		setNextVisible(true);
	}

	public void setBadgeText(String text) {
		badgeText.setText(text);
	}

	public void setBadgeVisible(boolean visible) {
		badgeText.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void refresh() {
		// requestLayout measures again after a text change, and invalidate redraws.
		requestLayout();
		invalidate();
	}

	public void update() {
		refresh();
	}

	public void apply() {
		refresh();
	}
}
