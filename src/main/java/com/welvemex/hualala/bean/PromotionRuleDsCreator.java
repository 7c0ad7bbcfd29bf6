/*
 * Lets Android's Parcel handling rebuild PromotionRuleDs objects and make typed arrays for them.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for PromotionRuleDs; each parcel is read through its Parcel constructor.
 */
final class PromotionRuleDsCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new PromotionRuleDs(source);
	}

	@Override
	public final Object[] newArray(int size) {
		// A typed array with every entry null, so callers can cast it to PromotionRuleDs[].
		return new PromotionRuleDs[size];
	}

}
