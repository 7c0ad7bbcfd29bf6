package com.welvemex.hualala.api;

import com.welvemex.hualala.bean.OrderShopBundle;
import com.welvemex.hualala.bean.OrderParamsDs;
import com.welvemex.hualala.bean.PromotionRuleDs;
import com.welvemex.hualala.bean.ShopInfo;
import com.welvemex.hualala.bean.TimeRule;
import com.welvemex.hualala.dataset.Dataset;
import com.welvemex.hualala.dataset.NamedDataset;
import com.welvemex.hualala.dataset.NamedDatasetImpl;
import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.util.AppConfig;

import java.util.ArrayList;
import java.util.Map;

/**
 * Builds an OrderShopBundle from named sub-datasets. The assessmentDs total becomes the item
 * count. shopTimeDs becomes TimeRules, promotionRuleDs becomes promotions, and orderParamsDs
 * becomes comments. The root properties become ShopInfo.
 */
final class QueryShopInfoTask extends BaseTask {
    private String shopId;

    public QueryShopInfoTask(RequestParams requestParams, ResultCallback resultCallback, String str) {
        super(requestParams, resultCallback);
        this.shopId = str;
    }

    @Override // com.welvemex.hualala.api.BaseTask
    protected final ApiResult fetch() {
        NamedDataset namedDataset = new NamedDatasetImpl();
        namedDataset.setDataset(RequestParamsBuilder.build(this.params));
        namedDataset.setName("shop_queryShopInfoMb");
        ApiResult apiResult = ApiTransport.request(AppConfig.getPayUrl(), namedDataset, false);
        if (apiResult.getDataSet() != null) {
            OrderShopBundle orderShopBundle = new OrderShopBundle();
            Dataset dataset = apiResult.getDataSet().getDataset("assessmentDs");
            if (dataset != null) {
                // Uses the dataset's total size, not the number of records returned in this
                // response.
                orderShopBundle.setItemCount(dataset.getTotalSize());
            }
            Dataset dataset2 = apiResult.getDataSet().getDataset("shopTimeDs");
            if (dataset2 != null) {
                ArrayList arrayList = (ArrayList) dataset2.getRecords();
                int size = arrayList.size();
                if (arrayList != null && size > 0) {
                    ArrayList arrayList2 = new ArrayList();
                    for (int i = 0; i < size; i++) {
                        TimeRule timeRule = new TimeRule();
                        timeRule.populateFromJson((Record) arrayList.get(i));
                        arrayList2.add(timeRule);
                    }
                    orderShopBundle.setCategories(arrayList2);
                }
                // Time rules are saved under shopId even when shopTimeDs has no records.
                TimeRule.saveList(dataset2, this.shopId);
                // promotionRuleDs is read only when shopTimeDs exists, and it is assumed present
                // then. If it is missing, this throws NullPointerException.
                ArrayList arrayList3 = (ArrayList) apiResult.getDataSet().getDataset("promotionRuleDs").getRecords();
                int size2 = arrayList3.size();
                if (arrayList3 != null && size2 > 0) {
                    ArrayList arrayList4 = new ArrayList();
                    for (int i2 = 0; i2 < size2; i2++) {
                        PromotionRuleDs promotionRuleDs = new PromotionRuleDs();
                        promotionRuleDs.populate((Record) arrayList3.get(i2));
                        arrayList4.add(promotionRuleDs);
                    }
                    orderShopBundle.setPromotions(arrayList4);
                }
            }
            Dataset dataset3 = apiResult.getDataSet().getDataset("orderParamsDs");
            if (dataset3 != null) {
                ArrayList arrayList5 = (ArrayList) dataset3.getRecords();
                int size3 = arrayList5.size();
                if (arrayList5 != null && size3 > 0) {
                    ArrayList arrayList6 = new ArrayList();
                    for (int i3 = 0; i3 < size3; i3++) {
                        OrderParamsDs orderParamsDs = new OrderParamsDs();
                        orderParamsDs.loadFrom((Record) arrayList5.get(i3));
                        arrayList6.add(orderParamsDs);
                    }
                    orderShopBundle.setComments(arrayList6);
                }
                // The bundle is attached only when orderParamsDs exists. Without it, extra stays
                // null even if times and promotions were parsed.
                Map properties = apiResult.getDataSet().getProperties();
                ShopInfo shopInfo = new ShopInfo();
                shopInfo.populateFromMap(properties);
                orderShopBundle.setShopInfo(shopInfo);
                apiResult.setExtra(orderShopBundle);
            }
        }
        return apiResult;
    }

    @Override // android.os.AsyncTask
    protected final Object doInBackground(Object[] objArr) {
        return fetch();
    }
}
