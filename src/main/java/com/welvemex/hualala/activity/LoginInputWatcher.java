package com.welvemex.hualala.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Shows the clear-password control only while the field has text.
 */
final class LoginInputWatcher
  implements TextWatcher
{
  private LoginActivity activity;

  LoginInputWatcher(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    // 8 is View.GONE and 0 is View.VISIBLE, so an empty field hides the control without leaving a
    // gap.
    if (TextUtils.isEmpty(paramEditable))
      activity.passwordClearLayout.setVisibility(8);
    else
      activity.passwordClearLayout.setVisibility(0);
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
