/*
 * Holds one order of the user's order list as strings, filled from a server Record by parse and
 * passed between screens as a Parcel. Server keys differ from field names; for example, orderTotal
 * fills amount and person fills personCount. A key the Record lacks becomes an empty string, and
 * fields stay null until parse or the Parcel constructor sets them.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvemex.hualala.dataset.Record;

/**
 * One order of the user's order list.
 */
public class UserCenterOrderItemInfo implements Parcelable {

    public static final Parcelable.Creator CREATOR = new UserCenterOrderItemInfoCreator();

    private String orderId;
    private String shopId;
    private String shopName;
    /** 10/15 unpaid, 20 paid and waiting for the meal, 30 eaten, 40 cancelled */
    private String status;
    private String orderTime;
    private String amount;
    private String orderType;
    private String refund;
    private String personCount;
    private String date;

    public UserCenterOrderItemInfo() {
        super();
    }

    /**
     * Reads the fields in the order writeToParcel uses.
     */
    UserCenterOrderItemInfo(Parcel in) {
        orderId = in.readString();
        shopId = in.readString();
        shopName = in.readString();
        status = in.readString();
        orderTime = in.readString();
        amount = in.readString();
        orderType = in.readString();
        refund = in.readString();
        personCount = in.readString();
        date = in.readString();
    }

    /**
     * Uses the same missing-key rule as the other user-center items: "" when hasElement is false,
     * otherwise the element's toString().
     */
    private static String value(Record record, String key) {
        return record.hasElement(key) ? record.getElement(key).toString() : "";
    }

    public final void parse(Record record) {
        // Keys use an upper-case ID (orderID, shopID), so a record keyed orderId would leave these
        // fields empty.
        orderId = value(record, "orderID");
        shopId = value(record, "shopID");
        shopName = value(record, "shopName");
        // orderStatus arrives as a string code, so comparisons with the codes listed on status
        // must be string comparisons such as "20".equals(status).
        status = value(record, "orderStatus");
        orderTime = value(record, "orderTime");
        amount = value(record, "orderTotal");
        orderType = value(record, "orderType");
        refund = value(record, "orderRefundAmount");
        personCount = value(record, "person");
        date = value(record, "dateValue");
    }

    public final String getOrderId() {
        return orderId;
    }

    public final String getShopId() {
        return shopId;
    }

    public final String getShopName() {
        return shopName;
    }

    public final String getStatus() {
        return status;
    }

    public final String getOrderTime() {
        return orderTime;
    }

    public final String getAmount() {
        return amount;
    }

    /**
     * Another name for amount: getPrice() and getAmount() always return the same value.
     */
    public final String getPrice() {
        return amount;
    }

    public final String getOrderType() {
        return orderType;
    }

    public final String getRefund() {
        return refund;
    }

    public final String getPersonCount() {
        return personCount;
    }

    public final String getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes ten strings in the constructor's order; reordering one side swaps fields, for
        // example shopId would be read into orderId.
        dest.writeString(orderId);
        dest.writeString(shopId);
        dest.writeString(shopName);
        dest.writeString(status);
        dest.writeString(orderTime);
        dest.writeString(amount);
        dest.writeString(orderType);
        dest.writeString(refund);
        dest.writeString(personCount);
        dest.writeString(date);
    }
}
