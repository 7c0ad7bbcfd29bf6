/*
 * Sends either a choose-time or a change-time order request, depending on whether an orderKey was
 * supplied. The order key from the response is then stored in the static AppConfig.orderKey.
 */
package com.welvemex.hualala.api;

import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.util.AppConfig;

/**
 * 选择或修改订单时间异步任务
 * 
 */
final class OrderTimeTask extends BaseTask {
    private String orderKey;

    public OrderTimeTask(RequestParams requestParams, ResultCallback resultCallback, String orderKey) {
        super(requestParams, resultCallback);
        this.orderKey = orderKey;
    }

    @Override
    protected final ApiResult runRequest() {
        NamedDataset ds = new NamedDatasetImpl();
        ds.setDataset(RequestParamsBuilder.build(requestParams));
        // A null orderKey selects order_chooseOrderTime_phone; any non-null key selects
        // order_changeOrderTime_phone.
        if (null == orderKey) {
            ds.setName("order_chooseOrderTime_phone");
        } else {
            ds.setName("order_changeOrderTime_phone");
        }

        ApiResult r = ApiTransport.request(AppConfig.getPayUrl(), ds, false);
        if(r.getDataSet() != null){
		 	 // The key comes from the first record's orderKey element, falling back to the dataset
		 	 // properties. If neither is present, AppConfig.orderKey keeps its previous value.
		 	 Record records = r.getDataSet().getFirstRecord();
		   	 if(records != null){
				 AppConfig.orderKey = records.findElement("orderKey").toString();
		   	} else {
				if(r.getDataSet().getProperties() != null){
					AppConfig.orderKey = (String) r.getDataSet().getProperties().get("orderKey");
				}
			}
		 }
        return r;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return runRequest();
    }
}
