/*
 * Holds one unit option of a food: an int id, a name and an int value, plus price and unitCode
 * kept as strings. All are set through setters and carried across a Parcel in the order id, name,
 * value, price, unitCode. Food strips commas from price and unitCode before parsing, so these
 * strings may hold grouped numbers such as "1,200".
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FoodUnit implements Parcelable {
    
    public static final Parcelable.Creator CREATOR = new FoodUnitCreator();
    
    private int id;
    
    private String name;
    
    private int value;
    
    private String price;

    private String unitCode;
    
    public FoodUnit() {
        super();
    }
    
    /**
     * Reads must follow writeToParcel's order exactly; price and unitCode stay strings here and
     * are parsed only by Food.
     */
    FoodUnit(Parcel in) {
        id = in.readInt();
        name = in.readString();
        value = in.readInt();
        price = in.readString();
        unitCode = in.readString();
    }

    public final String getName() {
        return name;
    }

    public final void setId(int v) {
        id = v;
    }

    public final void setName(String v) {
        name = v;
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final String getPrice() {
        return price;
    }

    public final void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public final String getUnitCode() {
        return unitCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(value);
        dest.writeString(price);
        dest.writeString(unitCode);
    }
}
