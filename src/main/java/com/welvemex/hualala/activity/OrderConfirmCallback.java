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

/**
 * Result callback for the order confirmation request. It writes its results back into the
 * ChooseMenuHaveActivity it was created with.
 */
final class OrderConfirmCallback
  implements ResultCallback
{
  final ChooseMenuHaveActivity activity;

  OrderConfirmCallback(ChooseMenuHaveActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onFailure(int paramInt, ApiResult paramApiResult)
  {
    // The loading dialog is closed first. Only request code 1 shows the error text; other codes
    // are dropped silently.
    if (activity.loadingDialog != null)
      activity.loadingDialog.cancel();
    switch (paramInt)
    {
    case 1:
      ToastUtil.showToast(paramApiResult.getErrorMessage());
      break;
    default:
      break;
    }
  }

  @Override
  public final void onSuccess(int paramInt, ApiResult paramApiResult)
  {
    // The loading dialog is closed before any branch, so every outcome below, including the early
    // breaks, leaves it dismissed.
    if (activity.loadingDialog != null)
      activity.loadingDialog.cancel();
    switch (paramInt)
    {
    case 1:
      if (paramApiResult.getDataSet() != null)
      {
        String str1 = null;
        // An "errorMsg" element on the first record takes priority. When present it is shown and
        // nothing else in the response is read.
        if ((paramApiResult.getDataSet().getFirstRecord() != null) && (paramApiResult.getDataSet().getFirstRecord().findElement("errorMsg") != null))
          str1 = paramApiResult.getDataSet().getFirstRecord().findElement("errorMsg").toString();
        if (str1 != null)
        {
          ToastUtil.showToast(str1);
          break;
        }
        String str2 = paramApiResult.getDataSet().getProperty("confirmOrderSucess");
        // Only the exact value "sucess" counts as success. Any other value, or none, falls through
        // to the confirm code handling below.
        if ((str2 != null) && (str2.equals("sucess")))
        {
          // The title is stored first, so the menu save time and the cached order parameters both
          // read the new suffix.
          AppConfig.setServerTime(paramApiResult.getTitle());
          AppPrefs.setShopMenuSaveTime(AppConfig.getServerTime());
          CacheFileUtil.saveObject("userFoodList", OrderParamBuilder.buildOrderParams(AppConfig.getServerTime(), activity.order, activity.foods));
          Iterator localIterator1 = paramApiResult.getDataSet().getDatasets().iterator();
          while (localIterator1.hasNext())
          {
            // Every record of every nested dataset overwrites the same four order fields, so the
            // last record read wins.
            for (Record localRecord : (List<Record>) ((Dataset) localIterator1.next()).getRecords())
            {
              activity.order.setScantTotal(localRecord.findElement("scantTotal").getValue());
              activity.order.setCurrentReturnVoucher(localRecord.findElement("currentReturnVoucher").getValue());
              activity.order.setOrderTotal(localRecord.findElement("orderTotal").getValue());
              activity.order.setFoodAmount(localRecord.findElement("foodAmount").getValue());
            }
          }
          // LoginResultCallback sets this flag after a successful login. With it set, the order
          // goes straight to confirmation; otherwise the user logs in first with typeInput 1.
          if (AppConfig.isUserLoggedIn)
          {
            Intent localIntent2 = new Intent();
            localIntent2.setClass(activity.appContext, OrderConfirmationInfoActivity.class);
            localIntent2.putExtra("UserOrder", activity.order);
            localIntent2.putExtra("beforeView", 9);
            activity.startActivityForResult(localIntent2, 1);
            break;
          }
          Intent localIntent1 = new Intent();
          localIntent1.setClass(activity, LoginActivity.class);
          localIntent1.putExtra("UserOrder", activity.order);
          localIntent1.putExtra("beforeView", 9);
          localIntent1.putExtra("typeInput", 1);
          activity.startActivity(localIntent1);
          break;
        }
        // Either property may be missing (null); the checks below treat that as empty.
        String str3 = paramApiResult.getDataSet().getProperty("urlFlag");
        String str4 = paramApiResult.getDataSet().getProperty("confirmCode");
        // A non-empty code with urlFlag "005" gets a single-button dialog. Any other non-empty
        // code is only toasted, and an empty code shows nothing.
        if ((!TextUtils.isEmpty(str4)) && (!TextUtils.isEmpty(str3)) && (str3.equals("005")))
        {
          ConfirmDialog localConfirmDialog = new ConfirmDialog(activity);
          localConfirmDialog.setTitleText("点菜提示");
          localConfirmDialog.setMessageText(str4 + ":D");
          localConfirmDialog.setConfirmText("确定");
          localConfirmDialog.setSingleButton();
          localConfirmDialog.setOnConfirmClickListener(new ConfirmDialogClickListener(this, localConfirmDialog));
          localConfirmDialog.setOnCancelClickListener(new CancelDialogClickListener(this, localConfirmDialog));
          localConfirmDialog.show();
          break;
        }
        if (!TextUtils.isEmpty(str4))
          ToastUtil.showToast(str4);
      }
      break;
    default:
      break;
    }
  }
}
