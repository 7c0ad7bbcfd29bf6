/*
 * Gives the Android Parcelable framework a way to rebuild AdInfo objects from a Parcel and to
 * allocate typed AdInfo arrays.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class AdInfoCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new AdInfo(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new AdInfo[size];
	}
}
