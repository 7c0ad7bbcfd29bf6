package com.welvemex.hualala.activity;

import java.util.TimerTask;

final class DelayedSendMessageTask extends TimerTask
{
  private StartupController controller;

  DelayedSendMessageTask(StartupController paramStartupController)
  {
    this.controller = paramStartupController;
  }

  @Override
  public final void run()
  {
    // Posting message 4 moves the work from the timer thread onto the activity's handler.
    controller.activity.handler.sendEmptyMessage(4);
  }
}
