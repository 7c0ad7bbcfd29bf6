/*
 * Starts the order and payment requests and parses order food rows. Each static launcher wraps its
 * arguments in one task and starts it with an empty string. The two instance methods instead start
 * their task with a service name and the Context from RequestParamsBuilder. parseUserFoods and
 * getOrderTotalFromRecords read the same row fields (foodID, foodAmount, foodPrice, foodOrigPrice)
 * from dataset records: the first builds UserFood objects and the second sums a price.
 */
package com.welvemex.hualala.api;

import android.content.Context;

import com.welvemex.hualala.bean.UserFood;
import com.welvemex.hualala.bean.UserFoodUnit;
import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.dataset.Element;
import com.welvemex.hualala.dataset.ElementFactory;
import com.welvemex.hualala.dataset.Record;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class OrderApi extends RequestParamsBuilder {
    public OrderApi(Context context) {
        super(context);
    }

    // Groups consecutive food rows sharing a food id into one UserFood with its units.
    static ArrayList parseUserFoods(List list) {
        ArrayList foods = new ArrayList();
        int lastFoodId = 0;
        UserFood food = null;
        for (Record record : (List<Record>) list) {
            int foodId = Integer.parseInt(record.findElement("foodID").toString());
            // A new UserFood starts whenever the id differs from the previous row, so only
            // adjacent rows merge. Ids 5, 5, 7, 5 give three foods: 5 with two units, then 7, then
            // 5 again.
            if (lastFoodId != foodId) {
                if (food != null) {
                    foods.add(food);
                }
                // Name and category come only from the first row of each group, and later rows in
                // the group add units only.
                String foodName = record.findElement("foodName").toString();
                String categoryName = record.findElement("foodPFCategoryName").toString();
                food = new UserFood();
                food.setFoodUnitId(foodId);
                food.setFoodName(foodName);
                food.setFoodDescription(categoryName);
            } else {
                foodId = lastFoodId;
            }
            int unitId = Integer.parseInt(record.findElement("foodUnitId").toString());
            int amount = Integer.parseInt(record.findElement("foodAmount").toString());
            float price = Float.parseFloat(record.findElement("foodPrice").toString());
            // Thousands separators are stripped before parsing, so "1,250.00" becomes 1250.0.
            float origPrice = Float.parseFloat(record.findElement("foodOrigPrice").toString().replaceAll(",", ""));
            String unitName = record.findElement("foodUnit").toString();
            UserFoodUnit unit = new UserFoodUnit();
            unit.setCount(amount);
            unit.setUnitId(unitId);
            // The original price is stored through setQuantity and the current price through
            // setPrice.
            unit.setQuantity(origPrice);
            unit.setPrice(price);
            unit.setUnitName(unitName);
            food.getUserFoodUnits().add(unit);
            lastFoodId = foodId;
        }
        // No later id change flushes the last group, so it is added here. An empty input returns
        // an empty list.
        if (food != null) {
            foods.add(food);
        }
        return foods;
    }

    /**
     * The total of an order's food rows, two decimals. Each row costs foodAmount times its
     * foodOrigPrice, or its foodPrice when foodOrigPrice is below 0, as the menu sums the dishes.
     */
    static String getOrderTotalFromRecords(List list) {
        float total = 0;
        for (Record record : (List<Record>) list) {
            float price = Float.parseFloat(record.findElement("foodPrice").toString());
            float origPrice = Float.parseFloat(record.findElement("foodOrigPrice").toString().replaceAll(",", ""));
            // Example: a row with foodPrice 8, foodOrigPrice 10 and amount 3 adds 30. With
            // foodOrigPrice -1 the same row adds 24 instead.
            total += (origPrice < 0 ? price : origPrice)
                    * Integer.parseInt(record.findElement("foodAmount").toString());
        }
        // DecimalFormat rounds half-even to two places, so a total of 54 gives "54.00". The
        // decimal separator follows the default locale.
        return new DecimalFormat("0.00").format(total);
    }

    public static void queryTableAndPromotion(RequestParams requestParams, ResultCallback resultCallback) {
        new QueryTableAndPromotionTask(requestParams, resultCallback).start("");
    }

    public static void submitFoodOrder(RequestParams requestParams, ResultCallback resultCallback, UserOrder userOrder, List list, boolean z) {
        HashMap hashMap = new HashMap();
        // Both keys and values are wrapped in single quotes, for example key 'orderKey' with value
        // 'K1'.
        hashMap.put("'orderKey'", "'" + userOrder.getOrderKey() + "'");
        if (z) {
            // With z set, the map also carries 'flag' with the quoted empty value ''.
            hashMap.put("'flag'", "''");
        }
        // Holds one record per unit of every food, each with quoted shopID, foodUnitID and
        // foodAmount. Two foods with 2 and 1 units give 3 records.
        ArrayList arrayList = new ArrayList();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int size2 = ((UserFood) list.get(i)).getUserFoodUnits().size();
            for (int i2 = 0; i2 < size2; i2++) {
                arrayList.add(ElementFactory.buildRecord(new Element[]{
                        ElementFactory.createElement("'shopID'", "'" + userOrder.getShopId() + "'"),
                        ElementFactory.createElement("'foodUnitID'",
                                "'" + ((UserFoodUnit) ((UserFood) list.get(i)).getUserFoodUnits().get(i2)).getUnitId() + "'"),
                        ElementFactory.createElement("'foodAmount'",
                                "'" + ((UserFoodUnit) ((UserFood) list.get(i)).getUserFoodUnits().get(i2)).getCount() + "'")}));
            }
        }
        new AddFoodsTask(requestParams, resultCallback, arrayList, hashMap).start("");
    }

    public static void queryShopByKeyword(RequestParams requestParams, ResultCallback resultCallback, String str) {
        new OrderTimeTask(requestParams, resultCallback, str).start("");
    }

    public static void queryOrderPayment(RequestParams requestParams, ResultCallback resultCallback, UserOrder userOrder) {
        new QueryOrderPaymentTask(requestParams, resultCallback, userOrder).start("");
    }

    public static void searchShops(RequestParams requestParams, ResultCallback resultCallback, String str) {
        new SearchShopsTask(requestParams, resultCallback, str).start("");
    }

    public static void queryUserGift(RequestParams requestParams, ResultCallback resultCallback) {
        new OftenFoodTask(requestParams, resultCallback).start("");
    }

    public static void queryPayStatus(RequestParams requestParams, ResultCallback resultCallback, UserOrder userOrder) {
        new QueryPayStatusTask(requestParams, resultCallback, userOrder).start("");
    }

    public static void queryOrderPaymentInfo(RequestParams requestParams, ResultCallback resultCallback, UserOrder userOrder) {
        new OrderAfterPayTask(requestParams, resultCallback, userOrder).start("");
    }

    public static void queryOrderCount(RequestParams requestParams, ResultCallback resultCallback, UserOrder userOrder) {
        new ReturnVoucherTask(requestParams, resultCallback, userOrder).start("");
    }

    public static void onlinePay(RequestParams requestParams, ResultCallback resultCallback, UserOrder userOrder) {
        new OnlinePayTask(requestParams, resultCallback, userOrder).start("");
    }

    public final void confirmPaySuccess(String str, ResultCallback resultCallback, UserOrder userOrder) {
        // Request code 5 travels with the params. The query asks for page 1 with 20 rows for the
        // given order key.
        RequestParams requestParams = new RequestParams(5);
        requestParams.put("record.orderKey", str);
        requestParams.put("pageNo", Integer.valueOf(1));
        requestParams.put("pageSize", Integer.valueOf(20));
        // Unlike the static launchers, this one names the service and passes the Context from
        // RequestParamsBuilder.
        new PaySuccessTask(requestParams, resultCallback, userOrder).start("pay_paySuccess", this.context);
    }

    public final void queryOrderDetail(RequestParams requestParams, ResultCallback resultCallback) {
        new QueryOrderDetailTask(requestParams, resultCallback).start("order_searchOrderDetail", this.context);
    }
}
