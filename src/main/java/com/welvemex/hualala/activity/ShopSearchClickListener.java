/*
 * A click on the attached view only closes the search screen's filter popup.
 */
package com.welvemex.hualala.activity;

import android.view.View;

final class ShopSearchClickListener
  implements View.OnClickListener
{
  private ShopSearchActivity activity;

  ShopSearchClickListener(ShopSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.hideFilterPopUp();
  }
}
