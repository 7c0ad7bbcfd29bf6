/*
 * Loads pages of shop search results into the other-shops screen for request 1. A successful page
 * saves the keyword when the server found shops and can drop the current shop. The rest of the
 * page is added to shopItems, and the footer and loadState are set by comparing the server total
 * with loadedCount. A failure only swaps the loading view for the failure tip.
 */
package com.welvemex.hualala.activity;

import android.text.TextUtils;
import android.view.View;

import com.welvemex.hualala.api.ApiResult;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.bean.ShopSearchItemInfo;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.CacheFileUtil;
import com.welvemex.hualala.util.ToastUtil;
import com.welvemex.xinladao.resource.R;

final class ShopListCallback implements ResultCallback {
    private OtherShopActivity activity;

    ShopListCallback(OtherShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int requestCode, ApiResult apiResult) {
        switch (requestCode) {
            case 1:
                activity.loadingView.setVisibility(View.GONE);
                activity.loadFailTip.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public final void onSuccess(int requestCode, ApiResult apiResult) {
        switch (requestCode) {
            case 1:
                activity.loadingView.setVisibility(View.GONE);
                activity.shopList = apiResult.getList();
                if (activity.shopList == null) {
                    // pageCount is the size the server returned, taken before the current shop is
                    // removed, so loadedCount counts server rows.
                    activity.pageCount = 0;
                } else {
                    activity.pageCount = activity.shopList.size();
                }
                activity.totalCount = apiResult.getDataSet().getTotalSize();
                if (activity.totalCount != 0) {
                    // Spaces are removed before saving, so "hot pot" is stored as "hotpot" and a
                    // keyword made only of spaces is not stored.
                    String escapedKeyword = activity.keyword.replaceAll(" ", "");
                    if (!TextUtils.isEmpty(escapedKeyword)) {
                        try {
                            // 将有效的关键词写入到本地存储
                            CacheFileUtil.saveKeyword(activity.appContext, escapedKeyword);
                        } catch (Exception e) {
                            // A failed save is only printed, and the list is still updated.
                            e.printStackTrace();
                        }
                    }
                }
                if (activity.shopList == null) {
                    // A null page hides the list and shows a tip, even when earlier pages were on
                    // screen.
                    activity.refreshableView.setVisibility(View.GONE);
                    ToastUtil
                            .showToast(activity.getString(R.string.main_activity_tip1));
                    return;
                }
                if (AppConfig.isOtherShopsMode) {
                    // In other-shops mode, the entry whose shop id equals currentShopId is removed
                    // from this page before it is shown.
                    for (int i = 0; i < activity.shopList.size(); i++) {
                        if (((ShopSearchItemInfo) activity.shopList.get(i)).getShopId()
                                .equals(activity.currentShopId)) {
                            // 剔除当前商家
                            activity.shopList.remove(i);
                        }
                    }
                }
                // A missing or empty list is replaced by this page's list object rather than
                // copied into.
                if (activity.shopItems == null || activity.shopItems.size() == 0) {
                    activity.shopItems = activity.shopList;
                    activity.loadedCount = activity.pageCount;
                } else {
                    activity.shopItems.addAll(activity.shopList);
                    activity.loadedCount += activity.pageCount;
                }
                activity.adapter.setItems(activity.shopItems);
                activity.adapter.notifyDataSetChanged();
                activity.refreshableView.showFooter();
                activity.refreshableView.setVisibility(View.VISIBLE);
                // Pages of 10, 10 and 3 against a total of 23 give state 3 at loadedCount 10 and
                // 20, and state 5 at 23. A total of 6 gives state 5 at once and hides the footer.
                if (activity.totalCount <= activity.loadedCount) {
                    activity.refreshableView.loadState = 5;
                    if (activity.shopItems.size() <= 10) {
                        // 一页都没装满
                        activity.refreshableView.hideFooter();
                    }
                } else {
                    activity.refreshableView.loadState = 3;
                }
                activity.refreshableView.finishLoad();
                break;
        }
    }
}
