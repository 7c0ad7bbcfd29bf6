package com.welvemex.hualala.activity;

import java.util.TimerTask;

/**
 * Runs 500 ms after the cache was cleared: message 5 closes the success dialog.
 */
final class DelayedLoadTask extends TimerTask
{
  private ClearAdCacheTask task;

  DelayedLoadTask(ClearAdCacheTask paramClearAdCacheTask)
  {
    this.task = paramClearAdCacheTask;
  }

  @Override
  public final void run()
  {
    task.controller.activity.handler.sendEmptyMessage(5);
  }
}
