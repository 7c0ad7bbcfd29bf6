/*
 * Parcelable creator that rebuilds a UserOrder through its Parcel constructor and allocates typed
 * UserOrder arrays.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class UserOrderCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel in)
    {
        return new UserOrder(in);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new UserOrder[size];
    }
}
