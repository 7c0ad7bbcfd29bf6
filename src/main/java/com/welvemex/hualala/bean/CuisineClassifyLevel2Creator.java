/*
 * Rebuilds CuisineClassifyLevel2 objects from a Parcel through their Parcel constructor and
 * allocates typed CuisineClassifyLevel2 arrays for the Parcelable framework.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class CuisineClassifyLevel2Creator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new CuisineClassifyLevel2(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new CuisineClassifyLevel2[size];
	}
}
