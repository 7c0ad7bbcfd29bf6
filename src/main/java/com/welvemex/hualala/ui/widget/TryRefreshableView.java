/*
 * A vertical layout whose first child is a centred text header, 50 dp tall and hidden. The
 * intercept takes the gesture only on a downward move. From then on onTouchEvent sizes the header
 * to the pull, and on release either starts a refresh or hides the header again.
 */
package com.welvemex.hualala.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pull to refresh around a scroll view: pulling the scroll view down from its top shows a header
 * above it; letting go once the header is fully out starts a refresh and tells the listener, and
 * the header stays until stopRefreshing().
 */
public class TryRefreshableView extends LinearLayout {
	/** The scroll view inside; a pull starts only while it is at its top. */
	public TryPullToRefreshScrollView scrollView;
	/**
	 * This is called on a full release with no null check, so it must be set before the user can
	 * pull.
	 */
	private RefreshCompleteListener refreshListener;
	private TextView header;
	private int headerHeight;
	private int touchSlop;
	private float downY;
	private boolean refreshing;

	public TryRefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The platform's smallest move, in pixels, that counts as a drag, so small jitters are not
		// taken as pulls.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setText("下拉刷新");
		header.setVisibility(GONE);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
	}

	public void setRefreshListener(RefreshCompleteListener listener) {
		refreshListener = listener;
	}

	/** Ends a refresh: the header is hidden again. */
	public void stopRefreshing() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	/** Shows the header this tall (at most its full height), or hides it at 0. */
	private void setHeaderHeight(int height) {
		header.getLayoutParams().height = Math.min(height, headerHeight);
		header.setVisibility(height > 0 ? VISIBLE : GONE);
		header.requestLayout();
	}

	/** The pull so far: half the finger's way down. */
	private int pullOf(MotionEvent event) {
		// The header grows at half the finger's speed. At a density of 2 the header is 100 px, so
		// the finger must travel 200 px down to arm a refresh. Upward moves give 0.
		return (int) Math.max(0, (event.getY() - downY) / 2);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			break;
		// While a refresh runs, moves stay with the children, so the content scrolls. With no
		// scrollView set, any downward move past the slop becomes a pull.
		case MotionEvent.ACTION_MOVE:
			// A downward move with the scroll view at its top becomes a pull.
			return !refreshing && event.getY() - downY > touchSlop
					&& (scrollView == null || scrollView.getScrollY() == 0);
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshing) {
			// During a refresh every event is consumed and ignored, so the header stays at full
			// height.
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			setHeaderHeight(pullOf(event));
			header.setText(pullOf(event) >= headerHeight ? "松开刷新" : "下拉刷新");
			break;
		case MotionEvent.ACTION_UP:
			if (pullOf(event) >= headerHeight) {
				refreshing = true;
				header.setText("正在刷新…");
				setHeaderHeight(headerHeight);
				refreshListener.onComplete();
			} else {
				setHeaderHeight(0);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture never refreshes, and the header is hidden.
			setHeaderHeight(0);
			break;
		default:
			break;
		}
		return true;
	}
}
