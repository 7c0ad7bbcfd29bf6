/*
 * Holds one shop e-voucher as twelve strings, filled from a server Record by parse and carried to
 * the detail page as a Parcel. A missing key becomes an empty string. Every field keeps the
 * server's string form, so dates such as usedDate stay unparsed yyyyMMdd text and status stays a
 * string code.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvemex.hualala.dataset.Record;

/**
 * One shop e-voucher of the user's list; also handed to the voucher's detail page.
 */
public class UserCenterShopVoucherItemInfo implements Parcelable {

    public static final Parcelable.Creator CREATOR = new UserCenterShopVoucherItemInfoCreator();

    private String voucherId;
    private String shopName;
    private String usingShopName;
    /** yyyyMMdd */
    private String usedDate;
    /** yyyyMMdd, "0" for none */
    private String validUntilDate;
    /** yyyyMMdd and more */
    private String expireDate;
    private String useCondition;
    /** 1 usable, 2 used, 3 expired */
    private String status;
    private String amount;
    private String value;
    private String voucherCount;
    /** "0", or the chain whose shops take it */
    private String groupId;

    public UserCenterShopVoucherItemInfo() {
        super();
    }

    /**
     * Reads the fields in the order writeToParcel uses.
     */
    UserCenterShopVoucherItemInfo(Parcel in) {
        voucherId = in.readString();
        shopName = in.readString();
        usingShopName = in.readString();
        usedDate = in.readString();
        validUntilDate = in.readString();
        expireDate = in.readString();
        useCondition = in.readString();
        status = in.readString();
        amount = in.readString();
        value = in.readString();
        voucherCount = in.readString();
        groupId = in.readString();
    }

    /**
     * A present key is turned into text with toString(); an absent one gives "", so a voucher
     * whose record has no usedDate gets "", not null.
     */
    private static String value(Record record, String key) {
        return record.hasElement(key) ? record.getElement(key).toString() : "";
    }

    public final void parse(Record record) {
        // The keys voucherID and groupID end in an upper-case ID, while the fields end in Id.
        voucherId = value(record, "voucherID");
        shopName = value(record, "shopName");
        usingShopName = value(record, "usingShopName");
        usedDate = value(record, "usedDate");
        validUntilDate = value(record, "validUntilDate");
        expireDate = value(record, "expireDate");
        useCondition = value(record, "useCondition");
        status = value(record, "status");
        amount = value(record, "amount");
        // The field value and the helper value() share a name; Java keeps fields and methods
        // apart, so this assigns the field from the call.
        value = value(record, "value");
        voucherCount = value(record, "voucherCount");
        groupId = value(record, "groupID");
    }

    public final String getVoucherId() {
        return voucherId;
    }

    /**
     * Typed CharSequence but backed by the String field; a caller that needs a String must call
     * toString() or cast.
     */
    public final CharSequence getShopName() {
        return shopName;
    }

    public final CharSequence getUsingShopName() {
        return usingShopName;
    }

    public final String getUsedDate() {
        return usedDate;
    }

    public final String getValidUntilDate() {
        return validUntilDate;
    }

    public final String getExpireDate() {
        return expireDate;
    }

    /**
     * Returned as a CharSequence like the shop names; it holds the server's text unchanged.
     */
    public final CharSequence getUseCondition() {
        return useCondition;
    }

    public final String getStatus() {
        return status;
    }

    public final String getAmount() {
        return amount;
    }

    public final String getValue() {
        return value;
    }

    public final String getVoucherCount() {
        return voucherCount;
    }

    public final String getGroupId() {
        return groupId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes twelve strings in the constructor's order; this order is the whole wire format,
        // since no field names are written.
        dest.writeString(voucherId);
        dest.writeString(shopName);
        dest.writeString(usingShopName);
        dest.writeString(usedDate);
        dest.writeString(validUntilDate);
        dest.writeString(expireDate);
        dest.writeString(useCondition);
        dest.writeString(status);
        dest.writeString(amount);
        dest.writeString(value);
        dest.writeString(voucherCount);
        dest.writeString(groupId);
    }
}
