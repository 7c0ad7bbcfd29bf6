/*
 * Fetches the user-centre summary through order_Phone_UserCenter and packs it into an OrderSummary
 * attached as the extra. The root properties carry the balances, and each root record pairs an
 * orderStatus with an orderCount, two of which are copied into the summary.
 */
package com.welvemex.hualala.api;

import com.welvemex.hualala.bean.OrderSummary;
import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.OrderStatus;

import java.util.ArrayList;
import java.util.Map;

final class QueryUserPointsTask extends BaseTask {
    public QueryUserPointsTask(RequestParams requestParams, ResultCallback resultCallback) {
        super(requestParams, resultCallback);
    }

    @Override // com.welvemex.hualala.api.BaseTask
    protected final ApiResult fetch() {
        NamedDataset namedDataset = new NamedDatasetImpl();
        namedDataset.setDataset(RequestParamsBuilder.build(this.params));
        namedDataset.setName("order_Phone_UserCenter");
        ApiResult apiResult = ApiTransport.request(AppConfig.getPayUrl(), namedDataset, false);
        if (apiResult.getDataSet() != null) {
            Map properties = apiResult.getDataSet().getProperties();
            OrderSummary orderSummary = new OrderSummary();
            // The balances go into fields with unrelated names: point into message, voucherBalance
            // into token, giftValueTotal into nextUrl and cashBalance into extra.
            orderSummary.setMessage((String) properties.get("point"));
            orderSummary.setToken((String) properties.get("voucherBalance"));
            orderSummary.setNextUrl((String) properties.get("giftValueTotal"));
            orderSummary.setExtra((String) properties.get("cashBalance"));
            apiResult.setExtra(orderSummary);
            ArrayList arrayList = (ArrayList) apiResult.getDataSet().getRecords();
            int size = arrayList.size();
            if (arrayList != null && size > 0) {
                for (int i = 0; i < size; i++) {
                    Record record = (Record) arrayList.get(i);
                    String obj = record.findElement("orderStatus").toString();
                    // The count for the createdwithuserinfo status goes to code and the count for
                    // status "20" to total. Other statuses are ignored, and a later record with
                    // the same status overwrites an earlier one.
                    if (obj.equals(OrderStatus.createdwithuserinfo.getValue())) {
                        orderSummary.setCode(Integer.parseInt(record.findElement("orderCount").toString()));
                    } else if (obj.equals("20")) {
                        orderSummary.setTotal(Integer.parseInt(record.findElement("orderCount").toString()));
                    }
                }
            }
        }
        return apiResult;
    }

    @Override // android.os.AsyncTask
    protected final Object doInBackground(Object[] objArr) {
        return fetch();
    }
}
