/*
 * When the timer fires, sends empty message 2 to the handler of the activity held by the listener.
 */
package com.welvemex.hualala.activity;

import java.util.TimerTask;

final class RefreshDelayedTask extends TimerTask
{
  private FeedBackResponseListener controller;

  RefreshDelayedTask(FeedBackResponseListener controller)
  {
    this.controller = controller;
  }

  @Override
  public final void run()
  {
    controller.activity.handler.sendEmptyMessage(2);
  }
}
