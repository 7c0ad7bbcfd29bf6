/*
 * Handles both replies of the often-ordered screen and tells them apart only by whether the
 * activity's adapter exists yet: before it does, the reply is the list of dishes, and after, it is
 * the answer to confirming the order. Either way the loading dialog is closed first. A confirmed
 * order has its totals copied into the activity's order, which then goes on with beforeView 9 and
 * typeInput 1.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.view.View;

import com.welvemex.hualala.api.ApiResult;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.dataset.Dataset;
import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.ToastUtil;

import java.util.List;

/**
 * Results of the often-ordered screen, both under request code 1: first the user's often-ordered
 * dishes (shown matched to the menu, with "去结算" to send them), then the dishes sent as in the
 * chosen-dishes screen: confirmed, the order goes on to its confirmation (or to the login first).
 */
final class OftenOrderRequestCallback implements ResultCallback {
	private ChooseMenuOftenOrderActivity activity;

	OftenOrderRequestCallback(ChooseMenuOftenOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int method, ApiResult apiResult) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.cancel();
		}
		// While myadapter is still null, the reply is taken as the dish list, and every later
		// reply is taken as the order confirmation.
		if (activity.myadapter == null) {
			showList(apiResult);
			return;
		}
		Dataset dataset = apiResult.getDataSet();
		Record first = dataset.getFirstRecord();
		// An errorMsg in the first record is shown and wins over the success flag.
		if (first != null && first.hasElement("errorMsg")) {
			ToastUtil.showToast(first.getElement("errorMsg").getValue());
		} else if ("sucess".equals(dataset.getProperty("confirmOrderSucess"))) {
			AppConfig.setServerTime(apiResult.getTitle());
			// Every record of every child dataset overwrites the same four totals, so the values
			// from the last record read are the ones kept.
			for (Dataset child : (List<Dataset>) dataset.getDatasets()) {
				for (Record record : (List<Record>) child.getRecords()) {
					activity.order.setScantTotal(record.findElement("scantTotal").getValue());
					activity.order.setCurrentReturnVoucher(record.findElement("currentReturnVoucher").getValue());
					activity.order.setOrderTotal(record.findElement("orderTotal").getValue());
					activity.order.setFoodAmount(record.findElement("foodAmount").getValue());
				}
			}
			Intent intent = new Intent();
			// Without a logged-in user, the same extras go to the login screen instead of the
			// confirmation.
			intent.setClass(activity, AppConfig.isUserLoggedIn ? OrderConfirmationInfoActivity.class : LoginActivity.class);
			intent.putExtra("UserOrder", activity.order);
			intent.putExtra("beforeView", 9);
			intent.putExtra("typeInput", 1);
			activity.startActivity(intent);
		} else if (dataset.getProperty("confirmCode") != null) {
			ToastUtil.showToast(dataset.getProperty("confirmCode"));
		}
	}

	/** The dishes, or the empty view when the user has none. */
	private void showList(ApiResult apiResult) {
		// A null list counts as empty. The empty view then replaces the list, and the title's
		// right button is left without text or listener.
		boolean none = apiResult.getList() == null || apiResult.getList().isEmpty();
		activity.mrelLayout.setVisibility(none ? View.GONE : View.VISIBLE);
		activity.noorder_rel.setVisibility(none ? View.VISIBLE : View.GONE);
		if (!none) {
			ChooseMenuOftenOrderActivity.showOftenFoods(activity, apiResult.getList());
			activity.titleBar.setNextText("去结算");
			activity.titleBar.getNextLayout().setOnClickListener(activity);
		}
	}

	@Override
	public void onFailure(int method, ApiResult apiResult) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.cancel();
		}
		// Any failure closes the dialog and only shows the error message. The screen stays as it
		// was.
		ToastUtil.showToast(apiResult.getErrorMessage());
	}
}
