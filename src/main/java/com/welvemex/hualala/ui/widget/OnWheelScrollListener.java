/*
 * A pair of callbacks around one drag that moved more than half a row.
 */
package com.welvemex.hualala.ui.widget;

/**
 * Told when the user starts dragging a WheelView and when the drag has settled on an item.
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
