/*
 * Handles the comment-page response for request code 1, cancelling the loading dialog on both
 * outcomes. A non-null list on success sets the server total. Page 1 replaces commentList, and
 * other pages append to it. The footer shows state 3 while more remain and state 5 once the loaded
 * count equals the total or a page comes back empty. A new ListLoadMoreListener built on this
 * callback is registered after every non-null result.
 */
package com.welvemex.hualala.activity;

import com.welvemex.hualala.api.ApiResult;
import com.welvemex.hualala.api.ResultCallback;

import java.util.List;

final class UserCommentResultCallback implements ResultCallback {

    final UserCommentActivity activity;

    UserCommentResultCallback(UserCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int requestCode, ApiResult result) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.cancel();
        }
    }

    @Override
    public final void onSuccess(int requestCode, ApiResult result) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.cancel();
        }
        switch (requestCode) {
            default:
                break;
            case 1:
                if (result.getList() != null) {
                    List list = result.getList();
                    // The server's total, compared below with how many comments are loaded.
                    activity.totalCount = result.getDataSet().getTotalSize();
                    if (list.size() > 0) {
                        // Page 1 clears the old comments first, so a reload does not duplicate
                        // them.
                        if (activity.pageNo == 1) {
                            activity.commentList.clear();
                        }
                        activity.commentList.addAll(list);
                        activity.adapter.setData(activity.commentList);
                        activity.adapter.notifyDataSetChanged();
                        // With a total of 45, 20 loaded gives footer state 3, and 45 loaded gives
                        // state 5.
                        if (activity.totalCount != activity.commentList.size()) {
                            activity.listView.footerState = 3;
                            activity.listView.updateFooter();
                        } else {
                            activity.listView.footerState = 5;
                            activity.listView.updateFooter();
                        }
                    } else {
                        // An empty page means nothing more to load, so the footer ends in state 5.
                        activity.listView.footerState = 5;
                        activity.listView.updateFooter();
                    }
                    activity.listView.setLoadMoreListener(new ListLoadMoreListener(this));

                }
                break;
        }
    }
}
