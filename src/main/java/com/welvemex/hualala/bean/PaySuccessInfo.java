/*
 * Holds the rewards reported after a payment: returned points, voucher value, returned voucher and
 * the inside-user amount, all kept as strings. populate fills them from a Dataset. It reads
 * voucherValue from the first record of a nested dataset and the other three from the dataset's
 * own properties. Each absent key leaves its field as it was. writeToParcel and the Parcel
 * constructor move the four strings in one fixed order, so the two methods must change together.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvemex.hualala.dataset.Dataset;
import com.welvemex.hualala.dataset.Record;

public class PaySuccessInfo implements Parcelable {

	private final String returnVoucherDsKey = "returnVoucherDs";
	private final String voucherValueKey = "voucherValue";

	private final String returnPointsKey = "returnPoints";
	private final String returnVoucherKey = "returnVoucher";
	private final String insideUserVoucherAmountKey = "insideUserVoucherAmount";

	private String returnPoints = null; // 返积分数量
	private String voucherValue = null; // 返红包数量
	private String returnVoucher = null;
	private String insideUserVoucherAmount = null;

	public PaySuccessInfo() {
	}

	PaySuccessInfo(Parcel in) {
		returnPoints = in.readString();
		voucherValue = in.readString();
		returnVoucher = in.readString();
		insideUserVoucherAmount = in.readString();
	}

	public final String getReturnPoints() {
		return returnPoints;
	}

	/**
	 * ds must not be null. If the nested dataset is absent or has no records, voucherValue keeps
	 * its value, which is null on a fresh object.
	 */
	public final void populate(Dataset ds) {

		// 红包信息
		Dataset returnVoucherDs = ds.getDataset(returnVoucherDsKey);
		if (returnVoucherDs != null && returnVoucherDs.getRecordCount() > 0) {
			Record r = returnVoucherDs.getFirstRecord();
			if (r.hasElement(voucherValueKey)) {
				// 返红包金额
				voucherValue = r.getElement(voucherValueKey).toString();
			}
		}

		// 返回积分数量
		if (ds.hasProperty(returnPointsKey)) {
			// Properties come back from getProperty as strings and are stored unconverted. If a
			// property is absent, for example returnPoints, its field keeps its earlier value.
			returnPoints = ds.getProperty(returnPointsKey);
		}
		
		// 返回红包数量
		if (ds.hasProperty(returnVoucherKey)) {
			returnVoucher = ds.getProperty(returnVoucherKey);
		}
		
		// 内部用户消费金额
		if (ds.hasProperty(insideUserVoucherAmountKey)) {
			insideUserVoucherAmount = ds.getProperty(insideUserVoucherAmountKey);
		}
	}

	public final String getVoucherValue() {
		return voucherValue;
	}

	public final String getReturnVoucher() {
		return returnVoucher;
	}

	public final String getInsideUserVoucherAmount() {
		return insideUserVoucherAmount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		// The Parcel constructor reads these four strings back in this same order.
		p.writeString(returnPoints);
		p.writeString(voucherValue);
		p.writeString(returnVoucher);
		p.writeString(insideUserVoucherAmount);
	}

	public static final Parcelable.Creator CREATOR = new PaySuccessInfoCreator();
}
