/*
 * Holds one review or reply. loadFrom maps Record keys onto rating, text, time and user fields,
 * and reply keys read later overwrite the general ones. writeToParcel and the Parcel constructor
 * move the same fields, plus a nested list of Comment replies, across a Parcel in one shared
 * order. The replies list starts empty in both constructors, and getReplies returns that same
 * list.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.util.NumberParser;

import java.util.ArrayList;
import java.util.List;

public class Comment implements Parcelable {

    public static final Parcelable.Creator CREATOR = new CommentCreator();

    /** 评论、回复 */
    private int flag;

    /** 昵称 */
    private String nickName;

    /** 总评分 */
    private String totalScore;

    /** 创建时间 */
    private String createTime;

    /** 回复时间 */
    private String returnTime;

    /** 美味评分 */
    private String foodValue;

    /** 环境评分 */
    private String environmentalValue;

    /** 服务评分 */
    private String serviceValue;

    /** 订单菜品详情 */
    private String orderFoodDetail;

    /** 消息内容 */
    private String content;

    /** 商品ID */
    private int itemId;

    /** 回复者类型 */
    private int returnUserType;

    /** 回复列表 */
    private List replies;

    public Comment() {
        super();
        replies = new ArrayList();
    }

    /**
     * Field reads must follow writeToParcel's order exactly, with ints and strings interleaved as
     * written. replies starts as an empty list, so a null or empty parceled array leaves no
     * replies rather than a null list.
     */
    Comment(Parcel in) {
        replies = new ArrayList();
        flag = in.readInt();
        nickName = in.readString();
        totalScore = in.readString();
        createTime = in.readString();
        returnTime = in.readString();
        foodValue = in.readString();
        environmentalValue = in.readString();
        serviceValue = in.readString();
        orderFoodDetail = in.readString();
        content = in.readString();
        itemId = in.readInt();
        returnUserType = in.readInt();
        // Replies are rebuilt with Comment's class loader because they are nested Comment objects.
        Parcelable[] temp = in.readParcelableArray(Comment.class.getClassLoader());
        if (temp != null && temp.length > 0) {
            replies = new ArrayList();
            for (int i = 0; i < temp.length; i++) {
                // Each element is cast to Comment; an element of another type throws
                // ClassCastException.
                replies.add((Comment)temp[i]);
            }
        }
    }

    public final int getFlag() {
        return flag;
    }

    /**
     * Keys are applied top to bottom, each copied only when present, so a later key wins over an
     * earlier one for the same field. For example, a record holding both "content" and
     * "returnContent" ends with content holding the "returnContent" value. Likewise "ADItemID"
     * overrides "itemID" and "returnUserNickname" overrides "userNickName". A null record is a
     * no-op.
     */
    public final void loadFrom(Record record) {
        if (record == null) {
            return;
        }

        if (record.hasElement("itemID")) {
            itemId = NumberParser.parseIntSafe(record.getElement("itemID").toString());
        }

        if (record.hasElement("ADItemID")) {
            itemId = NumberParser.parseIntSafe(record.getElement("ADItemID").toString());
        }

        if (record.hasElement("flag")) {
            flag = NumberParser.parseIntSafe(record.getElement("flag").toString());
        }

        if (record.hasElement("foodValue")) {
            foodValue = record.getElement("foodValue").toString();
        }

        if (record.hasElement("createTime")) {
            createTime = record.getElement("createTime").toString();
        }

        if (record.hasElement("orderFoodDetail")) {
            orderFoodDetail = record.getElement("orderFoodDetail").toString();
        }

        if (record.hasElement("serviceValue")) {
            serviceValue = record.getElement("serviceValue").toString();
        }

        if (record.hasElement("environmentalValue")) {
            environmentalValue = record.getElement("environmentalValue").toString();
        }

        if (record.hasElement("serviceValue")) {
            serviceValue = record.getElement("serviceValue").toString();
        }

        if (record.hasElement("content")) {
            content = record.getElement("content").toString();
        }

        // The "totalValue" key fills the totalScore field.
        if (record.hasElement("totalValue")) {
            totalScore = record.getElement("totalValue").toString();
        }

        if (record.hasElement("userNickName")) {
            nickName = record.getElement("userNickName").toString();
        }

        if (record.hasElement("returnTime")) {
            returnTime = record.getElement("returnTime").toString();
        }

        if (record.hasElement("returnUserNickname")) {
            nickName = record.getElement("returnUserNickname").toString();
        }

        if (record.hasElement("returnContent")) {
            content = record.getElement("returnContent").toString();
        }

        // returnUserType, like itemId and flag, is parsed with NumberParser.parseIntSafe rather
        // than kept as a string.
        if (record.hasElement("returnUserType")) {
            returnUserType = NumberParser.parseIntSafe(record.getElement("returnUserType")
                .toString());
        }
    }

    public final String getNickName() {
        return nickName;
    }

    public final String getTotalScore() {
        return totalScore;
    }

    public final String getCreateTime() {
        return createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getFoodValue() {
        return foodValue;
    }

    public final String getEnvironmentalValue() {
        return environmentalValue;
    }

    public final String getServiceValue() {
        return serviceValue;
    }

    public final String getOrderFoodDetail() {
        return orderFoodDetail;
    }

    public final String getContent() {
        return content;
    }

    public final int getItemId() {
        return itemId;
    }

    /**
     * Returns the internal list, not a copy, so changes made through it alter this comment and
     * what writeToParcel later writes.
     */
    public final List getReplies() {
        return replies;
    }

    public final int getReturnUserType() {
        return returnUserType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(flag);
        dest.writeString(nickName);
        dest.writeString(totalScore);
        dest.writeString(createTime);
        dest.writeString(returnTime);
        dest.writeString(foodValue);
        dest.writeString(environmentalValue);
        dest.writeString(serviceValue);
        dest.writeString(orderFoodDetail);
        dest.writeString(content);
        dest.writeInt(itemId);
        dest.writeInt(returnUserType);
        // A null replies list is written as a zero-length array, so the Parcel constructor still
        // finds an array at this position.
        Comment[] temp = null;
        if (replies == null) {
            temp = new Comment[0];
        } else {
            temp = new Comment[replies.size()];
        }
        for (int i = 0; i < temp.length; i++) {
            temp[i] = (Comment)replies.get(i);
        }
        dest.writeParcelableArray(temp, flags);
    }
}
