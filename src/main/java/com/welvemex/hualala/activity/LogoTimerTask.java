/*
 * Timer task whose run sends message 1 to LogoActivity's handler, which then opens the main tabs.
 */
package com.welvemex.hualala.activity;

import java.util.TimerTask;

final class LogoTimerTask extends TimerTask
{
  private LogoActivity activity;

  LogoTimerTask(LogoActivity paramLogoActivity)
  {
    this.activity = paramLogoActivity;
  }

  @Override
  public final void run()
  {
    // Posting message 1 moves the work from the timer thread onto the activity's handler.
    activity.handler.sendEmptyMessage(1);
  }
}
