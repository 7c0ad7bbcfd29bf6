/*
 * Asks the city-by-GPS endpoint for a city. The request params are converted by
 * RequestParamsBuilder.build into a dataset named gps_city, and the transport result is handed
 * back without parsing.
 */
package com.welvemex.hualala.api;

import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.util.AppConfig;

/**
 * 根据定位获取城市.
 */
final class GpsCityTask extends BaseTask {

	private ApiClient apiClient;

	public GpsCityTask(ApiClient apiClient, RequestParams params,
			ResultCallback resultCallback) {
		super(params, resultCallback);
		this.apiClient = apiClient;
	}

	@Override
	protected final ApiResult fetch() {
		NamedDataset resultDataset = new NamedDatasetImpl();
		resultDataset.setDataset(RequestParamsBuilder.build(params));
		resultDataset.setName("gps_city");
		// Goes to the city-by-GPS URL rather than the pay URL used by the other tasks here.
		ApiResult result = ApiTransport.request(AppConfig.getCityByGpsUrl(),
				resultDataset, false);

		return result;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetch();
	}
}
