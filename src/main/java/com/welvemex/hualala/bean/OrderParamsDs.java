/*
 * Holds a shop's order parameters. loadFrom copies them from a Record and also pushes three of
 * them into AppPrefs, while writeToParcel and the Parcel constructor carry all six fields in one
 * order. Only the AppPrefs side is cleared when a key is missing; the fields themselves keep their
 * previous values.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.util.NumberParser;

public class OrderParamsDs implements Parcelable {

    public static final Parcelable.Creator CREATOR = new OrderParamsDsCreator();

    /** 下单须知 */
    private String revNotice;

    /** 商家促销信息 */
    private String shopPromotionInfo;

    /** 商家促销类型 */
    private int shopPromotionType;

    /** 预定订单的时间提示 */
    private String revBeforTimeMsg;

    /** 提示餐桌预留的时间段 */
    private String reserveTableInfo;

    /** 限制预定餐桌时间 */
    private double revBeforTime;

    public OrderParamsDs() {
        super();
    }

    /**
     * Reads in writeToParcel's order, with one int and one double placed among the strings; both
     * sides must change together.
     */
    OrderParamsDs(Parcel in) {
        revNotice = in.readString();
        shopPromotionInfo = in.readString();
        shopPromotionType = in.readInt();
        revBeforTimeMsg = in.readString();
        reserveTableInfo = in.readString();
        revBeforTime = in.readDouble();
    }

    public final String getRevNotice() {
        return revNotice;
    }

    /**
     * Load orderParams from record.
     */
    public final void loadFrom(Record record) {
        // A null record returns before any AppPrefs call, so stored preferences stay as they were.
        if (record == null) {
            return;
        }

        // 下单须知、餐前须知
        if (record.hasElement("revNotice")) {
            revNotice = record.getElement("revNotice").toString();
        }

        // 商家促销信息
        if (record.hasElement("shopPromotionInfo")) {
            shopPromotionInfo = record.getElement("shopPromotionInfo").toString();
        }

        // 商家促销类型
        if (record.hasElement("shopPromotionType")) {
            // The promotion type is parsed with NumberParser.parseIntSafe; the other promotion and
            // notice values stay as strings.
            shopPromotionType = NumberParser.parseIntSafe(record.getElement("shopPromotionType")
                .toString());
        }

        // 预约订餐提示
        if (record.hasElement("revBeforTimeMsg")) {
            // The field changes only when the key is present, but the preference is set to null
            // when it is absent. After loading a record without "revBeforTimeMsg", the stored
            // message is cleared while this object keeps its old one.
            revBeforTimeMsg = record.getElement("revBeforTimeMsg").toString();
            AppPrefs.setRevBeforeTimeMsg(record.getElement("revBeforTimeMsg").toString());
        } else {
            AppPrefs.setRevBeforeTimeMsg(null);
        }

        // 预定餐桌的提示时间
        if (record.hasElement("reserveTableInfo")) {
            reserveTableInfo = record.getElement("reserveTableInfo").toString();
            AppPrefs.setReserveTableInfo(record.getElement("reserveTableInfo").toString());
        } else {
            AppPrefs.setReserveTableInfo(null);
        }

        // 可预定餐桌的时间
        if (record.hasElement("revBeforTime")) {
            // The field gets the parsed double while AppPrefs gets the raw string, so "30" yields
            // revBeforTime 30.0 and a stored "30".
            revBeforTime = NumberParser.parseDoubleSafe(record.getElement("revBeforTime").toString());
            AppPrefs.setRevBeforeTime(record.getElement("revBeforTime").toString());
        } else {
            AppPrefs.setRevBeforeTime(null);
        }
    }

    public final String getShopPromotionInfo() {
        return shopPromotionInfo;
    }

    public final int getShopPromotionType() {
        return shopPromotionType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(revNotice);
        dest.writeString(shopPromotionInfo);
        dest.writeInt(shopPromotionType);
        dest.writeString(revBeforTimeMsg);
        dest.writeString(reserveTableInfo);
        dest.writeDouble(revBeforTime);
    }
}
