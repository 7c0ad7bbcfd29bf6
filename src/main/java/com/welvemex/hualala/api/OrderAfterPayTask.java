package com.welvemex.hualala.api;

import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.util.AppConfig;

/**
 * 获取付款后订单信息
 */
final class OrderAfterPayTask extends BaseTask {

    private UserOrder order;

    public OrderAfterPayTask(RequestParams params,
                             ResultCallback resultCallback, UserOrder order) {
        super(params, resultCallback);
        this.order = order;
    }

    @Override
    protected final ApiResult fetch() {
        NamedDataset resultDataset = new NamedDatasetImpl();
        resultDataset.setDataset(RequestParamsBuilder.build(params));
        resultDataset.setName("order_getOrderAfterPay");
        ApiResult result = ApiTransport.request(AppConfig.getPayUrl(), resultDataset, false);
        // The dataset's properties become the order's fields; its records are the ordered dishes,
        // and the total is computed from them. The filled order is returned as the result's extra.
        if (result.getDataSet() != null) {
            order.setOrderFields(result.getDataSet().getProperties());
            order.setFoods(OrderApi.parseUserFoods(result.getDataSet().getRecords()));
            order.setOrderTotal(OrderApi.getOrderTotalFromRecords(result
                    .getDataSet().getRecords()));
            result.setExtra(order);
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return fetch();
    }
}
