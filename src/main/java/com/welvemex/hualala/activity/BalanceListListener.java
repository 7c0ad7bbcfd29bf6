/*
 * Called when the list wants more rows: raises the activity's page number by one, then asks the
 * activity to load.
 */
package com.welvemex.hualala.activity;

import com.welvemex.hualala.ui.widget.LoadMoreListener;

/**
 * Loads the next page of balance or points records.
 */
final class BalanceListListener implements LoadMoreListener {

	private UserCenterBalanceActivity activity;

	BalanceListListener(UserCenterBalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.pageNo++;
		activity.loadData();
	}

}
