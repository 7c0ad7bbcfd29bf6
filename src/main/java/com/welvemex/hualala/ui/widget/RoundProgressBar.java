/*
 * A ring drawn with a 6 dp stroke: a full background circle, then an arc that starts at the top
 * and sweeps clockwise over the progress share of 360 degrees.
 */
package com.welvemex.hualala.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with a download's progress (0 to 100).
 */
public class RoundProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
	}

	public void setProgress(int progress) {
		// The value is clamped to 0–100 and only stored; the ring changes on its next draw.
		this.progress = Math.max(0, Math.min(100, progress));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A stroke is centred on its path, so the oval is inset by half the stroke width to keep
		// the ring inside the view.
		float inset = paint.getStrokeWidth() / 2;
		oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		paint.setColor(0xffe8e4e0);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(0xffb60005);
		// Progress 25 sweeps 90 degrees, and -90 puts the start at twelve o'clock.
		canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
	}
}
