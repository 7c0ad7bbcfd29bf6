/*
 * Reports a completed payment by sending the params as the pay_paySuccess dataset to the pay URL.
 * When the reply carries a dataset, a PaySuccessInfo is filled from it and attached as the
 * result's extra. Otherwise the result is returned as the transport built it, with no extra.
 */
package com.welvemex.hualala.api;

import com.welvemex.hualala.bean.PaySuccessInfo;
import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.util.AppConfig;

final class PaySuccessTask extends BaseTask {
    private UserOrder order;

    public PaySuccessTask(RequestParams requestParams, ResultCallback resultCallback, UserOrder userOrder) {
        super(requestParams, resultCallback);
        this.order = userOrder;
    }

    @Override // com.welvemex.hualala.api.BaseTask
    protected final ApiResult fetch() {
        NamedDataset namedDataset = new NamedDatasetImpl();
        namedDataset.setDataset(RequestParamsBuilder.build(this.params));
        namedDataset.setName("pay_paySuccess");
        ApiResult apiResult = ApiTransport.request(AppConfig.getPayUrl(), namedDataset, false);
        if (apiResult.getDataSet() != null) {
            PaySuccessInfo paySuccessInfo = new PaySuccessInfo();
            // populate receives the whole root dataset, not a nested one.
            paySuccessInfo.populate(apiResult.getDataSet());
            apiResult.setExtra(paySuccessInfo);
        }
        return apiResult;
    }

    @Override // android.os.AsyncTask
    protected final Object doInBackground(Object[] objArr) {
        return fetch();
    }
}
