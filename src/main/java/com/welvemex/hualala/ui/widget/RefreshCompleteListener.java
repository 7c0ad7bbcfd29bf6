/*
 * Called with no arguments when a release starts a refresh.
 */
package com.welvemex.hualala.ui.widget;

/**
 * Told by TryRefreshableView when the user has pulled it down far enough and let go.
 */
public interface RefreshCompleteListener {
	void onComplete();
}
