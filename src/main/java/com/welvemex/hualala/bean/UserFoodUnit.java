/*
 * Holds one unit option of a food item (id, name, quantity, price and a count) so it can be passed
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel both handle
 * the five fields in one fixed order: unitId, quantity, price, count, unitName. A round trip only
 * restores the object correctly while both keep that order.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserFoodUnit implements Parcelable {

    public UserFoodUnit() {

    }


    private int unitId;
    private String unitName;
    private float quantity;
    private float price;

    private int count;

    public final int getUnitId() {
        return unitId;
    }

    public final void setQuantity(float quantity) {
        this.quantity = quantity;
    }

    public final void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public final void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public final float getQuantity() {
        return quantity;
    }

    public final void setPrice(float price) {
        this.price = price;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final int getCount() {
        return count;
    }

    /**
     * Overload for whole-number prices: the int is widened to the float field, so setPrice(12)
     * stores 12.0f, the same as setPrice(12f).
     */
    public final void setPrice(int price) {
        this.price = price;
    }

    public final String getUnitName() {
        return unitName;
    }

    public static final Parcelable.Creator CREATOR = new UserFoodUnitCreator();


    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
     * alone shifts values into the wrong fields, for example quantity would be read into price.
     */
    UserFoodUnit(Parcel in) {
        unitId = in.readInt();
        quantity = in.readFloat();
        price = in.readFloat();
        count = in.readInt();
        unitName = in.readString();
    }

    @Override
    public int describeContents() {
        // None of the fields hold file descriptors, so there are no special contents to flag.
        return 0;
    }

    public final float getPrice() {
        return price;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(unitId);
        dest.writeFloat(quantity);
        dest.writeFloat(price);
        dest.writeInt(count);
        dest.writeString(unitName);
    }
}
