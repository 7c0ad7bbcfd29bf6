/*
 * Handles message 2 after a successful password change. It dismisses the success dialog if one
 * exists and then finishes the activity, so the screen closes even when no dialog was set.
 */
package com.welvemex.hualala.activity;

import android.os.Handler;
import android.os.Message;

final class PasswordHandler extends Handler {
    private ChangePasswordActivity activity;

    PasswordHandler(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                if (activity.successDialog != null) {
                    activity.successDialog.cancel();
                }
                activity.finish();
                break;
        }
    }

}
