/*
 * Rebuilds UserOftenFood objects from a Parcel through their Parcel constructor and allocates
 * typed UserOftenFood arrays for the Parcelable framework.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class UserOftenFoodCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new UserOftenFood(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new UserOftenFood[size];
	}
}
