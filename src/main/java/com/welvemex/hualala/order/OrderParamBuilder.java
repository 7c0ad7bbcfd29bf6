/*
 * Flattens one shop's order into a HashMap of string parameters. Each key is a field name followed
 * by the shop ID, the food's index and, for unit fields, the unit's index. It also edits the
 * caller's data: units with a count of 0 are removed from each food, and foods left with no units
 * are removed from orderList.
 */
package com.welvemex.hualala.order;

import com.welvemex.hualala.bean.UserFood;
import com.welvemex.hualala.bean.UserFoodUnit;
import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.util.ScreenUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 构建订单参数工具类
 */
public final class OrderParamBuilder {
    
    /**
     * 构建提交订单参数
     * @param orderTime 订餐时间
     */
    public static HashMap buildOrderParams(String orderTime, UserOrder userOrder, List orderList) {
        HashMap paramMap = new HashMap();
        int listSize = orderList.size();
        String shopID = null;
        // With shop ID "12", the second unit of food 0 gives keys such as "foodAmount1201", and
        // food 0 itself gives "foodID120".
        for(int i=0; i< listSize; i++){
            UserFood food = null;
            shopID = userOrder.getShopId();
            food = (UserFood) orderList.get(i);
            int size = food.getUserFoodUnits().size();
            for(int j= 0; j<size; j++){
                int count = ((UserFoodUnit)food.getUserFoodUnits().get(j)).getCount();
                // Removing a zero-count unit and stepping j back keeps the next unit on the same
                // index. The saved unit indexes stay contiguous, and size ends as the count of
                // kept units.
                if(count ==0){
                    food.getUserFoodUnits().remove(j);
                    size--;
                    j--;
                    continue;
                }
                //amount 数量
                paramMap.put("foodAmount"+shopID+i+j, "" + count);
                //foodUnitID  规格
                paramMap.put("foodUnitID"+shopID+i+j, "" + ((UserFoodUnit)food.getUserFoodUnits().get(j)).getUnitId() );
                //foodPrice   　当前新规格的单价 
                paramMap.put("foodPrice"+shopID+i+j, "" + ((UserFoodUnit)food.getUserFoodUnits().get(j)).getQuantity());
                //foodPrePrice 单价(规格值小于0时计价)
                paramMap.put("foodPrePrice"+shopID+i+j, "" + ((UserFoodUnit)food.getUserFoodUnits().get(j)).getPrice());
                //foodUnit 规格name
                paramMap.put("foodUnit"+shopID+i+j, ((UserFoodUnit)food.getUserFoodUnits().get(j)).getUnitName() );
            }
            // A food left with no units is dropped from the caller's list too, and i-- keeps the
            // next food on the same index, so the saved foods stay numbered without gaps.
            if(size ==0){
                orderList.remove(i);
                listSize--;
                i--;
                continue;
            }
            //foodID 美食id
            paramMap.put("foodID"+shopID+i, "" + food.getFoodUnitId());
            //foodName 美食名称
            paramMap.put("foodName"+shopID+i, food.getFoodName());
            //foodType 描述
            paramMap.put("foodType" + shopID + i, food.getFoodDescription());
            // sizeUnit tells the receiver how many unit indexes, 0 to size - 1, this food has.
            paramMap.put("sizeUnit"+shopID+i, "" + size);
        }
        // An empty orderList leaves shopID null, so these keys end in "null". orderTime must have
        // at least 12 characters, because characters 5 to 11 become saveTime.
        paramMap.put("shopID"+shopID, shopID);
        paramMap.put("saveTime" + shopID, orderTime.substring(5, 12));
        paramMap.put("orderKey" + shopID, userOrder.getOrderKey());
        paramMap.put("dateValue" + shopID, userOrder.getDateValue());
        paramMap.put("timeID" + shopID,userOrder.getOrderSnapshot());
        paramMap.put("person" + shopID, ScreenUtil.format(userOrder.getPerson()));
        paramMap.put("orderTotal" + shopID, userOrder.getOrderTotal());
        return paramMap;
    }
}
