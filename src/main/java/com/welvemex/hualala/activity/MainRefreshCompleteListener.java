/*
 * When a refresh completes, hides the progress layout if it is showing and requests the home data
 * again.
 */
package com.welvemex.hualala.activity;

import android.view.View;

import com.welvemex.hualala.ui.widget.RefreshCompleteListener;

final class MainRefreshCompleteListener
  implements RefreshCompleteListener
{
  private MainActivity activity;

  MainRefreshCompleteListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public final void onComplete()
  {
    if (activity.progressLayout.isShown())
      activity.progressLayout.setVisibility(View.GONE);
    activity.requestHomeData();
  }
}
