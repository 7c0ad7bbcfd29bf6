/*
 * Implemented by screens whose list can be reloaded; neither callback takes or returns data.
 */
package com.welvemex.hualala.activity;

/**
 * Told when a list is to be loaded again, and when that refresh is over.
 */
public interface ListRefreshListener {
	void onRefresh();

	void onRefreshComplete();
}
