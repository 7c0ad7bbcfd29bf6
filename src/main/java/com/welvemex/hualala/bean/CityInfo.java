/*
 * Holds a city's id and name; loadFrom fills them from a Record, and writeToParcel and the Parcel
 * constructor carry them in the order id then name.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvemex.hualala.dataset.Record;

public class CityInfo implements Parcelable {

    public static final Parcelable.Creator CREATOR = new CityInfoCreator();

    /** 城市ID */
    private String id;

    /** 城市名称 */
    private String name;

    public CityInfo() {
        super();
    }

    CityInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public final String getId() {
        return id;
    }

    /**
     * A null record is a no-op; "cityID" and "cityName" are each applied only when present,
     * otherwise the field keeps its value.
     */
    public final void loadFrom(Record record) {
        if (record == null) {
            return;
        }

        if (record.hasElement("cityID")) {
            id = record.getElement("cityID").toString();
        }

        if (record.hasElement("cityName")) {
            name = record.getElement("cityName").toString();
        }
    }

    public final String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
