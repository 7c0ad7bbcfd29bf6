/*
 * Parcelable creator that restores a UserCenterOrderItemInfo from a parcel and allocates typed
 * arrays of that class.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCenterOrderItemInfoCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new UserCenterOrderItemInfo(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new UserCenterOrderItemInfo[size];
	}

}
