/*
 * Handles the reply to the change-password request (request 1). Either outcome first closes the
 * loading dialog. On success, the reply's back_info must equal the activity's successCode. In that
 * case a success dialog is shown, the new password is stored, and after one second
 * PasswordFinishTask asks PasswordHandler to close the screen.
 */
package com.welvemex.hualala.activity;

import com.welvemex.hualala.api.ApiResult;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.ui.LoadingDialog;
import com.welvemex.hualala.util.ToastUtil;
import com.welvemex.xinladao.resource.R;

import java.util.Timer;

final class PasswordCallback implements ResultCallback {
    final ChangePasswordActivity activity;

    PasswordCallback(ChangePasswordActivity activity) {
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
                String backInfo = apiResult.getDataSet().getProperty("back_info");
                // Any back_info other than successCode only shows a failure toast and keeps the
                // screen open.
                if (backInfo.equals(activity.successCode)) {
                    activity.successDialog = new LoadingDialog(activity, "修改密码成功",
                            R.anim.success);
                    activity.successDialog.show();
                    AppPrefs.setUserPassword(null);
                    AppPrefs.setUserPassword(activity.newPassword);
                    // The Timer runs the task on its own thread, so the task posts a message
                    // instead of finishing the activity itself.
                    new Timer().schedule(new PasswordFinishTask(this), 1000);
                } else {
                    ToastUtil.showToast("修改密码失败");
                }
                break;
        }
    }
}
