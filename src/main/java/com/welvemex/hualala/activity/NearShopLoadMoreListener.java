/*
 * Asks the near-shop screen for the next page when the list reaches its end.
 */
package com.welvemex.hualala.activity;

import com.welvemex.hualala.ui.widget.LoadMoreListener;

final class NearShopLoadMoreListener implements LoadMoreListener {

    private NearShopActivity activity;

    NearShopLoadMoreListener(NearShopActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onLoadMore() {
        // The page is advanced before loadShops reads it. NearShopResultCallback appends the
        // results.
        activity.page = 1 + activity.page;
        activity.loadShops();
    }
}
