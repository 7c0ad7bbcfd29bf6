/*
 * Timer task that reaches MoreActivity through the clearing task and its controller and posts to
 * its handler, so the dialog closes on the handler's thread.
 */
package com.welvemex.hualala.activity;

import java.util.TimerTask;

/**
 * Runs 500 ms after the cache was cleared: message 5 closes the success dialog.
 */
final class HideCacheClearedTask extends TimerTask
{
  private ClearAdCacheTask task;

  HideCacheClearedTask(ClearAdCacheTask paramClearAdCacheTask)
  {
    this.task = paramClearAdCacheTask;
  }

  @Override
  public final void run()
  {
    task.controller.activity.handler.sendEmptyMessage(5);
  }
}
