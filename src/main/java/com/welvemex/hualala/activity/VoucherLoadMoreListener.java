/*
 * Load-more hook for the voucher list: it increments the shared pageNo before reloadByTab, so the
 * reload fetches the next page.
 */
package com.welvemex.hualala.activity;

import com.welvemex.hualala.ui.widget.LoadMoreListener;

final class VoucherLoadMoreListener implements LoadMoreListener {

	private UserCenterVoucherActivity activity;

	VoucherLoadMoreListener(UserCenterVoucherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.pageNo++;
		activity.reloadByTab();
	}

}
