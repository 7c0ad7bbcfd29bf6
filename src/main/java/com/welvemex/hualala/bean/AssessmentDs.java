/*
 * A parcelable holder for a single count, totalSize, which is set only by reading it back from a
 * Parcel.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shop's assessment summary (the shop reply's assessmentDs): how many comments it has.
 */
public class AssessmentDs implements Parcelable {

	/**
	 * Android looks up a public static field named CREATOR when it rebuilds this class from a
	 * Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new AssessmentDsCreator();

	/** 评价总数 */
	private int totalSize;

	/**
	 * Reads the fields in the order writeToParcel uses.
	 */
	AssessmentDs(Parcel in) {
		totalSize = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(totalSize);
	}
}
