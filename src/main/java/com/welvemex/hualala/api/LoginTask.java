/*
 * Sends the built params to the login URL rather than the pay URL and, unlike the other tasks,
 * sets no service name on the dataset.
 */
package com.welvemex.hualala.api;

import com.welvemex.hualala.bean.UserInfo;
import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.util.AppConfig;

/**
 * Logs in with the stored account and password. On success the extra is the UserInfo built from
 * the token and the user record.
 */
final class LoginTask extends BaseTask {
    public LoginTask(RequestParams requestParams, ResultCallback resultCallback) {
        super(requestParams, resultCallback);
    }

    @Override
    protected final ApiResult fetch() {
        NamedDataset namedDataset = new NamedDatasetImpl();
        namedDataset.setDataset(RequestParamsBuilder.build(this.params));
        ApiResult apiResult = ApiTransport.request(AppConfig.getLoginUrl(), namedDataset, true);
        if (apiResult.getDataSet() != null) {
            UserInfo userInfo = new UserInfo();
            // The token comes from the dataset's properties and the other fields from its first
            // record, both into one new UserInfo; without a dataset no extra is set.
            userInfo.updateAccessToken(apiResult.getDataSet().getProperties());
            userInfo.updateFields(apiResult.getDataSet().getFirstRecord());
            apiResult.setExtra(userInfo);
        }
        return apiResult;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return fetch();
    }
}
