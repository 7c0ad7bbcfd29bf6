/*
 * Holds one advertisement entry. loadFrom copies string fields and two parsed ints out of a Record
 * by fixed keys. writeToParcel and the Parcel constructor move the same fields across a Parcel in
 * one shared order, with nested child ads carried as a Parcelable array. bannerResId is set only
 * by useDefaultBanner and is not written to the parcel.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.util.NumberParser;
import com.welvemex.xinladao.resource.R;

import java.util.ArrayList;

public class AdInfo extends PlaceholderBean implements Parcelable {

    public static final Parcelable.Creator CREATOR = new AdInfoCreator();

    /** 广告文本内容 */
    private String adText;

    /** 下载广告路径 */
    private String downloadImagePath;

    /** 终端点击广告跳转路径 */
    private String clickLinkValue;

    /** 广告描述 */
    private String label;

    /** 本地广告图片路径 */
    private String localImagePath;

    /** 广告开始时间 */
    private String startDate;

    /** 广告结束时间 */
    private String endDate;

    /** 广告点击跳转类型 */
    private int clickLinkType;

    /** 广告展示类型 */
    private int adType;

    /** 展示本地banner */
    private int bannerResId;

    /** 子广告信息 */
    private ArrayList subAds;

    public AdInfo() {
        super();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or moving a field on
     * one side without the other shifts every later read. Child ads are read with AdInfo's class
     * loader. When the array is null or empty, subAds stays null rather than becoming an empty
     * list.
     */
    AdInfo(Parcel in) {
        localImagePath = in.readString();
        startDate = in.readString();
        adText = in.readString();
        downloadImagePath = in.readString();
        clickLinkValue = in.readString();
        label = in.readString();
        endDate = in.readString();
        clickLinkType = in.readInt();
        adType = in.readInt();
        Parcelable[] temp = in.readParcelableArray(AdInfo.class.getClassLoader());
        if (temp != null && temp.length > 0) {
            subAds = new ArrayList();
            for (int i = 0; i < temp.length; i++) {
                // Each array element is cast to AdInfo; an element of another type would throw
                // ClassCastException.
                subAds.add((AdInfo)temp[i]);
            }
        }
    }

    public final String getAdText() {
        return adText;
    }

    /**
     * A null record is a no-op, and each field is copied only when its key is present, so absent
     * keys keep the earlier value. Every value goes through toString. The two type fields are
     * parsed with NumberParser.parseIntSafe; keys are used exactly as written, such as "aDType"
     * and "ADLable".
     */
    public final void loadFrom(Record record) {
        if (record == null) {
            return;
        }

        if (record.hasElement("ADImageLocalPath")) {
            localImagePath = record.getElement("ADImageLocalPath").toString();
        }

        if (record.hasElement("startDate")) {
            startDate = record.getElement("startDate").toString();
        }

        if (record.hasElement("ADText")) {
            adText = record.getElement("ADText").toString();
        }

        if (record.hasElement("ADImageDownloadPath")) {
            downloadImagePath = record.getElement("ADImageDownloadPath").toString();
        }

        if (record.hasElement("ADClickLinkValue")) {
            clickLinkValue = record.getElement("ADClickLinkValue").toString();
        }

        if (record.hasElement("ADLable")) {
            label = record.getElement("ADLable").toString();
        }

        if (record.hasElement("endDate")) {
            endDate = record.getElement("endDate").toString();
        }

        if (record.hasElement("ADClickLinkType")) {
            clickLinkType = NumberParser.parseIntSafe(record.getElement("ADClickLinkType")
                .toString());
        }

        if (record.hasElement("aDType")) {
            adType = NumberParser.parseIntSafe(record.getElement("aDType").toString());
        }
    }

    public final String getDownloadImagePath() {
        return downloadImagePath;
    }

    public final String getClickLinkValue() {
        return clickLinkValue;
    }

    public final String getLabel() {
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final int getClickLinkType() {
        return clickLinkType;
    }

    public final int getAdType() {
        return adType;
    }

    public final int getBannerResId() {
        return bannerResId;
    }

    /**
     * Points bannerResId at the bundled default banner drawable; until this is called, bannerResId
     * keeps the int default 0.
     */
    public final void useDefaultBanner() {
        this.bannerResId = R.drawable.banner_default;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localImagePath);
        dest.writeString(startDate);
        dest.writeString(adText);
        dest.writeString(downloadImagePath);
        dest.writeString(clickLinkValue);
        dest.writeString(label);
        dest.writeString(endDate);
        dest.writeInt(clickLinkType);
        dest.writeInt(adType);
        // A null subAds list is written as a zero-length array, so the reader still finds an array
        // at this position.
        AdInfo[] temp = null;
        if (subAds == null) {
            temp = new AdInfo[0];
        } else {
            temp = new AdInfo[subAds.size()];
        }
        for (int i = 0; i < temp.length; i++) {
            temp[i] = (AdInfo)subAds.get(i);
        }
        dest.writeParcelableArray(temp, flags);
    }
}
