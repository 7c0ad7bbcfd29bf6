/*
 * Holds one menu item and its list of FoodUnit price units. Fields are filled through setters, and
 * writeToParcel and the Parcel constructor carry them in one shared order, units included as a
 * nested array. getMaxUnitValue and getMinUnitValue scan the units, parse each unit's price and
 * unitCode strings after stripping commas, and use unitCode when it is positive and price
 * otherwise. getUnits returns the live list.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvemex.hualala.util.NumberParser;

import java.util.ArrayList;
import java.util.List;

public class Food implements Parcelable {

    public static final Parcelable.Creator CREATOR = new FoodCreator();

    /** 商品ID */
    private int id;

    /** 类别ID */
    private int categoryId;

    /** 商品名 */
    private String name;

    /** 排序号 */
    private int sortOrder;

    /** 库存 */
    private int stockCount;

    /** 已售数量 */
    private int saleCount;

    /** 图片路径 */
    private String pictureUrl;

    /** 商品描述 */
    private String description;

    /** 单菜的最小点菜量 */
    private int minOrderCount;

    /** 单菜的最大点菜量 */
    private int maxOrderCount;

    /** 包含几个子菜 */
    private int packCount;

    /** 推荐指数 */
    private int rank;

    /** 单位名 */
    private String unitName;

    /** 规格 */
    private String specification;

    /** 单价 */
    private double price;

    /** 重量 */
    private int weight;

    /** 商品单位 */
    private List units;

    public Food() {
        super();
        units = new ArrayList();
    }

    /**
     * Reads must follow writeToParcel's order exactly, including the double for price between the
     * two string fields and weight.
     */
    Food(Parcel in) {
        units = new ArrayList();
        id = in.readInt();
        categoryId = in.readInt();
        name = in.readString();
        sortOrder = in.readInt();
        stockCount = in.readInt();
        saleCount = in.readInt();
        pictureUrl = in.readString();
        description = in.readString();
        minOrderCount = in.readInt();
        maxOrderCount = in.readInt();
        packCount = in.readInt();
        rank = in.readInt();
        unitName = in.readString();
        specification = in.readString();
        price = in.readDouble();
        weight = in.readInt();
        // Nested units are rebuilt with FoodUnit's class loader. A null or empty array leaves
        // units as the empty list created above, never null.
        Parcelable[] temp = in.readParcelableArray(FoodUnit.class.getClassLoader());
        if (temp != null && temp.length > 0) {
            units = new ArrayList();
            for (int i = 0; i < temp.length; i++) {
                units.add((FoodUnit)temp[i]);
            }
        }
    }

    public final int getPackCount() {
        return packCount;
    }

    public final void setPrice(double v) {
        price = v;
    }

    public final void setId(int v) {
        id = v;
    }

    public final void setPictureUrl(String v) {
        pictureUrl = v;
    }

    public final int getRank() {
        return rank;
    }

    public final void setWeight(int v) {
        weight = v;
    }

    public final void setUnitName(String v) {
        unitName = v;
    }

    public final String getSpecification() {
        return specification;
    }

    public final void setCategoryId(int v) {
        categoryId = v;
    }

    public final void setName(String v) {
        name = v;
    }

    public final int getCategoryId() {
        return categoryId;
    }

    public final void setSortOrder(int v) {
        sortOrder = v;
    }

    public final void setDescription(String v) {
        description = v;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getName() {
        return name;
    }

    public final void setStockCount(int v) {
        stockCount = v;
    }

    public final void setSpecification(String v) {
        specification = v;
    }

    public final int getSortOrder() {
        return sortOrder;
    }

    public final void setSaleCount(int v) {
        saleCount = v;
    }

    public final int getStockCount() {
        return stockCount;
    }

    public final void setMinOrderCount(int v) {
        minOrderCount = v;
    }

    public final String getPictureUrl() {
        return pictureUrl;
    }

    public final void setMaxOrderCount(int v) {
        maxOrderCount = v;
    }

    /**
     * Returns the internal list itself, so units added through it are seen by the unit-value scans
     * and by writeToParcel.
     */
    public final List getUnits() {
        return units;
    }

    public final void setPackCount(int v) {
        packCount = v;
    }

    public final String getDescription() {
        return description;
    }

    public final void setRank(int v) {
        rank = v;
    }

    public final int getMaxOrderCount() {
        return maxOrderCount;
    }

    public final String getUnitName() {
        return unitName;
    }

    public final int getId() {
        return id;
    }

    public final int getWeight() {
        return weight;
    }

    public final double getPrice() {
        return price;
    }

    /**
     * Returns the largest candidate over all units, where a unit contributes its unitCode if
     * positive, else its price. An empty list gives 0, and negative candidates never beat the
     * start value 0. For example, unit A with price "1,200" and unitCode parsing to 0 gives 1200,
     * and unit B with price "30" and unitCode "2.5" gives 2.5, so the result is 1200. Each unit's
     * price and unitCode must be non-null for replaceAll.
     */
    public final double getMaxUnitValue() {
        double value = 0;
        double price = 0;
        double unitCode = 0;
        int length = units.size();
        for (int j = 0; j < length; j++) {
            // Commas are removed first so grouped numbers such as "1,200" parse as 1200; the local
            // price shadows the field, which is not read here.
            price = NumberParser.parseDoubleSafe(((FoodUnit)units.get(j)).getPrice().replaceAll(",", ""));
            unitCode = NumberParser.parseDoubleSafe(((FoodUnit)units.get(j)).getUnitCode().replaceAll(",", ""));
            // unitCode 大于0时取其值，否则取价格
            if (unitCode > 0) {
                if (unitCode > value) {
                    value = unitCode;
                }
            } else if (price > value) {
                value = price;
            }
        }
        return value;
    }

    /**
     * Applies the same candidate rule but keeps the smallest, starting from 99999. An empty list
     * returns 99999, and a candidate of 99999 or more never lowers it. With units A and B from
     * getMaxUnitValue, the result is min(1200, 2.5) = 2.5.
     */
    public final double getMinUnitValue() {
        double value = 99999;
        double price = 0;
        double unitCode = 0;
        int length = units.size();
        for (int j = 0; j < length; j++) {
            price = NumberParser.parseDoubleSafe(((FoodUnit)units.get(j)).getPrice().replaceAll(",", ""));
            unitCode = NumberParser.parseDoubleSafe(((FoodUnit)units.get(j)).getUnitCode().replaceAll(",", ""));
            // unitCode 大于0时取其值，否则取价格
            if (unitCode > 0) {
                if (unitCode < value) {
                    value = unitCode;
                }
            } else if (price < value) {
                value = price;
            }
        }
        return value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(categoryId);
        dest.writeString(name);
        dest.writeInt(sortOrder);
        dest.writeInt(stockCount);
        dest.writeInt(saleCount);
        dest.writeString(pictureUrl);
        dest.writeString(description);
        dest.writeInt(minOrderCount);
        dest.writeInt(maxOrderCount);
        dest.writeInt(packCount);
        dest.writeInt(rank);
        dest.writeString(unitName);
        dest.writeString(specification);
        dest.writeDouble(price);
        dest.writeInt(weight);
        // A null units list is written as a zero-length array, so the reader still finds an array
        // at this position.
        FoodUnit[] temp = null;
        if (units == null) {
            temp = new FoodUnit[0];
        } else {
            temp = new FoodUnit[units.size()];
        }
        for (int i = 0; i < temp.length; i++) {
            temp[i] = (FoodUnit)units.get(i);
        }
        dest.writeParcelableArray(temp, flags);
    }
}
