/*
 * Applies the results of ChooseMenuActivityV2's requests to that activity's fields and decides
 * where the screen goes next. Result 1 caches the menu dataset, keeps the returned FoodDetail and
 * resets both panels. Result 2 checks an order confirmation. Errors are toasted only while
 * waitingResult is set. A confirmed order stores the server time, caches the built order
 * parameters, copies the totals into the order and opens the confirmation screen for a result.
 * When waitingResult is false, the screen always moves on to the date and table choice and
 * finishes. Both success paths end by closing and clearing loadingDialog.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;

import com.welvemex.hualala.api.ApiResult;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.bean.FoodDetail;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.dataset.Dataset;
import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.order.OrderParamBuilder;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.CacheFileUtil;
import com.welvemex.hualala.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

final class ChooseMenuCallback implements ResultCallback {

	private ChooseMenuActivityV2 activity;
	
	ChooseMenuCallback(ChooseMenuActivityV2 activity) {
		this.activity = activity;
	}

	/**
	 * 调取接口加载数据成功回调函数
	 * @param method 接口标示
	 * @param apiResult 响应数据
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int method, ApiResult apiResult) {
		switch (method) {
			case 1: 
				// The raw dataset is cached (as the JSON the screen reads back) under a key made
				// from the shop id before the panels are rebuilt.
				CacheFileUtil.saveJsonModel("FOOD_INFO" + activity.order.getShopId(), apiResult.getDataSet());
				// A null extra leaves both panels untouched; only a non-null FoodDetail clears
				// them and switches the right panel to list mode.
				activity.foodDetail = (FoodDetail) apiResult.getExtra();
				if (activity.foodDetail != null) {
					activity.rightPanel.clear();
					activity.rightPanel.showListMode();
					activity.leftPanel.clear();
				}
				break;
				
			case 2:
				if (apiResult.getDataSet() != null) {
					String errorMsg = null;
					// errorMsg is read only from the first record; when waitingResult is false, a
					// present message is ignored and the flow continues.
					if (apiResult.getDataSet().getFirstRecord() != null && apiResult.getDataSet().getFirstRecord().findElement("errorMsg") != null) {
						errorMsg = apiResult.getDataSet().getFirstRecord().findElement("errorMsg").toString();
					}
					// 校验错误
					if (errorMsg != null && activity.waitingResult) {
						ToastUtil.showToast(errorMsg);
						// This break leaves the whole switch, so the screen change below is
						// skipped, but the loading dialog at the end still closes.
						break;
					} 
		
					String confirmOrderSucess = apiResult.getDataSet().getProperty("confirmOrderSucess");
					// Anything other than the exact string sucess, including a missing property,
					// counts as not confirmed. Without a confirmCode, or with waitingResult false,
					// it falls through to the check after this block.
					if (confirmOrderSucess == null || !confirmOrderSucess.equals("sucess")) {
						String confirmCode = apiResult.getDataSet().getProperty("confirmCode");
						if (confirmCode != null && activity.waitingResult) {	// 提示错误码
							ToastUtil.showToast(confirmCode);
							break;
						}
					} else {	
						// The title is stored first because buildOrderParams reads it back through
						// getServerTime.
						AppConfig.setServerTime(apiResult.getTitle());
						AppPrefs.setShopMenuSaveTime(AppConfig.getServerTime());
						
						// 核对菜品后更新订单
						HashMap<String, Object> userOrderMap = OrderParamBuilder.buildOrderParams(AppConfig.getServerTime(), activity.order, activity.selectedFoods);
						
						// 保存全部订单信息
						CacheFileUtil.saveObject("UserOrder" + activity.order.getShopId(), userOrderMap);
						List<Dataset> datasets = apiResult.getDataSet().getDatasets();
						// Every record of every nested dataset is copied into the order, so when
						// there are several records the last one decides the three totals.
						for (Dataset dataset : datasets) {
							List<Record> items = dataset.getRecords();
							for (Record record : items) {
								// 选择用餐总人数
								activity.order.setScantTotal(record.findElement("scantTotal").getValue());
								// 订单可返现代金券金额
								activity.order.setCurrentReturnVoucher(record.findElement("currentReturnVoucher").getValue());
								// 总价
								activity.order.setOrderTotal(record.findElement("orderTotal").getValue());
							}
						}

						if (activity.waitingResult) {
							Intent intent = new Intent();
							intent.setClass(activity.appContext, OrderConfirmationInfoActivity.class);
							intent.putExtra("UserOrder", activity.order);
							intent.putExtra("beforeView", 7);
							// Request code 2 lets this activity receive the confirmation screen's
							// result; beforeView 7 travels with the order.
							activity.startActivityForResult(intent, 2);
						}
					}
				}
				
				// Runs for any result that did not break out above, including a null dataset, so a
				// screen not waiting for a result always moves to the date and table choice and
				// closes itself.
				if (!activity.waitingResult) {
					Intent intent = new Intent();
					intent.setClass(activity.appContext, ChooseDateTableActivity.class);
					intent.putExtra("UserOrder", activity.order);
					activity.startActivity(intent);
					activity.finish();
				}
				break;
		}
		
		// 关闭加载进度框
		if (activity.loadingDialog != null) {
			activity.loadingDialog.cancel();
			// Reached after both cases; nulling the field means a later callback finds no dialog
			// to cancel again.
			activity.loadingDialog = null;
		}
	}

	/**
	 * 调取接口加载数据失败回调函数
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
			// Only methods 1 and 2 toast the error message; any other method id only cancels the
			// dialog.
			case 1:
				ToastUtil.showToast(apiResult.getErrorMessage());
				break;
			case 2:
				ToastUtil.showToast(apiResult.getErrorMessage());
				break;
		}
	}
	
}
