/*
 * Handles the More screen's version check reply to request 1. Either outcome first closes the
 * loading dialog. A failure then shows a network error toast, while a success reads only the first
 * version entry in the result list.
 */
package com.welvemex.hualala.activity;

import com.welvemex.hualala.api.ApiResult;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.bean.VersionUpdatesInfo;
import com.welvemex.hualala.util.ToastUtil;

import java.util.ArrayList;

final class VersionCheckCallback implements ResultCallback {
    private MoreActivity activity;

    VersionCheckCallback(MoreActivity activity) {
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
                ArrayList<VersionUpdatesInfo> infos = (ArrayList) apiResult.getList();
                if (infos != null && infos.size() > 0) {
                    VersionUpdatesInfo info = infos.get(0);
                    // If mustUpdate is 0, the update dialog appears only when newUpdateExists is
                    // 1, and otherwise a toast says the app is current. If mustUpdate is 1, the
                    // dialog always appears. Any other value does nothing, and so does a null or
                    // empty list.
                    if (info.getMustUpdate() == 0) {
                        if (info.getNewUpdateExists() == 1) {
                            MoreActivity.showUpdateDialog(activity, info);
                        } else {
                            ToastUtil.showToast("您已经是最新版本");
                        }
                    } else if (info.getMustUpdate() == 1) {
                        MoreActivity.showUpdateDialog(activity, info);
                    }
                }
                break;
        }
    }
}
