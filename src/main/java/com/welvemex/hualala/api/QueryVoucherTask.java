/*
 * Sends "pay_searchVoucher" to the pay URL and parses each returned record into a new item object.
 * UserApi.requestVouchers starts it through the dialog under that same service name. When the
 * reply has no dataset, the result goes back with no list.
 */
package com.welvemex.hualala.api;

import com.welvemex.hualala.bean.UserCenterVoucherItemInfo;
import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.util.AppConfig;

import java.util.ArrayList;

/**
 * Turns each platform-voucher record into a UserCenterVoucherItemInfo, keeping the server's order.
 */
final class QueryVoucherTask extends BaseTask {
    public QueryVoucherTask(RequestParams requestParams, ResultCallback resultCallback) {
        super(requestParams, resultCallback);
    }

    @Override
    protected final ApiResult fetch() {
        NamedDataset namedDataset = new NamedDatasetImpl();
        namedDataset.setDataset(RequestParamsBuilder.build(this.params));
        namedDataset.setName("pay_searchVoucher");
        ApiResult apiResult = ApiTransport.request(AppConfig.getPayUrl(), namedDataset, false);
        if (apiResult.getDataSet() != null) {
            // The cast throws ClassCastException if getRecords returns a List that is not an
            // ArrayList.
            ArrayList records = (ArrayList) apiResult.getDataSet().getRecords();
            // As the other list tasks: no records leave getList() null.
            if (records != null && records.size() > 0) {
                ArrayList items = new ArrayList();
                // Walking by index keeps item i matched to record i.
                for (int i = 0; i < records.size(); i++) {
                    UserCenterVoucherItemInfo item = new UserCenterVoucherItemInfo();
                    // One fresh item per record, filled by its parse method.
                    item.parse((Record) records.get(i));
                    items.add(item);
                }
                apiResult.setList(items);
            }
        }
        return apiResult;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return fetch();
    }
}
