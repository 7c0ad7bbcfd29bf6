/*
 * Shows the password clear control while the field has text and hides it when the field is empty,
 * checking after each edit.
 */
package com.welvemex.hualala.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class LoginInputWatcher
  implements TextWatcher
{
  private LoginActivity activity;

  LoginInputWatcher(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }

  @Override
  public final void afterTextChanged(Editable editable)
  {
    // An empty field hides the control with GONE, so it leaves no gap.
    if (TextUtils.isEmpty(editable))
      activity.passwordClearLayout.setVisibility(View.GONE);
    else
      activity.passwordClearLayout.setVisibility(View.VISIBLE);
  }

  /**
   * The before-change and on-change callbacks do nothing, because only the final text decides
   * visibility.
   */
  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
