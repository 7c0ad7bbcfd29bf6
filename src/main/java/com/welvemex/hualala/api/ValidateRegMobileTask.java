/*
 * Checks a registration mobile number by sending the params as the gozap_validateRegMobile dataset
 * to the pay URL. The transport's ApiResult is returned unparsed, so the caller reads the verdict
 * from its dataset.
 */
package com.welvemex.hualala.api;

import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.util.AppConfig;

final class ValidateRegMobileTask extends BaseTask {
    private UserApi callback;

    public ValidateRegMobileTask(UserApi userApi, RequestParams requestParams, ResultCallback resultCallback) {
        super(requestParams, resultCallback);
        this.callback = userApi;
    }

    @Override // com.welvemex.hualala.api.BaseTask
    protected final ApiResult fetch() {
        NamedDataset namedDataset = new NamedDatasetImpl();
        namedDataset.setDataset(RequestParamsBuilder.build(this.params));
        namedDataset.setName("gozap_validateRegMobile");
        return ApiTransport.request(AppConfig.getPayUrl(), namedDataset, false);
    }

    @Override // android.os.AsyncTask
    protected final Object doInBackground(Object[] objArr) {
        // AsyncTask hands this return value to onPostExecute on the main thread.
        return fetch();
    }
}
