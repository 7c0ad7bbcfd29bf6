/*
 * Fills the user center's order list from paged server replies to request 1. Each successful page
 * is added to orderItems and the adapter is refreshed. The footer and loadState are then set from
 * the server's total, and OrderLoadMoreListener raises pageNo before the next page is asked for.
 * The title shows the total next to a label chosen by inputViewType.
 */
package com.welvemex.hualala.activity;

import android.view.View;

import com.welvemex.hualala.api.ApiResult;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.util.ToastUtil;
import com.welvemex.xinladao.resource.R;

import java.util.ArrayList;

final class OrderListCallback implements ResultCallback {
    private UserCenterAllOrderActivity activity;

    OrderListCallback(UserCenterAllOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int requestCode, ApiResult apiResult) {
        switch (requestCode) {
            case 1:
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.cancel();
                }
                ToastUtil.showToast("哎呦～网络连接有问题哦～");
                // The failure view appears only when no orders are on screen yet; orders already
                // shown stay.
                if (activity.orderItems == null || activity.orderItems.size() == 0) {
                    activity.showLoadFail();
                }
                break;
        }
    }

    @Override
    public final void onSuccess(int requestCode, ApiResult apiResult) {
        switch (requestCode) {
            case 1:
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.cancel();
                }
                activity.pageOrders = apiResult.getList();
                activity.orderCount = apiResult.getDataSet().getTotalSize();
                // The empty prompt is shown only for an empty first page, never for a later one.
                boolean showEmptyView = activity.orderCount == 0 && activity.pageNo == 1;
                if (showEmptyView) {
                    activity.noOrderPrompt.setVisibility(View.VISIBLE);
                }
                if (activity.pageOrders == null) {
                    // A later page without records keeps the orders already shown.
                    if (activity.orderItems == null || activity.orderItems.size() == 0) {
                        // With nothing shown and no records, the list is hidden and the method
                        // returns before finishLoad runs.
                        activity.orderListView.setVisibility(View.GONE);
                        return;
                    }
                    // An empty list lets the rest run as usual: nothing is added, but the footer
                    // and load state are still set.
                    activity.pageOrders = new ArrayList();
                }
                if (activity.orderItems == null) {
                    // The first page's list object itself becomes orderItems, so later pages are
                    // added into it.
                    activity.orderItems = activity.pageOrders;
                } else {
                    activity.orderItems.addAll(activity.pageOrders);
                }
                activity.orderAdapter.setItems(activity.orderItems);
                activity.orderAdapter.notifyDataSetChanged();
                activity.orderListView.setVisibility(View.VISIBLE);
                activity.orderListView.showFooter();
                // All orders are loaded when the count equals the loaded size. For example, a
                // total of 25 in pages of 10, 10 and 5 gives state 3 after 10 and after 20, and
                // state 5 after 25. A total of 8 also hides the footer, since 8 ≤ 10.
                if (activity.orderCount == activity.orderItems.size()) {
                    activity.orderListView.loadState = 5;
                    if (activity.orderItems.size() <= 10) {
                        // 一页都没装满
                        activity.orderListView.hideFooter();
                    }
                } else {
                    activity.orderListView.loadState = 3;
                }
                activity.orderListView.finishLoad();
                // Types 61, 63 and 6 choose the label, and any other type leaves the title text
                // unchanged.
                if (activity.inputViewType == 61) {
                    activity.orderTitle.setText(activity.getString(R.string.dinner_order) + "("
                            + activity.orderCount + ")");
                } else if (activity.inputViewType == 63) {
                    activity.orderTitle.setText(activity.getString(R.string.payment_order) + "("
                            + activity.orderCount + ")");
                } else if (activity.inputViewType == 6) {
                    activity.orderTitle.setText(
                            activity.getString(R.string.all_orders) + "(" + activity.orderCount
                                    + ")");
                }
                break;
        }
    }
}
