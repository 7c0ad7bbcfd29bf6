/*
 * Holds one platform voucher as six strings, filled from a server Record by parse and moved
 * between screens as a Parcel. A key the Record lacks becomes ""; fields stay null until parse or
 * the Parcel constructor runs.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvemex.hualala.dataset.Record;

/**
 * One platform voucher of the user's voucher list.
 */
public class UserCenterVoucherItemInfo implements Parcelable {

    public static final Parcelable.Creator CREATOR = new UserCenterVoucherItemInfoCreator();

    private String shopName;
    /** yyyyMMdd */
    private String expireDate;
    /** the shop where it was used */
    private String usingShopName;
    /** the day it was used, yyyyMMdd */
    private String usedDate;
    /** 0 not yet valid, 1 usable, 2 used, 3 expired */
    private String status;
    /**
     * The voucher's amount; parse fills it from the voucherValue key, not from a key named money.
     */
    private String money;

    public UserCenterVoucherItemInfo() {
        super();
    }

    /**
     * Reads the fields in the order writeToParcel uses.
     */
    UserCenterVoucherItemInfo(Parcel in) {
        shopName = in.readString();
        expireDate = in.readString();
        usingShopName = in.readString();
        usedDate = in.readString();
        status = in.readString();
        money = in.readString();
    }

    /**
     * hasElement guards getElement, so a missing key never reaches toString().
     */
    private static String value(Record record, String key) {
        return record.hasElement(key) ? record.getElement(key).toString() : "";
    }

    public final void parse(Record record) {
        shopName = value(record, "shopName");
        expireDate = value(record, "expireDate");
        usingShopName = value(record, "usingShopName");
        usedDate = value(record, "usedDate");
        // status keeps the server's string code; a missing key gives "", which matches none of the
        // codes listed on the field.
        status = value(record, "status");
        money = value(record, "voucherValue");
    }

    /**
     * A CharSequence over a String field; callers needing a String call toString().
     */
    public final CharSequence getShopName() {
        return shopName;
    }

    public final String getExpireDate() {
        return expireDate;
    }

    public final CharSequence getUsingShopName() {
        return usingShopName;
    }

    public final String getUsedDate() {
        return usedDate;
    }

    public final String getStatus() {
        return status;
    }

    public final String getMoney() {
        return money;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor: six strings, in the same order.
        dest.writeString(shopName);
        dest.writeString(expireDate);
        dest.writeString(usingShopName);
        dest.writeString(usedDate);
        dest.writeString(status);
        dest.writeString(money);
    }
}
