/*
 * Builds the named dataset from params and returns the transport's ApiResult with nothing added,
 * so any reply field has to be read from its dataset by the callback.
 */
package com.welvemex.hualala.api;

import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.util.AppConfig;

/**
 * Sends "order_queryOrderCache": the server's copy of the order being booked at a shop (shop,
 * day, order key, party and total in the params). The reply's processTime is the clock the
 * booking screen goes by.
 */
final class SearchShopsTask extends BaseTask {
	public SearchShopsTask(RequestParams requestParams, ResultCallback resultCallback, String shopId) {
		super(requestParams, resultCallback);
	}

	@Override
	protected final ApiResult fetch() {
		NamedDataset namedDataset = new NamedDatasetImpl();
		namedDataset.setDataset(RequestParamsBuilder.build(this.params));
		namedDataset.setName("order_queryOrderCache");
		// Neither status nor dataset is checked here; the callback's choice rests only on
		// ApiResult.isError.
		return ApiTransport.request(AppConfig.getPayUrl(), namedDataset, false);
	}

	@Override
	protected final Object doInBackground(Object[] objArr) {
		return fetch();
	}
}
