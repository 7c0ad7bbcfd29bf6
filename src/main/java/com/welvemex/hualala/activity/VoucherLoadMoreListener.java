package com.welvemex.hualala.activity;

import com.welvemex.hualala.ui.widget.LoadMoreListener;

final class VoucherLoadMoreListener implements LoadMoreListener {

	private UserCenterVoucherActivity activity;

	VoucherLoadMoreListener(UserCenterVoucherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// Increments once before reloading, so page 2 becomes 3.
		activity.pageNo = ++activity.pageNo;
		activity.reloadByTab();
	}

}
