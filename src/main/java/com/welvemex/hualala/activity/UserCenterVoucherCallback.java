/*
 * Pages the voucher list. Each method-1 result either marks the list finished or appends to
 * dataList, then sets loadMoreState by comparing the loaded count with the server's total.
 * VoucherLoadMoreListener requests the following pages.
 */
package com.welvemex.hualala.activity;

import android.view.View;

import com.welvemex.hualala.api.ApiResult;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.util.ToastUtil;

final class UserCenterVoucherCallback implements ResultCallback {

	private UserCenterVoucherActivity activity;

	UserCenterVoucherCallback(UserCenterVoucherActivity activity) {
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
				if (activity.loadingDialog != null) {
					activity.loadingDialog.cancel();
				}
				activity.items = apiResult.getList();
				// getDataSet must be non-null here; its total size is compared below with the
				// accumulated list.
				activity.totalCount = apiResult.getDataSet().getTotalSize();
				// A null page marks the list finished without touching dataList, so any pages
				// already loaded stay shown.
				if (activity.items == null) {
					activity.promptView.setVisibility(View.VISIBLE);
					activity.adapter.notifyDataSetChanged();
					activity.listView.loadMoreState = 5;
					activity.listView.showEnd();
					break;
				}
				activity.promptView.setVisibility(View.GONE);
				// The first page becomes dataList itself, and later pages are appended to it.
				if (activity.dataList == null) {
					activity.dataList = activity.items;
				} else {
					activity.dataList.addAll(activity.items);
				}
				activity.adapter.setVouchers(activity.dataList);
				activity.adapter.notifyDataSetChanged();
				activity.listView.onLoadFinished();
				// 判断状态
				if (activity.totalCount != activity.dataList.size()){
					activity.listView.loadMoreState = 3;
				} else {
					activity.listView.loadMoreState = 5;
					if(activity.dataList.size() <= 10){
						activity.listView.showEnd();
					}
				}
				activity.listView.refreshFooter();
				break;
		}
	}
		
	/**
	 * 调取接口加载数据失败回调函数
	 * @param method 接口标示
	 * @param apiResult 响应数据
	 */
	@Override
	public void onFailure(int method, ApiResult apiResult) {
		switch (method) {
			case 1:
				if (activity.loadingDialog != null) {
					activity.loadingDialog.cancel();
				}
				ToastUtil.showToast("\u54ce\u5466\uff5e\u7f51\u7edc\u8fde\u63a5\u6709\u95ee\u9898\u54e6\uff5e");
				// 如果为第一次加载 数据列表为空 加载失败
				if (activity.dataList == null || activity.dataList.size() == 0) {
					activity.showLoadFail();
				} 
				break;
		}
	}

}
