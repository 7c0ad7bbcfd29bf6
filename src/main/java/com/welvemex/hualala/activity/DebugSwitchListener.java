/*
 * Saves each new checked state of the debug switch through AppPrefs.setDebugDataSetting, and
 * changes nothing else.
 */
package com.welvemex.hualala.activity;

import android.widget.CompoundButton;

import com.welvemex.hualala.config.AppPrefs;

final class DebugSwitchListener
  implements CompoundButton.OnCheckedChangeListener
{
  private DebugSettingActivity activity;

  DebugSwitchListener(DebugSettingActivity paramDebugSettingActivity)
  {
    this.activity = paramDebugSettingActivity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean isChecked)
  {
    AppPrefs.setDebugDataSetting(isChecked);
  }
}
