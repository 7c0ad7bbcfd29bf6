/*
 * Parcelable creator that restores a UserCenterShopVoucherItemInfo from a parcel and allocates
 * typed arrays of that class.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCenterShopVoucherItemInfoCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new UserCenterShopVoucherItemInfo(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new UserCenterShopVoucherItemInfo[size];
	}

}
