/*
 * Runs the pay_searchPoints query in the background and turns each returned record into a
 * UserCenterBalanceItemInfo. The items are attached to the result's list in record order.
 */
package com.welvemex.hualala.api;

import com.welvemex.hualala.bean.UserCenterBalanceItemInfo;
import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.util.AppConfig;

import java.util.ArrayList;

/**
 * 积分查询异步任务
 *
 */
final class PointsTask extends BaseTask{
	private UserApi listener;
	
	public PointsTask(UserApi listener, RequestParams requestParams, ResultCallback resultCallback) {
		super(requestParams, resultCallback);
		this.listener = listener;
	}

	@Override
	protected final ApiResult runRequest() {
		NamedDataset ds = new NamedDatasetImpl();
		ds.setDataset(RequestParamsBuilder.build(requestParams));
		ds.setName("pay_searchPoints");
		ApiResult r = ApiTransport.request(AppConfig.getPayUrl(), ds, false);
		if(r.getDataSet() != null){
			ArrayList<Record> list = (ArrayList<Record>) r.getDataSet().getRecords();
			// A null record list counts as length 0. With no records, the result's list is left
			// unset rather than set to an empty list.
			int len = list != null ? list.size() : 0;
			ArrayList<UserCenterBalanceItemInfo> items = new ArrayList<UserCenterBalanceItemInfo>();
			if(list != null && len > 0){
				for(int i=0; i<len; i++){
					UserCenterBalanceItemInfo item = new UserCenterBalanceItemInfo();
					// loadFrom fills each item from its record, so two records produce two items
					// in the same order.
					item.loadFrom(list.get(i));
					items.add(item);
				}
				r.setList(items);
			}
		}
		return r;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return runRequest();
	}
};
