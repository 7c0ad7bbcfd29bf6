/*
 * Holds one history row for the user center. It is filled from a server Record, either as a
 * balance row through parse or as a points row through loadFrom, and is passed between screens as
 * a Parcel. Every field is a String. A key missing from the Record becomes an empty string, while
 * a field the chosen fill method does not touch stays null, except repaymentDays, which starts as
 * "0".
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvemex.hualala.dataset.Record;

/**
 * One row of the balance or the points history. Balance rows also carry the credit line.
 */
public class UserCenterBalanceItemInfo implements Parcelable {

    public static final Parcelable.Creator CREATOR = new UserCenterBalanceItemInfoCreator();

    /** shop name (balance) or "name-detail" (points) */
    private String name;
    private String balance;
    private String balanceType;
    private String amount;
    /** yyyyMMddHHmm */
    private String time;
    private String availableQuota;
    private String overdraftFlag;
    /** "0" until a record gives the credit line (a user without balance records has none). */
    private String repaymentDays = "0";
    private String repaymentDeadline;

    public UserCenterBalanceItemInfo() {
        super();
    }

    /**
     * Reads the fields in the order writeToParcel uses.
     */
    UserCenterBalanceItemInfo(Parcel in) {
        name = in.readString();
        balance = in.readString();
        balanceType = in.readString();
        amount = in.readString();
        time = in.readString();
        availableQuota = in.readString();
        overdraftFlag = in.readString();
        repaymentDays = in.readString();
        repaymentDeadline = in.readString();
    }

    /**
     * A missing key gives "" rather than null, so after parse or loadFrom a null from a getter
     * means that method does not set the field.
     */
    private static String value(Record record, String key) {
        return record.hasElement(key) ? record.getElement(key).toString() : "";
    }

    /** A balance record. */
    public final void parse(Record record) {
        name = value(record, "shopName");
        balance = value(record, "balance");
        balanceType = value(record, "balanceType");
        time = value(record, "createTime");
        availableQuota = value(record, "availableQuota");
        overdraftFlag = value(record, "overdraftFlag");
        // A record without repaymentDays leaves "" here, replacing the "0" default; amount is not
        // set by this method.
        repaymentDays = value(record, "repaymentDays");
        repaymentDeadline = value(record, "repaymentDeadline");
    }

    /** A points record. */
    public final void loadFrom(Record record) {
        // Points rows set only name, amount and time, so on a new object getBalance() is then null
        // and getRepaymentDays() is still "0".
        name = value(record, "name");
        amount = value(record, "amount");
        time = value(record, "createTime");
    }

    public final String getName() {
        return name;
    }

    public final String getBalance() {
        return balance;
    }

    public final String getBalanceType() {
        return balanceType;
    }

    public final String getAmount() {
        return amount;
    }

    public final String getTime() {
        return time;
    }

    public final String getAvailableQuota() {
        return availableQuota;
    }

    public final String getOverdraftFlag() {
        return overdraftFlag;
    }

    public final String getRepaymentDays() {
        return repaymentDays;
    }

    public final String getRepaymentDeadline() {
        return repaymentDeadline;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly; a field added in only
        // one place shifts every later read.
        dest.writeString(name);
        dest.writeString(balance);
        dest.writeString(balanceType);
        dest.writeString(amount);
        dest.writeString(time);
        dest.writeString(availableQuota);
        dest.writeString(overdraftFlag);
        dest.writeString(repaymentDays);
        dest.writeString(repaymentDeadline);
    }
}
