/*
 * A general task for services whose reply needs no parsing: the service name comes from the
 * constructor instead of being fixed in fetch.
 */
package com.welvemex.hualala.api;

import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.util.AppConfig;

/**
 * Sends the named service and returns the result as-is. Callers inspect status and dataset
 * themselves.
 */
final class ServiceTask extends BaseTask {
    /**
     * Becomes the dataset's name, as user_changePassword does for UserApi.changePassword.
     */
    private String service;

    public ServiceTask(String service, RequestParams requestParams, ResultCallback resultCallback) {
        super(requestParams, resultCallback);
        this.service = service;
    }

    @Override
    protected final ApiResult fetch() {
        NamedDataset namedDataset = new NamedDatasetImpl();
        namedDataset.setDataset(RequestParamsBuilder.build(this.params));
        namedDataset.setName(service);
        // Always the pay URL, unlike LoginTask.
        return ApiTransport.request(AppConfig.getPayUrl(), namedDataset, false);
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return fetch();
    }
}
