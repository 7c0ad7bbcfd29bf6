/*
 * Parcelable creator that rebuilds a TimeMay through its Parcel constructor and allocates TimeMay
 * arrays.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class TimeMayCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel in) {
        return new TimeMay(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TimeMay[size];
    }
}
