/*
 * Cancel-button handler for the history dialog: it only closes the dialog, so the history stays as
 * it is.
 */
package com.welvemex.hualala.activity;

import android.view.View;

import com.welvemex.hualala.ui.ConfirmDialog;

final class HistoryDialogCancelListener
  implements View.OnClickListener
{
  private HistoryBrowseActivity activity;
  private ConfirmDialog dialog;

  HistoryDialogCancelListener(HistoryBrowseActivity paramHistoryBrowseActivity, ConfirmDialog paramConfirmDialog)
  {
    this.activity = paramHistoryBrowseActivity;
    this.dialog = paramConfirmDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.cancel();
  }
}
