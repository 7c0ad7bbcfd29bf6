/*
 * Carries one promotion rule description. The text is copied as a string from a Record's
 * promotionRule element and passed between components as a single parcelled string.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvemex.hualala.dataset.Record;

/**
 * 返红包红包规则
 */
public class PromotionRuleDs implements Parcelable {

	// json key
	private static final String promotionRuleKey = "promotionRule"; // 描述信息

	// fields
	private String promotionRule;

	public final String getPromotionRule() {
		return this.promotionRule;
	}

	/**
	 * A null record or an absent key leaves promotionRule as it was, which is null on a fresh
	 * object.
	 */
	public final void populate(Record r) {
		if (r == null) {
			return;
		}

		if (r.hasElement(promotionRuleKey)) {
			promotionRule = r.getElement(promotionRuleKey).toString();
		}

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(promotionRule);
	}

	public PromotionRuleDs() {
	}

	PromotionRuleDs(Parcel in) {
		promotionRule = in.readString();
	}

	public static final Parcelable.Creator CREATOR = new PromotionRuleDsCreator();
}
