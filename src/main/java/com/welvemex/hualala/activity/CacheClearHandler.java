/*
 * Drives the dialogs the More screen shows while its cache is cleared, reacting to message codes
 * on the handler's thread. Message 4 opens a progress dialog unless the activity's skip flag is
 * set. Message 3 closes that progress dialog and shows a success dialog, and message 5 closes the
 * success dialog. Message 5 must follow 3, because it cancels successDialog without a null check.
 */
package com.welvemex.hualala.activity;

import android.os.Handler;
import android.os.Message;

import com.welvemex.hualala.ui.LoadingDialog;
import com.welvemex.xinladao.resource.R;

final class CacheClearHandler extends Handler {
    private MoreActivity activity;

    CacheClearHandler(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                if (activity.clearingDialog != null) {
                    activity.clearingDialog.cancel();
                }
                activity.successDialog = new LoadingDialog(activity, "缓存清除成功",
                        R.anim.success);
                activity.successDialog.show();
                break;
            case 5:
                activity.successDialog.cancel();
                break;
            case 4:
                if (!activity.skipClearingDialog) {
                    activity.clearingDialog = new LoadingDialog(activity, "缓存清除中", R.anim.loading);
                    activity.clearingDialog.show();
                }
                // The skip flag holds back only one progress dialog, because every message 4
                // resets it.
                activity.skipClearingDialog = false;
                break;
        }
    }

}
