/*
 * Load-more adds one to pageNo before calling loadShops, so each call asks for the next page: page
 * 1 is followed by page 2.
 */
package com.welvemex.hualala.activity;

import com.welvemex.hualala.ui.widget.LoadMoreListener;

final class ShopPageLoadListener
  implements LoadMoreListener
{
  private ShopSearchActivity activity;

  ShopPageLoadListener(ShopSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onLoadMore()
  {
    activity.pageNo++;
    activity.loadShops();
  }
}
