/*
 * A callback with no arguments. The screen fetches its next page and then sets the list's state.
 */
package com.welvemex.hualala.ui.widget;

/**
 * Told by PullRefreshListView when the user reaches the end of the list (or taps its footer)
 * while more pages remain.
 */
public interface LoadMoreListener {
	void onLoadMore();
}
