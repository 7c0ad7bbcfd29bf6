/*
 * A pull-to-refresh sends message 8001 to the handler after 100 ms, dismisses search suggestions
 * and shows the search title. Completion closes the filter popup.
 */
package com.welvemex.hualala.activity;

final class ShopListRefreshListener
  implements ListRefreshListener
{
  private ShopSearchActivity activity;

  ShopListRefreshListener(ShopSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onRefresh()
  {
    activity.handler.sendEmptyMessageDelayed(8001, 100L);
    activity.searchHelper.dismissSuggestions();
    activity.showSearchTitle();
  }

  @Override
  public final void onRefreshComplete()
  {
    this.activity.hideFilterPopUp();
  }
}
