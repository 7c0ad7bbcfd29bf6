package com.welvemex.hualala.api;

import android.content.Context;

/**
 * Entry points for the shop list, a shop's page and its menu. Each one wraps its arguments in a
 * task and starts it.
 */
public final class FoodListRequester {
    private Context context;

    public FoodListRequester(Context context) {
        this.context = context;
    }

    /** The shops of a city, filtered, sorted and paged as the params say. */
    public static void request(RequestParams requestParams, ResultCallback resultCallback) {
        new SearchShopLuceneTask(requestParams, resultCallback).start("");
    }

    /** Keyword suggestions (record.keyword, record.cityID, paged); the result's list holds SearchShopKeywordItems. */
    public static void queryKeywords(RequestParams requestParams, ResultCallback resultCallback) {
        new SearchShopKeywordTask(requestParams, resultCallback).start("");
    }

    /** One shop's page. */
    public final void request(RequestParams requestParams, ResultCallback resultCallback, String shopId) {
        new QueryShopInfoTask(requestParams, resultCallback, shopId).start("shop_queryShopInfoMb", this.context);
    }

    public final void queryFoodList(RequestParams requestParams, ResultCallback resultCallback) {
        new ShopFoodTask(requestParams, resultCallback).start("shop_queryShopFood", this.context);
    }
}
