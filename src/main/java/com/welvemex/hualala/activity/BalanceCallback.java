/*
 * Turns the reply to the balance-records request (code 1) into rows of UserCenterBalanceActivity,
 * writing its items, totalCount, dataList and balanceInfo fields directly and then setting the
 * list footer's load-more state. Pages pile up in dataList, so each reply adds to the rows already
 * shown, and the footer compares the server's total with the rows held to decide whether another
 * page can be asked for. A failure shows a toast, plus the load-fail view only when nothing has
 * been shown yet.
 */
package com.welvemex.hualala.activity;

import com.welvemex.hualala.api.ApiResult;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.bean.UserCenterBalanceItemInfo;
import com.welvemex.hualala.util.ToastUtil;

/**
 * Takes one page of balance or points records of UserCenterBalanceActivity. Balance records also
 * carry the credit line, which is read from the first one.
 */
final class BalanceCallback implements ResultCallback {

	private UserCenterBalanceActivity activity;

	BalanceCallback(UserCenterBalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int method, ApiResult apiResult) {
		switch (method) {
			case 1:
				if (activity.loadingDialog != null) {
					activity.loadingDialog.cancel();
				}
				// items holds only the page just received, while dataList keeps every page so far.
				activity.items = apiResult.getList();
				activity.totalCount = apiResult.getDataSet().getTotalSize();
				if (activity.items != null) {
					activity.dataList.addAll(activity.items);
					activity.adapter.setBalances(activity.dataList);
					activity.adapter.notifyDataSetChanged();
				}
				// Without records there is no credit line to show: an empty one stands in.
				activity.balanceInfo = activity.dataList.size() > 0
						? (UserCenterBalanceItemInfo) activity.dataList.get(0)
						: new UserCenterBalanceItemInfo();
				activity.updateView();
				activity.listView.onLoadFinished();
				// Example: totalCount 25 with 20 rows held leaves state 3, so more can load; 25 of
				// 25 gives state 5.
				if (activity.totalCount != activity.dataList.size()) {
					activity.listView.loadMoreState = 3;
				} else {
					activity.listView.loadMoreState = 5;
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
				if (activity.dataList.size() == 0) {
					activity.showLoadFail();
				}
				break;
		}
	}

}
