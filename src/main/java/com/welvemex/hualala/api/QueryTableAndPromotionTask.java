/*
 * Sends the params as the order_queryTableAndPromotion_phone dataset to the pay URL and hands back
 * the transport's ApiResult without parsing it. Callers started through
 * OrderApi.queryTableAndPromotion read the raw dataset themselves.
 */
package com.welvemex.hualala.api;

import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.util.AppConfig;

final class QueryTableAndPromotionTask extends BaseTask {
    public QueryTableAndPromotionTask(RequestParams requestParams, ResultCallback resultCallback) {
        super(requestParams, resultCallback);
    }

    @Override // com.welvemex.hualala.api.BaseTask
    protected final ApiResult fetch() {
        NamedDataset namedDataset = new NamedDatasetImpl();
        namedDataset.setDataset(RequestParamsBuilder.build(this.params));
        namedDataset.setName("order_queryTableAndPromotion_phone");
        return ApiTransport.request(AppConfig.getPayUrl(), namedDataset, false);
    }

    @Override // android.os.AsyncTask
    protected final Object doInBackground(Object[] objArr) {
        return fetch();
    }
}
