/*
 * When the Timer fires, calls returnResultOnUiThread on the activity held by its owner handler.
 */
package com.welvemex.hualala.activity;

import java.util.TimerTask;

final class ScheduledTask extends TimerTask {
    private ChooseMenuHandler owner;

    ScheduledTask(ChooseMenuHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.returnResultOnUiThread();
    }
}
