/*
 * Handles replies to request 1 of UserCenterShopVoucherActivity by writing straight into that
 * activity's fields. On success it stores the page's items and the total, appends them to dataList
 * and pushes the list to the adapter. It then sets the list view's loadMoreState from whether
 * dataList has reached the total. On failure it closes the loading dialog, shows a toast and, when
 * nothing has loaded yet, shows the activity's load-fail view.
 */
package com.welvemex.hualala.activity;

import android.view.View;

import com.welvemex.hualala.api.ApiResult;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.util.ToastUtil;

/**
 * Takes one page of the shop voucher list of UserCenterShopVoucherActivity.
 */
final class ShopVoucherCallback implements ResultCallback {

	private UserCenterShopVoucherActivity activity;

	ShopVoucherCallback(UserCenterShopVoucherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int method, ApiResult apiResult) {
		switch (method) {
			// Only method code 1 is handled; any other code falls through and does nothing.
			case 1:
				if (activity.loadingDialog != null) {
					activity.loadingDialog.cancel();
				}
				activity.items = apiResult.getList();
				activity.totalCount = apiResult.getDataSet().getTotalSize();
				// An empty page ends paging and shows the prompt.
				if (activity.items == null) {
					activity.promptView.setVisibility(View.VISIBLE);
					activity.adapter.notifyDataSetChanged();
					activity.listView.loadMoreState = 5;
					activity.listView.showEnd();
					break;
				}
				activity.promptView.setVisibility(View.GONE);
				// Each successful page is appended to dataList rather than replacing it, so pages
				// accumulate.
				activity.dataList.addAll(activity.items);
				activity.adapter.setVouchers(activity.dataList);
				activity.adapter.notifyDataSetChanged();
				activity.listView.onLoadFinished();
				// More pages remain while the collected count differs from the total. For example,
				// a total of 25 with 20 loaded sets state 3, and 25 of 25 sets state 5.
				if (activity.totalCount != activity.dataList.size()) {
					activity.listView.loadMoreState = 3;
				} else {
					activity.listView.loadMoreState = 5;
					// The end marker is shown only when the whole list fits in ten rows or fewer.
					if (activity.dataList.size() <= 10) {
						activity.listView.showEnd();
					}
				}
				activity.listView.refreshFooter();
				break;
		}
	}

	@Override
	public void onFailure(int method, ApiResult apiResult) {
		switch (method) {
			case 1:
				if (activity.loadingDialog != null) {
					activity.loadingDialog.cancel();
				}
				ToastUtil.showToast("\u54ce\u5466\uff5e\u7f51\u7edc\u8fde\u63a5\u6709\u95ee\u9898\u54e6\uff5e");
				// Only a first page that failed shows the retry view.
				if (activity.dataList.size() == 0) {
					activity.showLoadFail();
				}
				break;
		}
	}

}
