/*
 * Represents a time-slot rule for a shop: start and end time, slot id and name, unit, active flag,
 * tag, promotion text and holiday flag. Instances are filled from a Record by populateFromJson or
 * through setters. saveList and loadList cache a shop's whole rule Dataset through CacheFileUtil,
 * under a key built from the shop id, and loadList rebuilds TimeRule objects from it.
 * writeToParcel and the Parcel constructor move nine of the fields in one fixed order.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvemex.hualala.dataset.Dataset;
import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.util.CacheFileUtil;
import com.welvemex.hualala.util.NumberParser;

import java.util.ArrayList;

public class TimeRule implements Parcelable {
    // json key
    private static final String startTimeKey = "startTime"; // 开始时间

    private static final String isActiveKey = "isActive"; // 0:不在活动时段 1:在活动时段

    private static final String timeUnitKey = "timeUnit"; // 时段单位

    private static final String timeIDKey = "timeID"; // 时段ID

    private static final String timeNameKey = "timeName"; // 时段名称

    private static final String endTimeKey = "endTime"; // 结束时间

    private static final String tagKey = "tag"; // 活动标签ID

    private static final String promotionDescKey = "promotionDesc"; // 活动描述

    private static final String shopIDKey = "shopID";

    private static final String holidayFlagKey = "holidayFlag"; //节假日标志

    // fields
    private String startTime;

    private String endTime;

    private String isActive;

    private int timeUnit;

    private int timeId;

    private String timeName;

    private int tag;

    private String promotionDesc;

    private String shopId;

    /**
     * Set only through setTimeRuleKey. populateFromJson never fills it, and it is not parcelled.
     */
    private String timeRuleKey;

    private String holidayFlag;

    /**
     * Tables left in this slot on the chosen day ("-1" unknown), from the booking screen's table
     * query. Not cached or parcelled.
     */
    private String surplusCount;

    public TimeRule() {
        super();
    }

    /**
     * Stores the whole Dataset under "TimeRuleList" followed by the shop id; for example, shopId
     * "42" gives "TimeRuleList42", and a null shopId gives "TimeRuleListnull" by string
     * concatenation. loadList must be called with the same id to find the data.
     */
    public static void saveList(Dataset ds, String shopId) {
        CacheFileUtil.saveJsonModel("TimeRuleList" + shopId, ds);
    }

    /**
     * Returns null when the cache yields no Dataset or the Dataset has no records, never an empty
     * list. Otherwise it returns one TimeRule per record, in record order, each filled by
     * populateFromJson. The list is raw-typed, so callers cast its elements to TimeRule.
     */
    public static ArrayList loadList(String shopId) {
        Dataset ds = CacheFileUtil.loadJsonModel("TimeRuleList" + shopId);
        if (ds != null) {
            // The result of getRecords is cast to ArrayList<Record>, so it must be that list type
            // or the cast throws ClassCastException.
            ArrayList<Record> records = (ArrayList<Record>) ds.getRecords();
            int recordCount = records.size();
            if (records == null || recordCount <= 0) {
                return null;
            }

            ArrayList<TimeRule> rules = new ArrayList<TimeRule>();
            for (int i = 0; i < recordCount; i++) {
                Record r = records.get(i);

                TimeRule rule = new TimeRule();
                rule.populateFromJson(r);
                rules.add(rule);
            }

            return rules;
        }
        return null;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final void setTimeUnit(int timeUnit) {
        this.timeUnit = timeUnit;
    }

    /**
     * A null record is ignored, and absent elements keep the current value. The numeric elements
     * timeUnit, timeID and tag are converted with NumberParser. The rest, including isActive and
     * holidayFlag, stay as the record's text.
     */
    public final void populateFromJson(Record r) {
        if (r == null) {
            return;
        }
        if (r.hasElement(startTimeKey)) {
            this.startTime = r.getElement(startTimeKey).toString();
        }

        if (r.hasElement(isActiveKey)) {
            this.isActive = r.getElement(isActiveKey).toString();
        }

        if (r.hasElement(timeUnitKey)) {
            String value = r.getElement(timeUnitKey).toString();
            this.timeUnit = NumberParser.parseIntSafe(value);
        }

        if (r.hasElement(timeIDKey)) {
            String value = r.getElement(timeIDKey).toString();
            this.timeId = NumberParser.parseIntSafe(value);
        }

        if (r.hasElement(timeNameKey)) {
            this.timeName = r.getElement(timeNameKey).toString();
        }

        if (r.hasElement(endTimeKey)) {
            this.endTime = r.getElement(endTimeKey).toString();
        }

        if (r.hasElement(tagKey)) {
            String value = r.getElement(tagKey).toString();
            this.tag = NumberParser.parseIntSafe(value);
        }

        if (r.hasElement(promotionDescKey)) {
            this.promotionDesc = r.getElement(promotionDescKey).toString();
        }

        // shopId is read here but not written by writeToParcel.
        if (r.hasElement(shopIDKey)) {
            this.shopId = r.getElement(shopIDKey).toString();
        }

        if (r.hasElement(holidayFlagKey)) {
            this.holidayFlag = r.getElement(holidayFlagKey).toString();
        }

    }

    public final void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public final String getEndTime() {
        return this.endTime;
    }

    public final void setTimeId(int timeId) {
        this.timeId = timeId;
    }

    public final void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public final String getIsActive() {
        return this.isActive;
    }

    public final void setTag(int tag) {
        this.tag = tag;
    }

    public final void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public final int getTimeUnit() {
        return this.timeUnit;
    }

    public final void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getTimeName() {
        return this.timeName;
    }

    public final void setPromotionDesc(String promotionDesc) {
        this.promotionDesc = promotionDesc;
    }

    public final int getTimeId() {
        return this.timeId;
    }

    public final int getTag() {
        return this.tag;
    }

    public final void setTimeRuleKey(String id) {
        this.timeRuleKey = id;
    }

    public final String getPromotionDesc() {
        return this.promotionDesc;
    }

    public final void setHolidayFlag(String holidayFlag) {
        this.holidayFlag = holidayFlag;
    }

    public final String getTimeRuleKey() {
        return this.timeRuleKey;
    }

    public final String getHolidayFlag() {
        return this.holidayFlag;
    }

    public final String getSurplusCount() {
        return this.surplusCount;
    }

    public final void setSurplusCount(String surplusCount) {
        this.surplusCount = surplusCount;
    }

    /**
     * Writes nine fields. shopId and timeRuleKey are not included, so an object rebuilt from a
     * Parcel has them null.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(startTime);
        out.writeString(endTime);
        out.writeString(isActive);
        out.writeInt(timeUnit);
        out.writeInt(timeId);
        out.writeString(timeName);
        out.writeInt(tag);
        out.writeString(promotionDesc);
        out.writeString(holidayFlag);
    }

    /**
     * Reads the nine values in writeToParcel's order. Any field added to one method must be added
     * at the same position in the other.
     */
    TimeRule(Parcel in) {
        startTime = in.readString();
        endTime = in.readString();
        isActive = in.readString();
        timeUnit = in.readInt();
        timeId = in.readInt();
        timeName = in.readString();
        tag = in.readInt();
        promotionDesc = in.readString();
        holidayFlag = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when unparcelling a TimeRule.
     */
    public static final Parcelable.Creator CREATOR = new TimeRuleCreator();
}
