/*
 * Parcelable creator that restores a VersionUpdatesInfo through its Parcel constructor and
 * allocates typed arrays of that class.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class VersionUpdatesInfoCreator   implements Parcelable.Creator{
	  @Override
	    public final Object createFromParcel(Parcel in)
	    {
	        return new VersionUpdatesInfo(in);
	    }

	    @Override
	    public final Object[] newArray(int size)
	    {
	        return new VersionUpdatesInfo[size];
	    }
}
