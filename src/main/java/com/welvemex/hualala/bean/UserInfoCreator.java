/*
 * Rebuilds UserInfo objects from a Parcel through their Parcel constructor and allocates typed
 * UserInfo arrays for the Parcelable framework.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class UserInfoCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new UserInfo(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new UserInfo[size];
	}
}
