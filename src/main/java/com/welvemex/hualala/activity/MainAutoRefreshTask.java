/*
 * On each timer run, unless the user is scrolling or touch is suppressed, adds one to the gallery
 * offset and sends message 8000 to the UI handler.
 */
package com.welvemex.hualala.activity;

import java.util.TimerTask;

final class MainAutoRefreshTask extends TimerTask
{
  private MainActivity activity;

  MainAutoRefreshTask(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public final void run()
  {
    if ((!activity.scrolling) && (!activity.touchSuppressed))
    {
      activity.galleryOffset = (1 + activity.galleryOffset);
      activity.uiHandler.sendEmptyMessage(8000);
    }
  }
}
