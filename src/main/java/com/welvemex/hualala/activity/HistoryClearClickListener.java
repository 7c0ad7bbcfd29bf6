/*
 * Confirm-button handler for the history dialog: it closes the dialog first, then has the activity
 * clear the browsing history.
 */
package com.welvemex.hualala.activity;

import android.view.View;

import com.welvemex.hualala.ui.ConfirmDialog;

final class HistoryClearClickListener
  implements View.OnClickListener
{
  private HistoryBrowseActivity activity;
  private ConfirmDialog dialog;

  HistoryClearClickListener(HistoryBrowseActivity paramHistoryBrowseActivity, ConfirmDialog paramConfirmDialog)
  {
    this.activity = paramHistoryBrowseActivity;
    this.dialog = paramConfirmDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.cancel();
    this.activity.clearHistory();
  }
}
