/*
 * Handles the order confirmation request (code 1) for the menu screen, and a failure toasts the
 * error. A success is checked in order. An errorMsg in the first record is toasted and ends
 * handling. Otherwise, confirmOrderSucess equal to "sucess" saves the server time and order,
 * copies totals into the order, and opens confirmation or login. Otherwise, a confirmCode with
 * urlFlag "005" shows a one-button dialog, and any other non-empty confirmCode is toasted.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.welvemex.hualala.api.ApiResult;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.dataset.Dataset;
import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.order.OrderParamBuilder;
import com.welvemex.hualala.ui.ConfirmDialog;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.CacheFileUtil;
import com.welvemex.hualala.util.ToastUtil;

import java.util.Iterator;
import java.util.List;

final class OrderConfirmCallback
  implements ResultCallback
{
  final ChooseMenuHaveActivity activity;

  OrderConfirmCallback(ChooseMenuHaveActivity activity)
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
      // A null data set ends the success path with no feedback.
      if (apiResult.getDataSet() != null)
      {
        String errorMsg = null;
        // The first record and its errorMsg element may each be missing. The message is taken only
        // when both exist.
        if ((apiResult.getDataSet().getFirstRecord() != null) && (apiResult.getDataSet().getFirstRecord().findElement("errorMsg") != null))
          errorMsg = apiResult.getDataSet().getFirstRecord().findElement("errorMsg").toString();
        if (errorMsg != null)
        {
          ToastUtil.showToast(errorMsg);
          break;
        }
        String confirmResult = apiResult.getDataSet().getProperty("confirmOrderSucess");
        if ((confirmResult != null) && (confirmResult.equals("sucess")))
        {
          // The response title carries the server time. It is stored as the menu save time and
          // passed into the order parameters cached under userFoodList.
          AppConfig.setServerTime(apiResult.getTitle());
          AppPrefs.setShopMenuSaveTime(AppConfig.getServerTime());
          CacheFileUtil.saveObject("userFoodList", OrderParamBuilder.buildOrderParams(AppConfig.getServerTime(), activity.order, activity.foods));
          Iterator datasets = apiResult.getDataSet().getDatasets().iterator();
          while (datasets.hasNext())
          {
            // Each record of each nested data set overwrites the same four order totals, so the
            // last record read decides them.
            for (Record record : (List<Record>) ((Dataset) datasets.next()).getRecords())
            {
              activity.order.setScantTotal(record.findElement("scantTotal").getValue());
              activity.order.setCurrentReturnVoucher(record.findElement("currentReturnVoucher").getValue());
              activity.order.setOrderTotal(record.findElement("orderTotal").getValue());
              activity.order.setFoodAmount(record.findElement("foodAmount").getValue());
            }
          }
          // Logged-in users go straight to confirmation with request code 1. Others go to login
          // with typeInput 1, which on success continues to order confirmation.
          if (AppConfig.isUserLoggedIn)
          {
            Intent confirmIntent = new Intent();
            confirmIntent.setClass(activity.appContext, OrderConfirmationInfoActivity.class);
            confirmIntent.putExtra("UserOrder", activity.order);
            confirmIntent.putExtra("beforeView", 9);
            activity.startActivityForResult(confirmIntent, 1);
            break;
          }
          Intent loginIntent = new Intent();
          loginIntent.setClass(activity, LoginActivity.class);
          loginIntent.putExtra("UserOrder", activity.order);
          loginIntent.putExtra("beforeView", 9);
          loginIntent.putExtra("typeInput", 1);
          activity.startActivity(loginIntent);
          break;
        }
        // Either property may be missing (null); the checks below treat that as empty.
        String urlFlag = apiResult.getDataSet().getProperty("urlFlag");
        String confirmCode = apiResult.getDataSet().getProperty("confirmCode");
        if ((!TextUtils.isEmpty(confirmCode)) && (!TextUtils.isEmpty(urlFlag)) && (urlFlag.equals("005")))
        {
          ConfirmDialog dialog = new ConfirmDialog(activity);
          dialog.setTitleText("点菜提示");
          dialog.setMessageText(confirmCode + ":D");
          dialog.setConfirmText("确定");
          dialog.setSingleButton();
          // Both buttons get listeners that hold this callback and the dialog.
          dialog.setOnConfirmClickListener(new ConfirmDialogClickListener(this, dialog));
          dialog.setOnCancelClickListener(new CancelDialogClickListener(this, dialog));
          dialog.show();
          break;
        }
        // Without urlFlag "005", a non-empty confirmCode is only toasted.
        if (!TextUtils.isEmpty(confirmCode))
          ToastUtil.showToast(confirmCode);
      }
      break;
    default:
      break;
    }
  }
}
