/*
 * When the Timer fires, sends empty message 11 through the handler of the activity held by its
 * owner.
 */
package com.welvemex.hualala.activity;

import java.util.TimerTask;

final class DelayedMessageTask extends TimerTask {
    private MessageHandler owner;

    DelayedMessageTask(MessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.handler.sendEmptyMessage(11);
    }
}
