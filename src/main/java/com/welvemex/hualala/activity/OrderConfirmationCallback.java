/*
 * Receives the order-confirmation screen's request results and writes them into that activity's
 * fields. Method 3 loads the order with its voucher list and picks the selected voucher. Method 4
 * routes a submitted order by its success value. Method 5 checks a payment and method 8 shows the
 * voucher rebate. A missing order with a non-empty errorFlag opens the time error dialog. Failures
 * toast, except for the voucher-count label on method 8.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.welvemex.hualala.api.ApiResult;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.bean.ChooseShopVoucherInfo;
import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.NumberParser;
import com.welvemex.hualala.util.ToastUtil;
import com.welvemex.xinladao.resource.R;

import java.util.ArrayList;

final class OrderConfirmationCallback implements ResultCallback {

	private OrderConfirmationInfoActivity activity;
	
	OrderConfirmationCallback(OrderConfirmationInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * 调取接口成功时回调函数
	 * @param method 接口标示
	 * @param apiResult 响应数据
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int method, ApiResult apiResult) {
		// 关闭加载进度框
		if (activity.loadingDialog != null) {
			// Cancelled before any branch, so the dialog closes even for methods not handled
			// below; the field keeps its reference.
			activity.loadingDialog.cancel();
		}
		
		switch (method) {
			case 3:
				// The server time is stored from the title on every method-3 success, before
				// checking whether an order came back.
				AppConfig.setServerTime(apiResult.getTitle());
				if (apiResult.getExtra() != null){
					activity.userOrder = (UserOrder) apiResult.getExtra();
					
					activity.shopVoucherList = apiResult.getList();
					activity.promotionType = activity.userOrder.getPreferentialFlg();
					
					activity.selectedItemId = activity.userOrder.getSelectedItemId();
					if (activity.shopVoucherList != null && activity.shopVoucherList.size() > 0) {
						// The loop does not stop at a match, so the last voucher matching
						// selectedItemId wins. With a null or empty list, selectedShopVoucher
						// keeps its earlier value.
						for (ChooseShopVoucherInfo shopVoucherInfo : (ArrayList<ChooseShopVoucherInfo>) activity.shopVoucherList) {
							if (activity.selectedItemId.equals(shopVoucherInfo.getItemId())) {
								activity.selectedShopVoucher = shopVoucherInfo;
							}
						}
					} 
					activity.refreshOrderView();
				} else if(apiResult.getErrorFlag() != null && !apiResult.getErrorFlag().equals("")) {
					// With no order, a non-empty errorFlag is parsed as an int and shown with the
					// redirect URL; an empty flag leaves the screen unchanged.
					activity.showTimeErrorDialog(NumberParser.parseIntSafe(apiResult.getErrorFlag()), apiResult.getRedirectUrl());
				}
				break;
				
			case 4:
				if (apiResult.getExtra() != null) {
					activity.userOrder = (UserOrder) apiResult.getExtra();
					// Success value 1 opens the finish screen, 2 reports a changed date or
					// table and 3 hands the rest to the online payment. Other values do nothing.
					if (activity.userOrder.getSuccess() == 1) {
						openOrderFinish();
					} else if (activity.userOrder.getSuccess() == 2) {
						activity.showDateTableChanged();
					} else if (activity.userOrder.getSuccess() == 3) {
						activity.startAlipay();
					}
				} else if (!TextUtils.isEmpty(apiResult.getErrorFlag())) {
					activity.showTimeErrorDialog(NumberParser.parseIntSafe(apiResult.getErrorFlag()), apiResult.getRedirectUrl());
				}
				break;
				
			case 5:
				if (apiResult.getExtra() != null) {
					activity.userOrder = (UserOrder) apiResult.getExtra();
					// Any success value above zero opens the finish screen, for example 1 or 3;
					// zero or below toasts the pay_failed text.
					if (activity.userOrder.getSuccess() > 0) {
						openOrderFinish();
					} else {
						ToastUtil.showToast(activity.appContext.getString(R.string.pay_failed));
					}
				} 
				break;
				
			case 8:
				if (apiResult.getExtra() != null){
					activity.userOrder = (UserOrder) apiResult.getExtra();
					activity.showShopVoucherRebate(activity.userOrder.getVoucherValue());
				} 
				break;
		}
	}
	
	/**
	 * Passes the order and the user info to OrderFinishActivity, then finishes this screen so it
	 * is not left below the finish screen.
	 */
	private void openOrderFinish() {
		Intent intent = new Intent();
		intent.setClass(activity.appContext, OrderFinishActivity.class);
		intent.putExtra("UserOrder", activity.userOrder);
		intent.putExtra("User", activity.userInfo);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * 调取接口加载数据失败时回调函数
	 * @param method 接口标示
	 * @param apiResult 响应数据
	 */
	@Override
	public void onFailure(int method, ApiResult apiResult) {
		// 关闭加载进度框
		if (activity.loadingDialog != null) {
			activity.loadingDialog.cancel();
		}
		
		switch (method) {
			// Method 3 also shows the load-failure view. It still reaches the toast in the next
			// switch, because only method 8 is handled differently there.
			case 3:
				activity.showLoadFail();
		}
		
		switch (method) {
			case 8:
				// Method 8 reports the failure in the voucher count label instead of a toast.
				activity.tvFanShopVoucherNum.setText("获取失败");
				break;
			default:
				ToastUtil.showToast(apiResult.getErrorMessage());
				break;
		}
	}
	
}
