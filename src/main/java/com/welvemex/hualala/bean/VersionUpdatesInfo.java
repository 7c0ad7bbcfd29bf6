/*
 * Describes an available app update: whether one exists, whether it is mandatory, its version
 * number, remark text and download URL. Values come from a Record through applyData, which copies
 * only the keys that are present. The object crosses component boundaries as a Parcelable whose
 * write and read sides keep the same five-field order.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.util.NumberParser;

/**
 * 版本更新信息
 *
 */
public class VersionUpdatesInfo extends PlaceholderBean implements Parcelable {
    /**
     * @Fields mustUpdate: 是否必需更新
     */
    private int mustUpdate;

    /**
     * @Fields updateRemark: 更新描述
     */
    private String updateRemark;

    private String downloadUrl;
    /**
     * @Fields versionNo: 版本号
     */
    private String versionNo;

    /**
     * @Fields newUpdateExists: 是否存在新版本
     */
    private int newUpdateExists;

    public VersionUpdatesInfo() {

    }

    public final int getMustUpdate() {
        return mustUpdate;
    }

    /**
     * Copies update values from a Record. A null record does nothing, and each missing key keeps
     * its prior value. The two flags, "isMustUpdate" and "isExistsNewUpdate", go through
     * NumberParser.parseIntSafe, while the text fields take the element's toString.
     */
    public final void applyData(Record rd) {
        if (rd != null) {
            if (rd.hasElement("isMustUpdate")) {
                mustUpdate = NumberParser.parseIntSafe(rd.getElement("isMustUpdate").toString());
            }

            if (rd.hasElement("updateRemark")) {
                updateRemark = rd.getElement("updateRemark").toString();
            }
            if (rd.hasElement("versionNo")) {
                versionNo = rd.getElement("versionNo").toString();
            }
            if (rd.hasElement("downloadUrl")) {
                downloadUrl = rd.getElement("downloadUrl").toString();
            }
            if (rd.hasElement("isExistsNewUpdate")) {
                newUpdateExists = NumberParser.parseIntSafe(rd.getElement("isExistsNewUpdate").toString());
            }

        }
    }

    public final String getUpdateRemark() {
        return updateRemark;
    }

    public final String getVersionNo() {
        return versionNo;
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final int getNewUpdateExists() {
        return newUpdateExists;
    }

    /**
     * The Parcel constructor reads these five values in this same order, so changing one side
     * alone swaps values between fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mustUpdate);
        dest.writeString(updateRemark);
        dest.writeString(versionNo);
        dest.writeString(downloadUrl);
        dest.writeInt(newUpdateExists);
    }

    public static final Creator CREATOR = new VersionUpdatesInfoCreator();

    /**
     * Reads mustUpdate, then the three strings, then newUpdateExists, matching writeToParcel.
     * Field declaration order plays no part.
     */
    VersionUpdatesInfo(Parcel in) {
        mustUpdate = in.readInt();
        updateRemark = in.readString();
        versionNo = in.readString();
        downloadUrl = in.readString();
        newUpdateExists = in.readInt();
    }

}
