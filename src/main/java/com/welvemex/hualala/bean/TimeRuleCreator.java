/*
 * Parcelable creator that restores a TimeRule through its Parcel constructor and allocates typed
 * arrays of TimeRule.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class TimeRuleCreator implements Parcelable.Creator {
		        @Override
			    public final Object createFromParcel(Parcel in) {
			        return new TimeRule(in);
			    }

			    @Override
			    public final Object[] newArray(int size) {
			        return new TimeRule[size];
			    }

}
