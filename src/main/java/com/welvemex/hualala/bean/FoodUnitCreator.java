/*
 * Parcelable creator that rebuilds a FoodUnit through its Parcel constructor and allocates
 * FoodUnit arrays.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class FoodUnitCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new FoodUnit(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new FoodUnit[size];
	}

}
