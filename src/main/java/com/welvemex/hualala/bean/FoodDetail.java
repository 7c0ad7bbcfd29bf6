/*
 * Holds a list of food entries that starts empty and is returned live by getFoods; writeToParcel
 * writes nothing.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FoodDetail implements Parcelable {

    private List foods;

    public FoodDetail() {
        super();
        foods = new ArrayList();
    }

    public final List getFoods() {
        return foods;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
