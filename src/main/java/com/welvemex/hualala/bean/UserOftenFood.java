/*
 * Holds one of the user's frequently ordered foods: category, ids, count, name, unit and prices.
 * updateFields fills it by merging a server Record, parsing numeric elements through NumberParser.
 * The Parcelable methods copy the eight fields in a fixed mixed-type order so the object can move
 * between Android components.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.util.NumberParser;

public class UserOftenFood implements Parcelable {

    public UserOftenFood() {

    }

    /**
     * Only categoryName and foodId have getters here. The other fields are reachable through
     * updateFields and the Parcel round trip.
     */
    private String categoryName;
    private int foodId;
    private int foodUnitId;
    private int count;
    private  String foodName;
    private String unit;
    private float price;
    private float origPrice;

    public final String getCategoryName() {
        return categoryName;
    }

    /**
     * Merges a Record: only elements present in it overwrite fields, and a null record leaves the
     * object unchanged. The ids and count go through parseIntSafe, and the two prices through
     * parseFloatSafe. The server keys differ from the field names: "foodID", "foodCategoryName",
     * "foodUnit", "foodPrice" and "foodOrigPrice".
     */
    public final void updateFields(Record oftenFood) {

        if (oftenFood == null) {
            return;
        }

        if (oftenFood.hasElement("count")) {
            count = NumberParser.parseIntSafe(oftenFood.getElement("count").toString());
        }

        if (oftenFood.hasElement("foodUnitId")) {
            foodUnitId = NumberParser.parseIntSafe(oftenFood.getElement("foodUnitId").toString());
        }

        if (oftenFood.hasElement("foodID")) {
            foodId = NumberParser.parseIntSafe(oftenFood.getElement("foodID").toString());
        }

        if (oftenFood.hasElement("foodCategoryName")) {
            categoryName = oftenFood.getElement("foodCategoryName").toString();
        }

        if (oftenFood.hasElement("foodName")) {
            foodName = oftenFood.getElement("foodName").toString();
        }

        if (oftenFood.hasElement("foodUnit")) {
            unit = oftenFood.getElement("foodUnit").toString();
        }

        if (oftenFood.hasElement("foodPrice")) {
            price = NumberParser.parseFloatSafe(oftenFood.getElement("foodPrice").toString());
        }

        if (oftenFood.hasElement("foodOrigPrice")) {
            origPrice = NumberParser.parseFloatSafe(oftenFood.getElement("foodOrigPrice").toString());
        }
    }


    public static final Parcelable.Creator CREATOR = new UserOftenFoodCreator();


    /**
     * Order is foodUnitId, count, categoryName, foodId, price, origPrice, unit, foodName. Because
     * ints, floats and strings are mixed, reading out of step with writeToParcel misreads the raw
     * Parcel data rather than just swapping values.
     */
    UserOftenFood(Parcel in) {
        foodUnitId = in.readInt();
        count = in.readInt();
        categoryName = in.readString();
        foodId = in.readInt();
        price = in.readFloat();
        origPrice = in.readFloat();
        unit = in.readString();
        foodName = in.readString();

    }

    public final int getFoodId() {
        return foodId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // same order as read by UserOftenFood(Parcel)
        dest.writeInt(foodUnitId);
        dest.writeInt(count);
        dest.writeString(categoryName);
        dest.writeInt(foodId) ;
        dest.writeFloat(price);
        dest.writeFloat(origPrice) ;
        dest.writeString(unit);
        dest.writeString(foodName);
    }
}
