/*
 * Asks for an order's payment status through pay_queryPayStatusByMobile. The reply's root
 * properties are copied into the caller's UserOrder, which is then attached as the result's extra.
 */
package com.welvemex.hualala.api;

import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.util.AppConfig;

final class QueryPayStatusTask extends BaseTask {
    private UserOrder order;

    public QueryPayStatusTask(RequestParams requestParams, ResultCallback resultCallback, UserOrder userOrder) {
        super(requestParams, resultCallback);
        this.order = userOrder;
    }

    @Override // com.welvemex.hualala.api.BaseTask
    protected final ApiResult fetch() {
        NamedDataset namedDataset = new NamedDatasetImpl();
        namedDataset.setDataset(RequestParamsBuilder.build(this.params));
        namedDataset.setName("pay_queryPayStatusByMobile");
        ApiResult apiResult = ApiTransport.request(AppConfig.getPayUrl(), namedDataset, false);
        if (apiResult.getDataSet() != null) {
            // The order is changed in place, so the caller's object shows the status even without
            // reading the extra. With no dataset, the order is left untouched.
            this.order.setOrderFields(apiResult.getDataSet().getProperties());
            apiResult.setExtra(this.order);
        }
        return apiResult;
    }

    @Override // android.os.AsyncTask
    protected final Object doInBackground(Object[] objArr) {
        return fetch();
    }
}
