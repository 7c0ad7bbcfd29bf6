/*
 * Moves to the next page when the list asks for more, by raising the activity's pageNo and then
 * reloading the current tab.
 */
package com.welvemex.hualala.activity;

import com.welvemex.hualala.ui.widget.LoadMoreListener;

/**
 * Loads the next page of the current shop voucher tab.
 */
final class ShopVoucherScrollListener implements LoadMoreListener {

	private UserCenterShopVoucherActivity activity;

	ShopVoucherScrollListener(UserCenterShopVoucherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.pageNo++;
		activity.reloadByTab();
	}

}
