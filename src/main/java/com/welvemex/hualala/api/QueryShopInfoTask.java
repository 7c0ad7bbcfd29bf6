/*
 * Loads a shop's details through shop_queryShopInfoMb and gathers the sub-datasets into one bundle
 * attached as the result's extra. Each sub-dataset is looked up by name and is optional, but the
 * parts are nested. Promotions are read, and the time rules saved, only when shopTimeDs exists.
 * The bundle is attached only when orderParamsDs exists, so a reply without it gives a result with
 * no extra, even when the other parts were parsed.
 */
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
 * Builds an OrderShopBundle from named sub-datasets. The assessmentDs total becomes the comment
 * count. shopTimeDs becomes TimeRules, promotionRuleDs becomes promotions, and orderParamsDs
 * becomes order params. The root properties become ShopInfo.
 */
final class QueryShopInfoTask extends BaseTask {
    /**
     * Key under which TimeRule.saveList stores this shop's time rules.
     */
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
        // Without a dataset, nothing is parsed and the transport's result is returned unchanged.
        if (apiResult.getDataSet() != null) {
            OrderShopBundle orderShopBundle = new OrderShopBundle();
            Dataset dataset = apiResult.getDataSet().getDataset("assessmentDs");
            if (dataset != null) {
                // The comment count is the dataset's total size, not the number of records it
                // carries.
                orderShopBundle.setCommentCount(dataset.getTotalSize());
            }
            Dataset dataset2 = apiResult.getDataSet().getDataset("shopTimeDs");
            if (dataset2 != null) {
                ArrayList timeRecords = (ArrayList) dataset2.getRecords();
                int size = timeRecords.size();
                // With no time records, setTimeRules is not called on the bundle.
                if (timeRecords != null && size > 0) {
                    ArrayList timeRules = new ArrayList();
                    for (int i = 0; i < size; i++) {
                        TimeRule timeRule = new TimeRule();
                        timeRule.populateFromJson((Record) timeRecords.get(i));
                        timeRules.add(timeRule);
                    }
                    orderShopBundle.setTimeRules(timeRules);
                }
                // saveList runs with the whole shopTimeDs even when it holds no records.
                TimeRule.saveList(dataset2, this.shopId);
                // promotionRuleDs is read only inside the shopTimeDs branch, and by name.
                ArrayList promotionRecords = (ArrayList) apiResult.getDataSet().getDataset("promotionRuleDs").getRecords();
                int size2 = promotionRecords.size();
                if (promotionRecords != null && size2 > 0) {
                    ArrayList promotions = new ArrayList();
                    for (int i2 = 0; i2 < size2; i2++) {
                        PromotionRuleDs promotionRuleDs = new PromotionRuleDs();
                        promotionRuleDs.populate((Record) promotionRecords.get(i2));
                        promotions.add(promotionRuleDs);
                    }
                    orderShopBundle.setPromotions(promotions);
                }
            }
            Dataset dataset3 = apiResult.getDataSet().getDataset("orderParamsDs");
            if (dataset3 != null) {
                ArrayList paramRecords = (ArrayList) dataset3.getRecords();
                int size3 = paramRecords.size();
                // With no parameter records, setOrderParams is skipped, but the shop info and
                // bundle are still attached below.
                if (paramRecords != null && size3 > 0) {
                    ArrayList orderParams = new ArrayList();
                    for (int i3 = 0; i3 < size3; i3++) {
                        OrderParamsDs orderParamsDs = new OrderParamsDs();
                        orderParamsDs.loadFrom((Record) paramRecords.get(i3));
                        orderParams.add(orderParamsDs);
                    }
                    orderShopBundle.setOrderParams(orderParams);
                }
                // ShopInfo is built from the root properties, and the bundle becomes the extra,
                // only here inside the orderParamsDs branch.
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
