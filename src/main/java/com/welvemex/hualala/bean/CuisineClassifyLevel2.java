/*
 * Holds one second-level cuisine entry made of an id, a name and a count. loadFrom fills it from a
 * Record using the three key fields. writeToParcel and the Parcel constructor carry the same three
 * values in the same order, and getNames turns a list of entries into their names.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.util.NumberParser;

import java.util.ArrayList;

public class CuisineClassifyLevel2 implements Parcelable {

    public static final Parcelable.Creator CREATOR = new CuisineClassifyLevel2Creator();

    /*
     * Cuisine KEY
     */
    private final String idKey = "cuisineID";
    private final String nameKey = "cuisineName";
    private final String countKey = "cuisineCount";

    /** 菜系ID */
    private String id;

    /** 菜系名称 */
    private String name;

    /** 菜系数量 */
    private int count;

    public CuisineClassifyLevel2() {
        super();
    }

    /**
     * Reads in the order id, name, count, which must match writeToParcel.
     */
    CuisineClassifyLevel2(Parcel in) {
        id = in.readString();
        name = in.readString();
        count = in.readInt();
    }

    /**
     * Returns the names in list order, nulls included. Every element must be a
     * CuisineClassifyLevel2, or the unchecked loop cast throws ClassCastException, and a null list
     * throws NullPointerException.
     */
    public static ArrayList getNames(ArrayList objs) {
        ArrayList list = new ArrayList();
        for (CuisineClassifyLevel2 obj : (ArrayList<CuisineClassifyLevel2>)objs) {
            list.add(obj.name);
        }
        return list;
    }

    public final String getId() {
        return id;
    }

    /**
     * A null record is a no-op, absent keys keep earlier values, and count is parsed with
     * NumberParser.parseIntSafe.
     */
    public final void loadFrom(Record record) {
        if (record == null) {
            return;
        }

        if (record.hasElement(idKey)) {
            id = record.getElement(idKey).toString();
        }

        if (record.hasElement(nameKey)) {
            name = record.getElement(nameKey).toString();
        }

        if (record.hasElement(countKey)) {
            count = NumberParser.parseIntSafe(record.getElement(countKey).toString());
        }
    }

    public final String getName() {
        return name;
    }

    public final void setName(String n) {
        name = n;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(count);
    }
}
