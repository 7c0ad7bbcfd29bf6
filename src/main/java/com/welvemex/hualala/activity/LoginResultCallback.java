/*
 * Handles the login request's result for request code 1. On failure it closes the loading dialog,
 * shows a toast chosen from the server message, and clears the saved account and password. On
 * success it stores the returned user and access token and marks the user logged in. Then, by
 * typeInput, it returns to the caller, opens order confirmation, or closes the activities stacked
 * above the user center.
 */
package com.welvemex.hualala.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.welvemex.hualala.api.ApiResult;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.app.HualalaApp;
import com.welvemex.hualala.bean.UserInfo;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.ToastUtil;
import com.welvemex.xinladao.resource.R;

final class LoginResultCallback
  implements ResultCallback
{
  private LoginActivity activity;

  LoginResultCallback(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }

  @Override
  public final void onFailure(int requestCode, ApiResult apiResult)
  {
    // The dialog may never have been created, so both callbacks null-check it before cancelling.
    if (activity.loadingDialog != null)
      activity.loadingDialog.cancel();
    switch (requestCode)
    {
    case 1:
    {
      String message = apiResult.getMessage();
      // An empty or null message gets a fixed network-problem toast and skips the clearing below.
      if (TextUtils.isEmpty(message))
      {
        ToastUtil.showToast("哎呦～网络连接有问题哦～");
        break;
      }
      if (message.equals("40111"))
      {
        ToastUtil.showToast(activity.getString(R.string.login_activity_tip4));
        AppPrefs.setUserAccount(null);
        AppPrefs.setUserPassword(null);
      }
      else if (message.equals("400012"))
      {
        ToastUtil.showToast(activity.getString(R.string.login_activity_tip5));
        AppPrefs.setUserAccount(null);
        AppPrefs.setUserPassword(null);
      }
      else
      {
        // Any other code shows the server's detail text.
        ToastUtil.showToast(apiResult.getDetail());
      }
      // Every non-empty failure message ends with the saved account and password cleared.
      AppPrefs.setUserAccount(null);
      AppPrefs.setUserPassword(null);
      break;
    }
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
    {
      activity.userInfo = ((UserInfo)apiResult.getExtra());
      AppConfig.isUserLoggedIn = true;
      AppPrefs.setOauthAccessToken(activity.userInfo.getAccessToken());
      UserInfo.saveUser(activity.userInfo);
      // typeInput 2 sets AppConfig.openOftenOrderOnResume and finishes, which returns to the
      // screen below.
      if (activity.typeInput == 2)
      {
        AppConfig.openOftenOrderOnResume = true;
        activity.finish();
        break;
      }
      // typeInput 1 passes the pending order, the user and beforeView on to order confirmation.
      if (activity.typeInput == 1)
      {
        Intent intent = new Intent();
        intent.setClass(activity, OrderConfirmationInfoActivity.class);
        intent.putExtra("UserOrder", activity.userOrder);
        intent.putExtra("User", activity.userInfo);
        intent.putExtra("beforeView", activity.beforeView);
        activity.startActivity(intent);
        activity.finish();
        break;
      }
      // Close the activities opened above the user center, keeping the main screens alive
      for (int j = HualalaApp.activityList.size() - 1; (j >= 0) && (!((Activity)HualalaApp.activityList.get(j)).getClass().getName().equals("com.welvemex.hualala.activity.UserCenterActivity")); j--)
      {
        // The walk goes from the top of the stack down and finishes each activity except the four
        // named screens. It stops at the first UserCenterActivity, or after the bottom if there is
        // none.
        if ((!((Activity)HualalaApp.activityList.get(j)).getClass().getName().equals("com.welvemex.hualala.activity.MainActivity")) && (!((Activity)HualalaApp.activityList.get(j)).getClass().getName().equals("com.welvemex.hualala.activity.MoreActivity")) && (!((Activity)HualalaApp.activityList.get(j)).getClass().getName().equals("com.welvemex.hualala.activity.ShopSearchActivity")) && (!((Activity)HualalaApp.activityList.get(j)).getClass().getName().equals("com.welvemex.hualala.activity.NearShopActivity")))
          ((Activity)HualalaApp.activityList.get(j)).finish();
      }
      break;
    }
    default:
      break;
    }
  }
}
