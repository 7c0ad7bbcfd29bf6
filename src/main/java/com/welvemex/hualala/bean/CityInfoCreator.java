/*
 * Parcelable creator that rebuilds a CityInfo through its Parcel constructor and allocates typed
 * CityInfo arrays.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class CityInfoCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel in)
    {
        return new CityInfo(in);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new CityInfo[size];
    }
}
