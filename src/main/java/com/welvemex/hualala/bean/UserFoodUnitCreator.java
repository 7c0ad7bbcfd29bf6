/*
 * Parcelable creator that rebuilds a UserFoodUnit through its Parcel constructor and allocates
 * typed arrays.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class UserFoodUnitCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new UserFoodUnit(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new UserFoodUnit[size];
	}
}
