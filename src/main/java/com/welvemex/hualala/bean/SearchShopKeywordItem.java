/*
 * Holds one keyword suggestion for shop search, with its hit count and the record's _score. It is
 * filled from a Record and carried through a Parcel as a float, an int and a string, in that
 * order.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.util.NumberParser;

public class SearchShopKeywordItem extends PlaceholderBean implements Parcelable {
    
	private float score;
	/* 推荐系数 */
    private int hits;
    /* 关键字 */
    private String keyword;

    public SearchShopKeywordItem() {
        super();
    }
    
    /**
     *@return 推荐系数 
     */
    public final int getHits() {
        return hits;
    }

    /**
     * Numeric elements are converted through NumberParser. Each absent element leaves its field
     * unchanged, so populating twice merges the two records, with later values winning.
     */
    public final void populate(Record r) {
        if (r == null) {
            return;
        }

        if (r.hasElement("_score")) {
			String value = r.getElement("_score").toString();
			this.score = NumberParser.parseFloatSafe(value);
		}
        
        if (r.hasElement("hits")) {
			String value = r.getElement("hits").toString();
			this.hits = NumberParser.parseIntSafe(value);
		}

        if (r.hasElement("keyword")) {
            this.keyword = r.getElement("keyword").toString();
        }
    }

    /**
     * @param keyword 设置关键字
     */
    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    
    /**
     *     将推荐系数设置为0
     */
    public final void resetHits() {
    	this.hits = 0;
    }

    /**
     *@return 关键字 
     */
    public final String getKeyword() {
        return this.keyword;
    }
    
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Must stay in step with the Parcel constructor below, which reads the same three values
		// in the same order.
		out.writeFloat(score);
		out.writeInt(hits);
		out.writeString(keyword);
	}

	/**
	 * Restores score, hits and keyword from a Parcel written by writeToParcel.
	 */
	SearchShopKeywordItem(Parcel in) {
		score = in.readFloat();
		hits = in.readInt();
		keyword = in.readString();
	}

	public static final Parcelable.Creator CREATOR = new SearchShopKeywordItemCreator();

}
