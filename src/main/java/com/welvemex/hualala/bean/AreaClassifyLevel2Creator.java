/*
 * Parcelable creator that rebuilds an AreaClassifyLevel2 through its Parcel constructor and
 * allocates typed arrays of that class.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class AreaClassifyLevel2Creator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel in)
    {
        return new AreaClassifyLevel2(in);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new AreaClassifyLevel2[size];
    }
}
