/*
 * Carries one time slot's id and its remaining table count as two strings, moved between screens
 * through a Parcel.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Whether a time slot may be booked: its time id and the tables left in it (the table query's
 * surplus records).
 */
public class TimeMay implements Parcelable {

	public static final Parcelable.Creator CREATOR = new TimeMayCreator();

	private String timeId;
	/** 剩余桌数 */
	private String surplusCount;

	/**
	 * Reads the fields in the order writeToParcel uses.
	 */
	TimeMay(Parcel in) {
		timeId = in.readString();
		// Both fields are read back as strings, so a null written by writeToParcel comes back as
		// null.
		surplusCount = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(timeId);
		dest.writeString(surplusCount);
	}
}
