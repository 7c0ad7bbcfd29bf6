/*
 * Groups Food items under a category id and name. Every constructor creates the foods list empty,
 * and getFoods returns that list live. writeToParcel and the Parcel constructor carry id, name and
 * the foods as a nested Food array, in that order. sortOrder is used only through its accessors
 * and is not written to the parcel.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FoodCategory implements Parcelable {

    public static final Parcelable.Creator CREATOR = new FoodCategoryCreator();

    /** 类别ID */
    private int id;

    /** 类别名 */
    private String name;

    /** 排序号 */
    private int sortOrder;

    /** 商品列表 */
    private List foods;

    public FoodCategory() {
        super();
        foods = new ArrayList();
    }

    public FoodCategory(int id, String name) {
        super();
        foods = new ArrayList();
        this.id = id;
        this.name = name;
    }

    /**
     * Reads id, name, then the Food array, matching writeToParcel. A null or empty array leaves
     * foods as an empty list.
     */
    FoodCategory(Parcel in) {
        foods = new ArrayList();
        id = in.readInt();
        name = in.readString();
        Parcelable[] temp = in.readParcelableArray(Food.class.getClassLoader());
        if (temp != null && temp.length > 0) {
            foods = new ArrayList();
            for (int i = 0; i < temp.length; i++) {
                // Each element is cast to Food; an element of another type throws
                // ClassCastException.
                foods.add((Food)temp[i]);
            }
        }
    }

    public final int getId() {
        return id;
    }

    public final void setSortOrder(int v) {
        sortOrder = v;
    }

    public final String getName() {
        return name;
    }

    public final List getFoods() {
        return foods;
    }

    public final int getSortOrder() {
        return sortOrder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        // A null foods list is written as a zero-length array so the reader still finds an array
        // here.
        Food[] temp = null;
        if (foods == null) {
            temp = new Food[0];
        } else {
            temp = new Food[foods.size()];
        }
        for (int i = 0; i < temp.length; i++) {
            temp[i] = (Food)foods.get(i);
        }
        dest.writeParcelableArray(temp, flags);
    }

}
