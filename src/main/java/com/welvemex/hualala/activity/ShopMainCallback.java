/*
 * Handles the shop detail request (code 1) for the shop page, and both outcomes first close the
 * loading dialog. A failure toasts the error and shows the load-fail tip. A success shows the
 * scroll view, records the server time and binds the returned shop detail.
 */
package com.welvemex.hualala.activity;

import android.view.View;

import com.welvemex.hualala.api.ApiResult;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.bean.OrderShopBundle;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.ToastUtil;

final class ShopMainCallback
  implements ResultCallback
{
  private ShopMainActivity activity;

  ShopMainCallback(ShopMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onFailure(int requestCode, ApiResult apiResult)
  {
    if (activity.loadingDialog != null)
      activity.loadingDialog.cancel();
    switch (requestCode)
    {
    case 1:
      ToastUtil.showToast(apiResult.getErrorMessage());
      this.activity.loadFailTip.setVisibility(View.VISIBLE);
      break;
    default:
      break;
    }
  }

  @Override
  public final void onSuccess(int requestCode, ApiResult apiResult)
  {
    if (activity.loadingDialog != null)
      activity.loadingDialog.cancel();
    switch (requestCode)
    {
    case 1:
      // The scroll view and the server time are set before the null check, so both take
      // effect even when no shop detail came back.
      activity.scrollView.setVisibility(View.VISIBLE);
      AppConfig.setServerTime(apiResult.getTitle());
      // A null extra leaves shopDetail null, so the scroll view shows without bound shop data.
      activity.shopDetail = ((OrderShopBundle)apiResult.getExtra());
      if (activity.shopDetail != null)
        activity.bindShopView();
      break;
    default:
      break;
    }
  }
}
