/*
 * Runs the shop_queryShopFood request. When a dataset comes back,
 * FoodDetailParser.parseFoodDetail's result is stored as the ApiResult's extra rather than its
 * list; otherwise the result is returned as is.
 */
package com.welvemex.hualala.api;

import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.order.FoodDetailParser;
import com.welvemex.hualala.util.AppConfig;

/**
 * 点菜
 */
final class ShopFoodTask extends BaseTask {
	
	public ShopFoodTask(RequestParams requestParams, ResultCallback resultCallback) {
		super(requestParams, resultCallback);
	}

	@Override
	protected final ApiResult runRequest() {
		NamedDataset ds = new NamedDatasetImpl();
		ds.setDataset(RequestParamsBuilder.build(requestParams));
		ds.setName("shop_queryShopFood");
		
		ApiResult r = ApiTransport.request(AppConfig.getPayUrl(), ds, false);
		if (r.getDataSet() != null) {
			new FoodDetailParser();
			r.setExtra(FoodDetailParser.parseFoodDetail(r.getDataSet()));
		}
		
		return r;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return runRequest();
	}
}
