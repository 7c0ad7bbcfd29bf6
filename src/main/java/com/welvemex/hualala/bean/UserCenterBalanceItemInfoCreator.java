/*
 * Parcelable creator that restores a UserCenterBalanceItemInfo from a parcel and allocates typed
 * arrays of that class.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCenterBalanceItemInfoCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new UserCenterBalanceItemInfo(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new UserCenterBalanceItemInfo[size];
	}

}
