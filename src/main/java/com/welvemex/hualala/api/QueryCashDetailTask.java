/*
 * Requests cash balance details as the pay_queryCashDetail dataset and turns each root record of
 * the reply into a UserCenterBalanceItemInfo. The converted items become the result's list in
 * record order, and callers read them with getList.
 */
package com.welvemex.hualala.api;

import com.welvemex.hualala.bean.UserCenterBalanceItemInfo;
import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.util.AppConfig;

import java.util.ArrayList;

final class QueryCashDetailTask extends BaseTask {
    private UserApi callback;

    public QueryCashDetailTask(UserApi userApi, RequestParams requestParams, ResultCallback resultCallback) {
        super(requestParams, resultCallback);
        this.callback = userApi;
    }

    @Override // com.welvemex.hualala.api.BaseTask
    protected final ApiResult fetch() {
        NamedDataset namedDataset = new NamedDatasetImpl();
        namedDataset.setDataset(RequestParamsBuilder.build(this.params));
        namedDataset.setName("pay_queryCashDetail");
        ApiResult apiResult = ApiTransport.request(AppConfig.getPayUrl(), namedDataset, false);
        // Without a dataset, the transport's result is passed back as is, with no list.
        if (apiResult.getDataSet() != null) {
            ArrayList arrayList = (ArrayList) apiResult.getDataSet().getRecords();
            int size = arrayList.size();
            ArrayList arrayList2 = new ArrayList();
            // An empty record list leaves the list unset, so getList returns null rather than an
            // empty list.
            if (arrayList != null && size > 0) {
                for (int i = 0; i < size; i++) {
                    UserCenterBalanceItemInfo userCenterBalanceItemInfo = new UserCenterBalanceItemInfo();
                    // Each item parses its own fields from one record, and no filtering or
                    // reordering happens here.
                    userCenterBalanceItemInfo.parse((Record) arrayList.get(i));
                    arrayList2.add(userCenterBalanceItemInfo);
                }
                apiResult.setList(arrayList2);
            }
        }
        return apiResult;
    }

    @Override // android.os.AsyncTask
    protected final Object doInBackground(Object[] objArr) {
        return fetch();
    }
}
