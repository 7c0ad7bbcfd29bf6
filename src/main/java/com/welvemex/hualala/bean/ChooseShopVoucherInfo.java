/*
 * Holds one voucher option as six strings. loadFrom copies each string from a Record key when that
 * key is present, and writeToParcel and the Parcel constructor carry all six in one fixed order.
 * Amounts, counts and the validity date stay as raw strings, so any parsing or formatting is left
 * to the caller.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvemex.hualala.dataset.Record;

public class ChooseShopVoucherInfo implements Parcelable {

    public static final Parcelable.Creator CREATOR = new ChooseShopVoucherInfoCreator();

    /** 返券的序列号ID */
    private String itemId;
    /** 返券金额 */
    private String maxValueCount;
    /** 限定的券数量 */
    private String maxCount;
    /** 返券的面值 */
    private String giftValue;
    /** 返券的有效期 */
    private String validUntilDate;
    /** 优惠券商品ID */
    private String giftItemId;

    public ChooseShopVoucherInfo() {
        super();
    }

    /**
     * Reads in the same order writeToParcel writes: itemId, maxValueCount, maxCount, giftValue,
     * validUntilDate, giftItemId; both sides must change together.
     */
    ChooseShopVoucherInfo(Parcel in) {
        itemId = in.readString();
        maxValueCount = in.readString();
        maxCount = in.readString();
        giftValue = in.readString();
        validUntilDate = in.readString();
        giftItemId = in.readString();
    }

    public final String getItemId() {
        return itemId;
    }

    /**
     * A null record is a no-op, and each field is set only when its key is present, so a second
     * call merges its record over the first. Key names differ from field names:
     * "giftMaxValueCount" feeds maxValueCount and "giftItemID" feeds giftItemId.
     */
    public final void loadFrom(Record record) {
        if (record == null) {
            return;
        }

        if (record.hasElement("itemID")) {
            itemId = record.getElement("itemID").toString();
        }

        if (record.hasElement("giftMaxValueCount")) {
            maxValueCount = record.getElement("giftMaxValueCount").toString();
        }

        if (record.hasElement("giftMaxCount")) {
            maxCount = record.getElement("giftMaxCount").toString();
        }

        if (record.hasElement("giftValue")) {
            giftValue = record.getElement("giftValue").toString();
        }

        if (record.hasElement("validUntilDate")) {
            validUntilDate = record.getElement("validUntilDate").toString();
        }

        if (record.hasElement("giftItemID")) {
            giftItemId = record.getElement("giftItemID").toString();
        }
    }

    public final String getMaxValueCount() {
        return maxValueCount;
    }

    public final String getMaxCount() {
        return maxCount;
    }

    public final String getGiftValue() {
        return giftValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getValidUntilDate() {
        return validUntilDate;
    }

    public final String getGiftItemId() {
        return giftItemId;
    }

    /**
     * Strings are written as they are, so a null field is read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemId);
        dest.writeString(maxValueCount);
        dest.writeString(maxCount);
        dest.writeString(giftValue);
        dest.writeString(validUntilDate);
        dest.writeString(giftItemId);
    }
}
