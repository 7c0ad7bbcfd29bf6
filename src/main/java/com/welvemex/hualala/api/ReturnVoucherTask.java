/*
 * Queries return-dish vouchers through pay_getReturnShopVoucherService. When a dataset comes back,
 * its first record is copied into the caller's order as voucher info, and that order is attached
 * as the result's extra.
 */
package com.welvemex.hualala.api;

import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.util.AppConfig;

/**
 * 查询返菜券
 */
final class ReturnVoucherTask extends BaseTask {
	private UserOrder order;

	public ReturnVoucherTask(RequestParams params,
			ResultCallback resultCallback, UserOrder order) {
		super(params, resultCallback);
		this.order = order;
	}

	@Override
	protected final ApiResult fetch() {
		NamedDataset resultDataset = new NamedDatasetImpl();
		resultDataset.setDataset(RequestParamsBuilder.build(params));
		resultDataset.setName("pay_getReturnShopVoucherService");
		ApiResult result = ApiTransport.request(AppConfig.getPayUrl(),
				resultDataset, false);
		// With no dataset the order is left untouched and no extra is set.
		if (result.getDataSet() != null) {
			order.setVoucherInfo(result.getDataSet().getFirstRecord());
			result.setExtra(order);
		}
        return result;
		
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetch();
	}
}
