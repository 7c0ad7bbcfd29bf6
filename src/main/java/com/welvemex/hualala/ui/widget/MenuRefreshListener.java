/*
 * Called with no arguments each time the menu opens.
 */
package com.welvemex.hualala.ui.widget;

/**
 * Told by a SlidingMenu when its menu is opened, so the menu's content can be brought up to date.
 */
public interface MenuRefreshListener {
	void onRefresh();
}
