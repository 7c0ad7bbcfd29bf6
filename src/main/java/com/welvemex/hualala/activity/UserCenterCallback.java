/*
 * Handles the user center's request results. Method 1 fills the account view and name, and methods
 * 2 and 3 load orders before opening the detail with the current orderStatusFilter. On failure,
 * every method hides the loading view and shows the fail tip.
 */
package com.welvemex.hualala.activity;

import android.text.TextUtils;
import android.view.View;

import com.welvemex.hualala.api.ApiResult;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.bean.OrderSummary;
import com.welvemex.hualala.bean.UserInfo;
import com.welvemex.hualala.bean.UserOrder;

final class UserCenterCallback implements ResultCallback {

	private UserCenterActivity activity;
	
	UserCenterCallback(UserCenterActivity activity) {
		this.activity = activity;
	}

	/**
	 * 调用接口加载数据成功后回调函数
	 * @param method 接口标示
	 * @param apiResult 响应数据
	 */
	@Override
	public void onSuccess(int method, ApiResult apiResult) {
		switch (method) {
			case 1:
				activity.scrollView.setVisibility(View.VISIBLE);
				activity.hideLoading();
				activity.accountInfo = (OrderSummary) apiResult.getExtra();
				activity.populateAccountView();

				// 关闭进度框
				if (activity.loadingDialog != null) {
					activity.loadingDialog.cancel();
				}
				
				// The nickname is shown when set; an empty or null nickname falls back to the
				// login name, read through a second loadUser call.
				String nickname = UserInfo.loadUser().getNickname();
				if (TextUtils.isEmpty(nickname)) {
					activity.nameView.setText(UserInfo.loadUser().getLoginName());
				} else {
					activity.nameView.setText(nickname);
				}
				break;
				
			case 2:
				activity.orderItems = apiResult.getList();
				// A null or empty list leaves the screen as it is and opens no detail.
				if (activity.orderItems != null && activity.orderItems.size() > 0) {
					activity.openOrderDetail(activity.orderStatusFilter);
				}
				break;
				
			case 3:
				activity.userOrder = (UserOrder) apiResult.getExtra();
				if (activity.userOrder != null) {
					activity.records = activity.userOrder.getFoods();
					// The foods are kept in records and set back on the order before the detail
					// opens.
					activity.userOrder.setFoods(activity.records);
					activity.openOrderDetail(activity.orderStatusFilter);
				} 
				break;
		}
	}

	/**
	 * 调用接口加载数据失败后回调函数
	 * @param method 接口标示
	 * @param apiResult 响应数据
	 */
	@Override
	public void onFailure(int method, ApiResult apiResult) {
		activity.hideLoading();
		activity.loadFailTip.setVisibility(View.VISIBLE);
		// Only method 2 also hides the scroll view; other methods leave it as it was.
		switch (method) {
			case 2:
				activity.scrollView.setVisibility(View.GONE);
				break;
		}
	}
	
}
