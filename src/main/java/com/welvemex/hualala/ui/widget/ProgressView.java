/*
 * A flat bar drawn as a full-size background rectangle, then a fill rectangle covering the
 * progress share of the width.
 */
package com.welvemex.hualala.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar that fills from the left with a download's progress (0 to 100).
 */
public class ProgressView extends View {
	private final Paint paint = new Paint();
	private int progress;

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(int progress) {
		// The value is clamped, so -5 becomes 0 and 130 becomes 100. It is only stored, and the
		// bar shows it on its next draw.
		this.progress = Math.max(0, Math.min(100, progress));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(0xffe8e4e0);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(0xffb60005);
		// A width of 250 at progress 40 gives a fill 100 wide; the float division keeps fractions.
		canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
	}
}
