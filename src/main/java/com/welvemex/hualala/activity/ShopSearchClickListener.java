package com.welvemex.hualala.activity;

import android.view.View;

final class ShopSearchClickListener
  implements View.OnClickListener
{
  private ShopSearchActivity activity;

  ShopSearchClickListener(ShopSearchActivity paramShopSearchActivity)
  {
    this.activity = paramShopSearchActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Tapping the bound view only closes the filter pop-up.
    this.activity.hideFilterPopUp();
  }
}
