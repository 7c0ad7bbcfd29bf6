/*
 * Reacts to each edit of the search box. Empty text clears suggestions and hides the clear
 * controls. Other text shows them and, when gruop_id is "0", queries suggestions for the current
 * text.
 */
package com.welvemex.hualala.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.welvemex.hualala.util.SimpleTextWatcher;
import com.welvemex.xinladao.resource.R;

final class ShopSearchInputWatcher extends SimpleTextWatcher
{
  private ShopSearchActivity activity;

  ShopSearchInputWatcher(ShopSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void afterTextChanged(Editable editable)
  {
    // INVISIBLE keeps the button's space.
    if (TextUtils.isEmpty(editable))
    {
      activity.searchHelper.clearSuggestions();
      this.activity.clearButton.setVisibility(View.INVISIBLE);
      // Unlike the button, the container is set to GONE and gives up its space.
      this.activity.clearContainer.setVisibility(View.GONE);
    }
    else
    {
      if ("0".equals(activity.appContext.getResources().getString(R.string.gruop_id)))
        activity.searchHelper.querySuggestions(editable.toString());
      activity.clearButton.setVisibility(View.VISIBLE);
      this.activity.clearContainer.setVisibility(View.VISIBLE);
    }
  }
}
