/*
 * A timer task that reaches the activity's handler through the ClearAdCacheTask it was built with
 * and sends it message 3 when run.
 */
package com.welvemex.hualala.activity;

import java.util.TimerTask;

/**
 * Runs 100 ms after the cache was cleared: message 3 closes the "clearing" dialog and shows the
 * success one.
 */
final class ShowCacheClearedTask extends TimerTask
{
  private ClearAdCacheTask task;

  ShowCacheClearedTask(ClearAdCacheTask paramClearAdCacheTask)
  {
    this.task = paramClearAdCacheTask;
  }

  @Override
  public final void run()
  {
    // Posting to the handler moves the dialog work from the timer thread onto the handler's own
    // thread.
    task.controller.activity.handler.sendEmptyMessage(3);
  }
}
