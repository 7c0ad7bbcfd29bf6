/*
 * Fetches the user's regular orders through the order_RegularOrderByUser request and converts each
 * returned record, in order, into a UserOftenFood.
 */
package com.welvemex.hualala.api;

import com.welvemex.hualala.bean.UserOftenFood;
import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.util.AppConfig;

import java.util.ArrayList;

/**
 * 获取用户常点菜异步请求
 * 
 */
final class OftenFoodTask extends BaseTask {
    public OftenFoodTask(RequestParams requestParams, ResultCallback resultCallback) {
        super(requestParams, resultCallback);
    }

    @Override
    protected final ApiResult runRequest() {
        NamedDataset ds = new NamedDatasetImpl();
        ds.setDataset(RequestParamsBuilder.build(requestParams));
        ds.setName("order_RegularOrderByUser");
        ApiResult r = ApiTransport.request(AppConfig.getPayUrl(), ds, false);

        if (r.getDataSet() != null) {
            ArrayList<Record> list = (ArrayList<Record>) r.getDataSet().getRecords();
            // len is 0 when the record list is null, so the loop is skipped and the result's list
            // is not set; an empty list behaves the same way.
            int len = list != null ? list.size() : 0;
            ArrayList<UserOftenFood> userOftenItems = new ArrayList<UserOftenFood>();
            if (list != null && len > 0) {
                for (int i = 0; i < len; i++) {
                    UserOftenFood of = new UserOftenFood();
                    of.updateFields(list.get(i));
                    userOftenItems.add(of);
                }
                // The converted list is attached only when at least one record came back; e.g.
                // three records yield three UserOftenFood items.
                r.setList(userOftenItems);
            }
        }
        return r;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return runRequest();
    }
}
