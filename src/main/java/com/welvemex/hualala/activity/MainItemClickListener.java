package com.welvemex.hualala.activity;

import android.view.View;
import android.widget.AdapterView;

import com.welvemex.xinladao.resource.R;

final class MainItemClickListener
  implements AdapterView.OnItemClickListener
{
  private MainActivity activity;

  MainItemClickListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int position, long paramLong)
  {
    // The gruop_id resource picks the handler: "0" the default grid's, and any other value the
    // group grid's.
    if (activity.getString(R.string.gruop_id).equals("0"))
      MainActivity.handleDefaultGridItem(activity, position);
    else
      MainActivity.handleGroupGridItem(activity, position);
  }
}
