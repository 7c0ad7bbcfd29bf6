/*
 * Rebuilds PaySuccessInfo objects from a Parcel through its Parcel constructor, and makes
 * PaySuccessInfo arrays on request.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class PaySuccessInfoCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new PaySuccessInfo(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new PaySuccessInfo[size];
	}
}
