/*
 * Handles a tap in the second-level filter list. For area or cuisine it records the first-level
 * row and the tapped child's id, relabels the button, reloads the shops and closes the popup. For
 * sort it only closes the popup.
 */
package com.welvemex.hualala.activity;

import android.view.View;
import android.widget.AdapterView;

import com.welvemex.hualala.bean.AreaClassifyGroup;
import com.welvemex.hualala.bean.AreaClassifyLevel2;
import com.welvemex.hualala.bean.CuisineClassifyGroup;
import com.welvemex.hualala.bean.CuisineClassifyLevel2;

final class FilterItemClickListener
  implements AdapterView.OnItemClickListener
{
  private ShopSearchActivity activity;

  FilterItemClickListener(ShopSearchActivity paramShopSearchActivity)
  {
    this.activity = paramShopSearchActivity;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int position, long paramLong)
  {
    // Row 0 of the first-level menu is "all", so groups are offset by one
    switch (activity.filterType)
    {
    case area:
      activity.areaIndex = activity.currentFilterIndex;
      // position indexes the group's children: first-level row 3 with position 2 takes child 2 of
      // areaList entry 2.
      activity.areaId = ((AreaClassifyLevel2)((AreaClassifyGroup)activity.areaList.get(activity.currentFilterIndex - 1)).getChildren().get(position)).getId();
      // Child 0 puts the group's name from menuItems on the button; other children use their own
      // label from subMenuItems.
      activity.viewHolder.areaButton.setText(position == 0 ? (String)activity.menuItems.get(activity.currentFilterIndex) : (String)activity.subMenuItems.get(position));
      break;
    case cuisine:
      activity.cuisineIndex = activity.currentFilterIndex;
      activity.cuisineId = ((CuisineClassifyLevel2)((CuisineClassifyGroup)activity.cuisineList.get(activity.currentFilterIndex - 1)).getChildren().get(position)).getId();
      activity.viewHolder.cuisineButton.setText(position == 0 ? (String)activity.menuItems.get(activity.currentFilterIndex) : (String)activity.subMenuItems.get(position));
      break;
    // Sort returns early, so the shop list is not reloaded.
    case sort:
      activity.hideFilterPopUp();
      return;
    // none falls through to the reload and close below with no filter changed.
    default:
      break;
    }
    activity.refreshShops();
    activity.hideFilterPopUp();
  }
}
