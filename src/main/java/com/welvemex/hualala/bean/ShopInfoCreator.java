/*
 * Parcelable creator that rebuilds a ShopInfo through its Parcel constructor and allocates typed
 * ShopInfo arrays.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ShopInfoCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel in)
    {
        return new ShopInfo(in);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new ShopInfo[size];
    }
}
