/*
 * Sends "sys_syncClientRecord" to the pay URL and, when a dataset comes back, writes it to the
 * file cache before the unchanged result goes to the callback.
 */
package com.welvemex.hualala.api;

import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.CacheFileUtil;

/**
 * Reports the client record of a city; the reply's ads are stored as AD_INFO plus the city id.
 */
final class ClientRecordTask extends BaseTask {
    public ClientRecordTask(RequestParams requestParams, ResultCallback resultCallback) {
        super(requestParams, resultCallback);
    }

    @Override
    protected final ApiResult fetch() {
        NamedDataset namedDataset = new NamedDatasetImpl();
        namedDataset.setDataset(RequestParamsBuilder.build(this.params));
        namedDataset.setName("sys_syncClientRecord");
        ApiResult apiResult = ApiTransport.request(AppConfig.getPayUrl(), namedDataset, false);
        if (apiResult.getDataSet() != null) {
            // The key is per city: record.cityID 1001 gives AD_INFO1001, so readers must build the
            // same key. The save runs on the background thread, before onPostExecute.
            CacheFileUtil.saveJsonModel("AD_INFO" + this.params.getString("record.cityID"), apiResult.getDataSet());
        }
        return apiResult;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return fetch();
    }
}
