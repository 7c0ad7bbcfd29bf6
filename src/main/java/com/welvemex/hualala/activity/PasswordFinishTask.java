/*
 * Runs on the Timer thread one second after a successful change, and posts message 2 to the
 * activity's handler.
 */
package com.welvemex.hualala.activity;

import java.util.TimerTask;

final class PasswordFinishTask extends TimerTask {
    private PasswordCallback callback;

    PasswordFinishTask(PasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.handler.sendEmptyMessage(2);
    }
}
