/*
 * Rebuilds AssessmentDs objects from a Parcel through their Parcel constructor and allocates typed
 * AssessmentDs arrays for the Parcelable framework.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class AssessmentDsCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new AssessmentDs(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new AssessmentDs[size];
	}
}
