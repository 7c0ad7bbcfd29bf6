/*
 * Parcelable creator that rebuilds a UserFood through its Parcel constructor and allocates
 * UserFood arrays.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class UserFoodCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new UserFood(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new UserFood[size];
	}

}
