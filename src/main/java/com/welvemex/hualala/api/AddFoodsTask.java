/*
 * Sends a phone food order to the pay endpoint. The caller's property map and food list are packed
 * into one dataset under the service name order_Phone_addFoods, and the transport result is
 * returned without parsing; the background step just runs fetch.
 */
package com.welvemex.hualala.api;

import com.welvemex.hualala.dataset.Dataset;
import com.welvemex.hualala.dataset.DatasetImpl;
import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.util.AppConfig;

import java.util.List;
import java.util.Map;

/**
 * 手机点菜.
 */
final class AddFoodsTask extends BaseTask {

	private List foods;
	private Map properties;

	public AddFoodsTask(RequestParams params, ResultCallback resultCallback,
			List foods, Map properties) {
		super(params, resultCallback);
		this.foods = foods;
		this.properties = properties;
	}

	@Override
	protected final ApiResult fetch() {
		NamedDataset resultDataset = new NamedDatasetImpl();
		Dataset dataset = new DatasetImpl();
		// Properties and records come straight from the constructor arguments, not from the
		// request params, which this task never passes to RequestParamsBuilder.
		dataset.putProperties(properties);
		dataset.setRecords(foods);
		resultDataset.setDataset(dataset);
		resultDataset.setName("order_Phone_addFoods");
		ApiResult result = ApiTransport.request(AppConfig.getPayUrl(),
				resultDataset, false);

		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetch();
	}
}
