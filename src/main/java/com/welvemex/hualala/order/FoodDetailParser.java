/*
 * Groups the dataset's flat records into a three-level tree: categories in the FoodDetail, foods
 * in each category and units in each food. The parser looks each level up by ID and creates an
 * entry only on first sight, so repeated IDs merge and only the first record's fields for a
 * category, food or unit are kept. A null dataset gives an empty FoodDetail.
 */
package com.welvemex.hualala.order;

import com.welvemex.hualala.bean.Food;
import com.welvemex.hualala.bean.FoodCategory;
import com.welvemex.hualala.bean.FoodDetail;
import com.welvemex.hualala.bean.FoodUnit;
import com.welvemex.hualala.dataset.Dataset;
import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.util.NumberParser;

import java.util.Iterator;
import java.util.List;

/**
 * 食物详情解析器，把数据集中的食物数据解析为食物数据结构
 */
public final class FoodDetailParser {

    /**
     * 把数据集转换为符合业务层需求的数据结构
     * 
     * @param dataset 数据集
     */
    public final static FoodDetail parseFoodDetail(final Dataset dataset) {
        int foodCategoryID = 0;
        String foodCategoryName = null;
        int foodID = 0;
        String foodName = null;
        int isSpecialty = 0;
        int isRecommend = 0;
        int isSetFood = 0;
        int maxNum = 0;
        // Counter for the IDs given to new foods. It starts at 0 on each call and runs across all
        // categories, so foods are numbered 0, 1, 2 in the order they first appear in the dataset.
        int newFoodID = 0;

        FoodDetail foodDetail = new FoodDetail();
        FoodCategory foodCategory = null;
        Food food = null;
        if (dataset != null) {
            List records = dataset.getRecords();

            // Records are handled in dataset order, which sets the order of categories, foods and
            // units in the result.
            Iterator it = records.iterator();
            while (it.hasNext()) {
                Record record = (Record) it.next();
                foodCategoryID = NumberParser.parseIntSafe(record
                        .getElement("foodCategoryID").getValue());
                foodCategoryName = record
                        .getElement("foodCategoryName").getValue();

                Iterator itFoodCategory;
                boolean exists = false;
                // The first pass only decides whether a category with this ID is already in the
                // list. The do-while below walks the list again and stops on that same category.
                for (itFoodCategory = foodDetail.getFoods().iterator(); itFoodCategory
                        .hasNext();) {
                    FoodCategory tempFoodCategory = (FoodCategory) itFoodCategory
                            .next();
                    if (foodCategoryID != tempFoodCategory.getId())
                        continue;
                    exists = true;
                    break;
                }

                if (exists) {
                    itFoodCategory = foodDetail.getFoods().iterator();
                    do {
                        if (!itFoodCategory.hasNext()) {
                            foodCategory = null;
                            break;
                        }
                        foodCategory = (FoodCategory) itFoodCategory.next();
                    } while (foodCategoryID != foodCategory.getId());
                } else {
                    foodCategory = new FoodCategory(foodCategoryID,
                            foodCategoryName);
                    foodDetail.getFoods().add(foodCategory);

                }
                // A category is added even when its ID is 0, but such a record adds no food or
                // unit to it.
                if (foodCategoryID != 0) {
                    foodID = NumberParser.parseIntSafe(record
                            .getElement("foodID").getValue());
                    foodName = record.getElement("foodName").getValue();
                    isSpecialty = NumberParser.parseIntSafe(record
                            .getElement("isSpecialty").getValue());
                    isRecommend = NumberParser.parseIntSafe(record
                            .getElement("isRecommend").getValue());
                    isSetFood = NumberParser.parseIntSafe(record
                            .getElement("isSetFood").getValue());
                    String setFoodDetailLst = record
                            .getElement("setFoodDetailLst").getValue();
                    String imagePath = record
                            .getElement("imgePath").getValue();
                    int isHasImage = NumberParser.parseIntSafe(record
                            .getElement("isHasImage").getValue());
                    maxNum = NumberParser.parseIntSafe(record
                            .getElement("minOrderCount").getValue());
                    int starLevel = NumberParser.parseIntSafe(record
                            .getElement("starLevel").getValue());
                    int isNew = NumberParser.parseIntSafe(record
                            .getElement("isNew").getValue());
                    String clickAlertMess = record
                            .getElement("clickAlertMess").getValue();
                    double imageHWP = NumberParser.parseDoubleSafe(record
                            .getElement("imageHWP").getValue());

                    // exists is reused for the food lookup and is reset here, since the category
                    // lookup may have left it true.
                    exists = false;
                    if (foodCategory.getFoods() != null
                            && foodCategory.getFoods().size() > 0) {
                        Iterator itFood;
                        for (itFood = foodCategory.getFoods().iterator(); itFood
                                .hasNext();) {
                            Food tempFood = (Food) itFood.next();
                            // Foods are matched on getCategoryId(), which holds the record's
                            // foodID (set at creation below), not on getId(), which holds the
                            // counter.
                            if (foodID != tempFood.getCategoryId())
                                continue;
                            exists = true;

                            break;
                        }

                    }
                    if (exists) {
                        Iterator itFood = foodCategory.getFoods().iterator();
                        do {
                            if (!itFood.hasNext()) {
                                food = null;
                                break;
                            }
                            food = (Food) itFood.next();
                        } while (foodID != food.getCategoryId());

                    } else {
                        food = new Food();
                        food.setId(newFoodID);
                        food.setCategoryId(foodID);
                        food.setName(foodName);

                        // Record fields go into setters of other names: isSpecialty to sortOrder,
                        // isRecommend to stockCount, isSetFood to saleCount, setFoodDetailLst to
                        // pictureUrl, imgePath to description, isHasImage to minOrderCount,
                        // minOrderCount to maxOrderCount, starLevel to packCount, isNew to rank
                        // and clickAlertMess to specification. Code that reads the Food finds each
                        // value through the getter matching these setters.
                        food.setSortOrder(isSpecialty);
                        food.setStockCount(isRecommend);
                        food.setSaleCount(isSetFood);
                        food.setPictureUrl(setFoodDetailLst);
                        food.setDescription(imagePath);
                        food.setMinOrderCount(isHasImage);
                        food.setMaxOrderCount(maxNum);
                        food.setPackCount(starLevel);
                        food.setRank(isNew);
                        food.setSpecification(clickAlertMess);
                        foodCategory.getFoods().add(food);

                        // The category name and the imageHWP number are stored on each new food as
                        // its unit name and its price.
                        food.setUnitName(foodCategoryName);
                        food.setPrice(imageHWP);

                        newFoodID++;
                    }

                    String unit = record.getElement("unit").getValue();
                    int itemID = NumberParser.parseIntSafe(record
                            .getElement("itemID").getValue());
                    String price = record.getElement("price").getValue();
                    String prePrice = record.getElement("prePrice")
                            .getValue();

                    boolean unitExists = false;

                    // Units are matched on getValue(), which holds itemID. A repeated itemID
                    // within one food adds nothing, while the same itemID under another food makes
                    // a separate unit.
                    if (food.getUnits() != null && food.getUnits().size() > 0) {
                        Iterator itFoodUnit;
                        for (itFoodUnit = food.getUnits().iterator(); itFoodUnit
                                .hasNext();) {
                            FoodUnit foodUnit = (FoodUnit) itFoodUnit.next();
                            if (itemID != foodUnit.getValue())
                                continue;
                            unitExists = true;

                            break;
                        }
                    }

                    if (!unitExists) {
                        FoodUnit foodUnit = new FoodUnit();
                        foodUnit.setName(unit);
                        foodUnit.setValue(itemID);
                        foodUnit.setPrice(price);

                        // The unit's price is the raw price string and its unit code is the
                        // prePrice string. Its ID is the foodID, so every unit of a food shares
                        // that ID.
                        foodUnit.setUnitCode(prePrice);
                        food.getUnits().add(foodUnit);
                        foodUnit.setId(foodID);
                    }
                }

            }

        }
        return foodDetail;
    }
}
