/*
 * Handles taps in the first-level filter list. For area or cuisine, row 0 clears that filter,
 * reloads the shops and relabels the button, and any other row opens that group's second-level
 * list. For sort, a new choice resets the keyword and filters and restarts loading from location.
 */
package com.welvemex.hualala.activity;

import android.view.View;
import android.widget.AdapterView;

final class SortItemClickListener
  implements AdapterView.OnItemClickListener
{
  private ShopSearchActivity activity;

  SortItemClickListener(ShopSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    switch (activity.filterType)
    {
    case area:
      if (position == 0)
      {
        activity.areaIndex = 0;
        activity.areaId = null;
        activity.refreshShops();
        activity.hideFilterPopUp();
        activity.viewHolder.areaButton.setText((CharSequence)activity.menuItems.get(position));
        return;
      }
      activity.showAreaList(position);
      break;
    case cuisine:
      if (position == 0)
      {
        activity.cuisineIndex = 0;
        activity.cuisineId = null;
        activity.refreshShops();
        activity.hideFilterPopUp();
        activity.viewHolder.cuisineButton.setText((CharSequence)activity.menuItems.get(position));
        return;
      }
      activity.showCuisineList(position);
      break;
    case sort:
      // Picking the current sort again only closes the popup.
      if (position == activity.sortIndex)
      {
        activity.hideFilterPopUp();
        return;
      }
      activity.sortIndex = position;
      activity.applySortType();
      activity.keyword = "";
      activity.resetFilters();
      activity.searchHelper.dismissSuggestions();
      activity.shopListView.hideFooter();
      activity.clearResults();
      activity.showLoadingView();
      activity.startLocation();
      activity.hideFilterPopUp();
      return;
    default:
      break;
    }
    // The area and cuisine sub-list paths, and none, reach this refresh of the second-level
    // adapter.
    activity.level2Adapter.notifyDataSetChanged();
  }
}
