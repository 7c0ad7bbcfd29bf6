/*
 * Handler for LogoActivity: message 1 starts ToolBarActivity and then finishes the splash, so back
 * from the tabs does not return to it; other messages are ignored.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * After the splash, opens the main tabs and closes the splash.
 */
final class LogoHandler extends Handler
{
  private LogoActivity activity;

  LogoHandler(LogoActivity paramLogoActivity)
  {
    this.activity = paramLogoActivity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    if (msg.what == 1)
    {
      Intent intent = new Intent();
      intent.setClass(activity, ToolBarActivity.class);
      activity.startActivity(intent);
      activity.finish();
    }
  }
}
