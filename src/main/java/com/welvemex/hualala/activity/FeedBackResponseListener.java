/*
 * Handles the reply to FeedBackActivity's feedback request, closing the loading dialog first
 * either way. On failure a network tip shows and the screen stays open, so the feedback can be
 * sent again; on success the new dialog is stored in the activity's successDialog, where
 * FeedBackHandler finds it to close it.
 */
package com.welvemex.hualala.activity;

import com.welvemex.hualala.api.ApiResult;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.ui.LoadingDialog;
import com.welvemex.hualala.util.ToastUtil;
import com.welvemex.xinladao.resource.R;

import java.util.Timer;

/**
 * The reply to the feedback (code 1): on success a "sent" dialog, and the screen closes after 1 s
 * (RefreshDelayedTask, FeedBackHandler).
 */
final class FeedBackResponseListener implements ResultCallback {
    final FeedBackActivity activity;

    FeedBackResponseListener(FeedBackActivity activity) {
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
                activity.successDialog = new LoadingDialog(activity, "反馈提交成功，谢谢客官~",
                        R.anim.success);
                activity.successDialog.show();
                // The delay runs on a new Timer thread; RefreshDelayedTask gets this listener and
                // reaches the activity through its field.
                new Timer().schedule(new RefreshDelayedTask(this), 1000);
                break;
        }
    }
}
