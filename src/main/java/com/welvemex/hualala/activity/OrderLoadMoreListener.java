/*
 * On a load-more request from the order list, raises the activity's page number by one before
 * calling applyStatusFilter.
 */
package com.welvemex.hualala.activity;

import com.welvemex.hualala.ui.widget.LoadMoreListener;

final class OrderLoadMoreListener implements LoadMoreListener {
    private UserCenterAllOrderActivity activity;

    OrderLoadMoreListener(UserCenterAllOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        activity.pageNo++;
        activity.applyStatusFilter();
    }
}
