/*
 * Runs the search screen's UI messages. 8001 hides the keyboard, takes the search text as the
 * keyword and refreshes the shops. 8002 brings the selected first-level menu row into view.
 */
package com.welvemex.hualala.activity;

import android.os.Handler;
import android.os.Message;

final class ShopSearchHandler extends Handler
{
  private ShopSearchActivity activity;

  ShopSearchHandler(ShopSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 8001:
      activity.hideKeyboard();
      activity.keyword = activity.searchHelper.getSearchText();
      activity.refreshShops();
      break;
    case 8002:
      // Scroll the first-level menu only when the selected row is off screen
      if ((activity.currentFilterIndex <= activity.menuListLevel1.getLastVisiblePosition()) && (activity.currentFilterIndex >= activity.menuListLevel1.getFirstVisiblePosition()))
        break;
      // If row 12 is selected while rows 0 to 8 are visible, the list moves to show row 12.
      activity.menuListLevel1.setSelection(activity.currentFilterIndex);
      break;
    default:
      break;
    }
  }
}
