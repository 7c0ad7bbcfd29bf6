/*
 * Fetches order details as the order_searchOrderDetail dataset, the same service name
 * OrderApi.queryOrderDetail passes when starting this task. Each root record of the reply becomes
 * a UserCenterOrderItemInfo, and these form the result's list in record order.
 */
package com.welvemex.hualala.api;

import com.welvemex.hualala.bean.UserCenterOrderItemInfo;
import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.util.AppConfig;

import java.util.ArrayList;

final class QueryOrderDetailTask extends BaseTask {
    public QueryOrderDetailTask(RequestParams requestParams, ResultCallback resultCallback) {
        super(requestParams, resultCallback);
    }

    @Override // com.welvemex.hualala.api.BaseTask
    protected final ApiResult fetch() {
        NamedDataset namedDataset = new NamedDatasetImpl();
        namedDataset.setDataset(RequestParamsBuilder.build(this.params));
        namedDataset.setName("order_searchOrderDetail");
        ApiResult apiResult = ApiTransport.request(AppConfig.getPayUrl(), namedDataset, false);
        // Without a dataset, the transport's result is returned unchanged.
        if (apiResult.getDataSet() != null) {
            ArrayList arrayList = (ArrayList) apiResult.getDataSet().getRecords();
            int size = arrayList.size();
            ArrayList arrayList2 = new ArrayList();
            // An empty record list leaves the list unset, so getList returns null.
            if (arrayList != null && size > 0) {
                for (int i = 0; i < size; i++) {
                    UserCenterOrderItemInfo userCenterOrderItemInfo = new UserCenterOrderItemInfo();
                    // Each item parses its own fields from one record, and none are dropped.
                    userCenterOrderItemInfo.parse((Record) arrayList.get(i));
                    arrayList2.add(userCenterOrderItemInfo);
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
