/*
 * Sends the params as the user_modifyAccountInfoWithPhone dataset to the pay URL and returns the
 * transport's ApiResult without parsing it, so the caller reads the outcome from its dataset.
 */
package com.welvemex.hualala.api;

import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.util.AppConfig;

final class ModifyAccountInfoTask extends BaseTask {
    private UserApi callback;

    public ModifyAccountInfoTask(UserApi userApi, RequestParams requestParams, ResultCallback resultCallback) {
        super(requestParams, resultCallback);
        this.callback = userApi;
    }

    @Override // com.welvemex.hualala.api.BaseTask
    protected final ApiResult fetch() {
        NamedDataset namedDataset = new NamedDatasetImpl();
        namedDataset.setDataset(RequestParamsBuilder.build(this.params));
        namedDataset.setName("user_modifyAccountInfoWithPhone");
        return ApiTransport.request(AppConfig.getPayUrl(), namedDataset, false);
    }

    @Override // android.os.AsyncTask
    protected final Object doInBackground(Object[] objArr) {
        // AsyncTask hands this return value to onPostExecute on the main thread.
        return fetch();
    }
}
