/*
 * Handles the shop-page response for request code 3. On success it appends the page to the
 * activity's shops and sets the load-more footer: state 5 once every shop is loaded, otherwise
 * state 3. On failure it shows the empty view.
 */
package com.welvemex.hualala.activity;

import android.view.View;

import com.welvemex.hualala.api.ApiResult;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.util.ToastUtil;
import com.welvemex.xinladao.resource.R;

final class NearShopResultCallback implements ResultCallback {

    private NearShopActivity activity;

    NearShopResultCallback(NearShopActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onSuccess(int requestCode, ApiResult apiResult) {
        switch (requestCode) {
            default:
                break;
            case 3:
                activity.loadingView.setVisibility(View.GONE);
                activity.newShops = apiResult.getList();
                // A null list shows a tip and stops, with the loading view already hidden and the
                // shop list untouched.
                if (activity.newShops == null) {
                    ToastUtil.showToast(activity.getString(R.string.main_activity_tip3));
                    return;
                }
                activity.totalCount = apiResult.getDataSet().getTotalSize();
                // The first page adopts the returned list object itself. Later pages are appended
                // to it.
                if (activity.shops == null)
                    activity.shops = activity.newShops;
                else
                    activity.shops.addAll(activity.newShops);
                activity.shopAdapter.setShops(activity.shops);
                activity.shopAdapter.notifyDataSetChanged();
                activity.shopAdapter.finishLoad();
                activity.loadMoreView.reset();
                activity.loadMoreView.setVisibility(View.VISIBLE);
                // With a total of 25, 10 loaded gives state 3 and 25 loaded gives state 5.
                if (activity.totalCount == activity.shops.size()) {
                    activity.loadMoreView.state = 5;
                    // The no-more text appears only when every shop fits in 10 or fewer. Larger
                    // complete lists only get state 5.
                    if (activity.shops.size() <= 10)
                        activity.loadMoreView.showNoMore();
                } else {
                    activity.loadMoreView.state = 3;
                }
                activity.loadMoreView.updateFooter();
                return;
        }
    }

    @Override
    public final void onFailure(int requestCode, ApiResult apiResult) {
        switch (requestCode) {
            default:
                break;
            case 3:
                activity.loadingView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
