/*
 * When the timer fires, posts empty message 4 to the activity's handler, so the work runs on the
 * handler's thread.
 */
package com.welvemex.hualala.activity;

import java.util.TimerTask;

final class DelayedSendMessageTask extends TimerTask
{
  private CacheClearController controller;

  DelayedSendMessageTask(CacheClearController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void run()
  {
    controller.activity.handler.sendEmptyMessage(4);
  }
}
