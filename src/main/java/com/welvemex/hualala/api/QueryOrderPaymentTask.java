/*
 * Sends "pay_orderPayment" to the pay URL and splits on the reply's isSuccess property.
 */
package com.welvemex.hualala.api;

import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.util.AppConfig;

/**
 * Pays an order with balance, vouchers and credit. isSuccess above 0 puts the reply on the order
 * (1 paid, 2 time or table taken, 3 the rest to pay online); otherwise the server's message and
 * flag go to redirectUrl and errorFlag, as in OnlinePayTask.
 */
final class QueryOrderPaymentTask extends BaseTask {
    /**
     * Supplied by the caller and filled in place, so the extra handed to the callback is this same
     * object.
     */
    private UserOrder order;

    public QueryOrderPaymentTask(RequestParams requestParams, ResultCallback resultCallback, UserOrder userOrder) {
        super(requestParams, resultCallback);
        this.order = userOrder;
    }

    @Override // com.welvemex.hualala.api.BaseTask
    protected final ApiResult fetch() {
        NamedDataset namedDataset = new NamedDatasetImpl();
        namedDataset.setDataset(RequestParamsBuilder.build(this.params));
        namedDataset.setName("pay_orderPayment");
        ApiResult apiResult = ApiTransport.request(AppConfig.getPayUrl(), namedDataset, false);
        if (apiResult.getDataSet() != null) {
            Object obj = apiResult.getDataSet().getProperties().get("isSuccess");
            // The value is read through toString and parseInt: "1" or "3" take the success branch,
            // while a missing value or "0" takes the else branch; text that is not an integer
            // makes parseInt throw.
            if (obj != null && Integer.parseInt(obj.toString()) > 0) {
                // The order is changed here on the background thread, before the callback runs.
                this.order.setOrderFields(apiResult.getDataSet().getProperties());
                apiResult.setExtra(this.order);
            } else {
                apiResult.setRedirectUrl(apiResult.getDataSet().getProperty("erroMsg"));
                apiResult.setErrorFlag(apiResult.getDataSet().getProperty("erroFlag"));
            }
        }
        return apiResult;
    }

    @Override // android.os.AsyncTask
    protected final Object doInBackground(Object[] objArr) {
        return fetch();
    }
}
