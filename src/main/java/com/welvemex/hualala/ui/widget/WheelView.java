/*
 * A drag is tracked by distance alone. Nothing moves while the finger is down; on release the
 * distance in whole rows changes currentItem once. setCurrentItem then rebuilds the three rows and
 * tells the changing listeners. When the wheel is attached inside ChooseDateTableActivity, it also
 * calls that screen's onWheelSelected with the index and the type.
 */
package com.welvemex.hualala.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.welvemex.hualala.activity.ChooseDateTableActivity;
import com.welvemex.hualala.adapter.TagListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of the booking screen: three rows show the items around the current one, which sits in
 * the highlighted middle row. A drag moves the current item by whole rows. The type says which
 * wheel it is (1 time rules, 2 time slots, 3 party sizes); a drag never settles before the first
 * bookable row or slot. Once the wheel is on screen, each new current item is handed to the
 * screen as its pick (while the screen is still being built, it is not).
 */
public class WheelView extends LinearLayout {
	/** Whether the screen may toast the promotion of its next pick. */
	public static boolean showTip;
	private static final int VISIBLE_ROWS = 3;
	private static final int HIGHLIGHT = 0xffeeebe4;
	private TagListAdapter adapter;
	private int currentItem;
	private int type;
	private float downY;
	private boolean scrolling;
	/**
	 * Listeners are only added, never removed, and are called in the order they were added.
	 */
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setType(int type) {
		this.type = type;
	}

	/** Makes the wheel take drags and shows its rows. */
	public void initWheel() {
		setClickable(true);
		rebuild();
	}

	public void setAdapter(TagListAdapter adapter) {
		this.adapter = adapter;
		// An empty adapter gives getCount() - 1 = -1, so min gives -1 and max raises it to 0.
		currentItem = Math.max(0, Math.min(currentItem, adapter.getCount() - 1));
		rebuild();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Moves to the item (kept within the items), tells the changing listeners and the screen. */
	public void setCurrentItem(int index) {
		if (adapter != null) {
			index = Math.max(0, Math.min(index, adapter.getCount() - 1));
		}
		// With no change there is no rebuild and no callback.
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		rebuild();
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
		if (isAttachedToWindow() && getContext() instanceof ChooseDateTableActivity) {
			((ChooseDateTableActivity) getContext()).onWheelSelected(index, type);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private void rebuild() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		// Rows run from currentItem - 1 to currentItem + 1. An index outside the items gets a
		// blank view, so the current item stays in the middle row.
		for (int i = currentItem - VISIBLE_ROWS / 2; i <= currentItem + VISIBLE_ROWS / 2; i++) {
			// Rows are asked for with no view to reuse, so each rebuild makes new row views.
			View row = i >= 0 && i < adapter.getCount() ? adapter.getView(i, null, this) : new View(getContext());
			if (i == currentItem) {
				row.setBackgroundColor(HIGHLIGHT);
			}
			// Height 0 with weight 1 splits the wheel's height into three equal rows.
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}
	}

	/** The first item a drag may settle on: today's bookable rows and slots start late. */
	private int firstItem() {
		if (!(getContext() instanceof ChooseDateTableActivity)) {
			return 0;
		}
		ChooseDateTableActivity activity = (ChooseDateTableActivity) getContext();
		// This is only a lower limit: type 1 takes the screen's getMaxTimeIndex, type 2 its
		// getMinTimeIndex, and any other type 0. The upper limit comes from setCurrentItem.
		return type == 1 ? activity.getMaxTimeIndex() : type == 2 ? activity.getMinTimeIndex() : 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return super.onTouchEvent(event);
		}
		// Kept at least 1, so a wheel under 3 px tall can't divide by zero.
		int rowHeight = Math.max(1, getHeight() / VISIBLE_ROWS);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			// The wheel sits in a scroll view, which must leave the drag to it.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			// A drag must cross half a row before it counts; shorter moves end with no change.
			if (!scrolling && Math.abs(event.getY() - downY) > rowHeight / 2) {
				scrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (scrolling) {
				scrolling = false;
				// Moving the finger down steps back. With rows 100 high, a drag of 250 down rounds
				// 2.5 to 3, so item 5 becomes 2, which is then raised to firstItem() if that is
				// higher.
				setCurrentItem(Math.max(firstItem(), currentItem - Math.round((event.getY() - downY) / rowHeight)));
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
