/*
 * A pull-to-refresh becomes message 8001 on the UI handler 100 ms later. Completion needs no
 * action.
 */
package com.welvemex.hualala.activity;

final class MainRefreshListener
  implements ListRefreshListener
{
  private MainActivity activity;

  MainRefreshListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public final void onRefresh()
  {
    activity.uiHandler.sendEmptyMessageDelayed(8001, 100L);
  }

  @Override
  public final void onRefreshComplete()
  {
  }
}
