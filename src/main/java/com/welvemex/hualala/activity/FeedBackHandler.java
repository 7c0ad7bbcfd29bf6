/*
 * Runs on the thread the handler was created on, so the dialog and the activity are touched there
 * and not on the Timer thread that sends the message; any other message is ignored.
 */
package com.welvemex.hualala.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message 2 (RefreshDelayedTask, 1 s after the feedback was sent) closes the dialog and the
 * screen.
 */
final class FeedBackHandler extends Handler {
    private FeedBackActivity activity;

    FeedBackHandler(FeedBackActivity activity) {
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
