package com.welvemex.hualala.activity;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

final class ChooseMenuHandler extends Handler
{
  final ChooseMenuHaveActivity activity;

  ChooseMenuHandler(ChooseMenuHaveActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    // Only message 2 is handled. It schedules ScheduledTask 500 ms later, on a new Timer
    // thread rather than this handler's thread.
    switch (msg.what)
    {
    case 2:
      new Timer().schedule(new ScheduledTask(this), 500L);
      break;
    default:
      break;
    }
  }
}
