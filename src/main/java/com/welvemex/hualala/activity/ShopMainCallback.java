package com.welvemex.hualala.activity;

import com.welvemex.hualala.api.ApiResult;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.bean.OrderShopBundle;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.ToastUtil;

final class ShopMainCallback
  implements ResultCallback
{
  private ShopMainActivity activity;

  ShopMainCallback(ShopMainActivity paramShopMainActivity)
  {
    this.activity = paramShopMainActivity;
  }

  @Override
  public final void onFailure(int paramInt, ApiResult paramApiResult)
  {
    // The loading dialog is closed first for every request code.
    if (activity.loadingDialog != null)
      activity.loadingDialog.cancel();
    switch (paramInt)
    {
    // A request 1 failure shows both the error text and the load-failure tip.
    case 1:
      ToastUtil.showToast(paramApiResult.getErrorMessage());
      this.activity.loadFailTip.setVisibility(0);
      break;
    default:
      break;
    }
  }

  @Override
  public final void onSuccess(int paramInt, ApiResult paramApiResult)
  {
    if (activity.loadingDialog != null)
      activity.loadingDialog.cancel();
    switch (paramInt)
    {
    case 1:
      // The scroll view and the user-agent suffix are set before the null check, so both take
      // effect even when no shop detail came back.
      activity.scrollView.setVisibility(0);
      AppConfig.setServerTime(paramApiResult.getTitle());
      activity.shopDetail = ((OrderShopBundle)paramApiResult.getExtra());
      if (activity.shopDetail != null)
        activity.bindShopView();
      break;
    default:
      break;
    }
  }
}
