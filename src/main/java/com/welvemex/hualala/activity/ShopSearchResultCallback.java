/*
 * Handles shop search results (request code 1), and a failure stops the loading animation and
 * shows the fail tip. A success saves the keyword when there are matches and, in other-shops mode,
 * drops the current shop. It then appends the page to the loaded items or starts a new list, and
 * updates the adapter and footer state. It rebuilds the area and cuisine menus when no filter is
 * set.
 */
package com.welvemex.hualala.activity;

import android.text.TextUtils;
import android.view.View;

import com.welvemex.hualala.api.ApiResult;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.bean.AreaClassifyGroup;
import com.welvemex.hualala.bean.CuisineClassifyGroup;
import com.welvemex.hualala.bean.ShopSearchItemInfo;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.CacheFileUtil;
import com.welvemex.hualala.util.ToastUtil;
import com.welvemex.xinladao.resource.R;

final class ShopSearchResultCallback
  implements ResultCallback
{
  private ShopSearchActivity activity;

  ShopSearchResultCallback(ShopSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onFailure(int requestCode, ApiResult apiResult)
  {
    switch (requestCode)
    {
    case 1:
      activity.stopLoadingAnimation();
      this.activity.loadFailTip.setVisibility(View.VISIBLE);
      break;
    default:
      break;
    }
  }

  @Override
  public final void onSuccess(int requestCode, ApiResult apiResult)
  {
    switch (requestCode)
    {
    case 1:
    {
      activity.stopLoadingAnimation();
      activity.searchResults = apiResult.getList();
      // pageCount is the size of this page, or 0 when the response carries no list.
      if (activity.searchResults == null)
        activity.pageCount = 0;
      else
        activity.pageCount = activity.searchResults.size();
      // totalCount is the server's total across all pages. A nonzero total with a non-blank
      // keyword saves the keyword with spaces removed, so "hot pot" is stored as "hotpot".
      activity.totalCount = apiResult.getDataSet().getTotalSize();
      if (activity.totalCount != 0)
      {
        String keyword = activity.keyword.replaceAll(" ", "");
        if (!TextUtils.isEmpty(keyword))
        {
          // A failed save is printed and ignored, and the results still show.
          try
          {
            CacheFileUtil.saveKeyword(activity.appContext, keyword);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
      // A missing list ends here with a toast and leaves the current items unchanged.
      if (activity.searchResults == null)
      {
        ToastUtil.showToast(activity.getString(R.string.main_activity_tip1));
        break;
      }
      // Other-shops mode removes results whose shop id equals the current shopId.
      if (AppConfig.isOtherShopsMode)
      {
        for (int i = 0; i < activity.searchResults.size(); i++)
        {
          if (((ShopSearchItemInfo)activity.searchResults.get(i)).getShopId().equals(activity.shopId))
            activity.searchResults.remove(i);
        }
      }
      // A null or empty list is replaced and loadedCount is reset. Later pages are appended, and
      // loadedCount grows by the page size counted before any removal.
      if ((activity.shopItems != null) && (activity.shopItems.size() != 0))
      {
        activity.shopItems.addAll(activity.searchResults);
        activity.loadedCount += activity.pageCount;
      }
      else
      {
        activity.shopItems = activity.searchResults;
        activity.loadedCount = activity.pageCount;
      }
      activity.shopListAdapter.setItems(activity.shopItems);
      activity.shopListAdapter.notifyDataSetChanged();
      activity.shopListView.onLoadFinished();
      activity.shopListView.setVisibility(View.VISIBLE);
      // State 5: nothing more to load; state 3: more pages available
      if (activity.totalCount <= activity.loadedCount)
      {
        // Once everything is loaded, the footer is hidden when the list holds at most 10 items.
        activity.shopListView.loadState = 5;
        if (activity.shopItems.size() <= 10)
          activity.shopListView.hideFooter();
      }
      else
      {
        activity.shopListView.loadState = 3;
      }
      activity.shopListView.updateFooter();
      // The menus are rebuilt from this response only when neither an area id nor a cuisine id is
      // set.
      if ((TextUtils.isEmpty(activity.areaId)) && (TextUtils.isEmpty(activity.cuisineId)))
      {
        activity.areaList = AreaClassifyGroup.parseAreaGroups(apiResult.getDataSet());
        activity.cuisineList = CuisineClassifyGroup.parseCuisineGroups(apiResult.getDataSet());
        activity.initFilterMenus();
      }
      break;
    }
    default:
      break;
    }
  }
}
