/*
 * Describes one shop in a search result list. populateFromJson copies selected Record elements
 * into fields, converting numbers through NumberParser and removing $[ and ]$ markers from the
 * display texts. toJson and fromJson turn a subset of the fields into a JSONObject under their own
 * key names and back. writeToParcel and the Parcel constructor copy all twenty fields in one fixed
 * order. Several key constants are public, and ShopInfo reads its Baidu coordinates from a Record
 * using SHOP_BAIDULATITUDE_KEY and SHOP_BAIDULONGITUDE_KEY.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.util.NumberParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopSearchItemInfo implements Parcelable {
	
	// JSON KEY
	public static final String SHOP_ID_KEY = "shopID";

	public static final String PROMOTION_INFO_KEY = "promotionInfo";

	private static final String ADDRESS_KEY = "address";


	/* 特殊服务信息 */
	public static final String SERVICE_FEATURES_KEY = "serviceFeatures";

	/* 平均消费（人民币：元） */
	public static final String AVG_EXPENSE_KEY = "totalValue";

	/**
	 * Two spellings of this key are accepted. populateFromJson reads PCC_L first and then PCCL, so
	 * when a record has both, pccl ends up parsed from the PCCL text.
	 */
	private static final String PCCL_KEY = "PCCL";

	private static final String PCCL_KEY_1 = "PCC_L";

	/* 区域ID */
	private static final String AREA_ID_KEY = "areaID";

	/* 区域名称 */
	private static final String AREA_NAME_KEY = "areaName";

	/* 品类名称 1 */
	public static final String CUISINE_NAME_1_KEY = "cuisineName_1";

	/* 品类名称2 */
	public static final String CUISINE_NAME_2_KEY = "cuisineName_2";

	/* 品类ID1 */
	public static final String CUISINE_ID_1_KEY = "cuisineID_1";

	/* Google 纬度 */
	private static final String SHOP_LATITUDE_KEY = "googleLatitude";

	/* Google 经度 */
	private static final String SHOP_LONGITUDE_KEY = "googleLongitude";

	/* 百度纬度 */
	public static final String SHOP_BAIDULATITUDE_KEY = "mapLatitudeValueBaiDu";

	/* 百度经度 */
	public static final String SHOP_BAIDULONGITUDE_KEY = "mapLongitudeValueBaiDu";

	/* 最近点单数量 */
	private static final String ORDER_COUNT_RECENT_KEY = "orderCountRecent";

	/* 反馈比 */
	public static final String POINT_RATIO_KEY = "pointRatio";

	/* 店铺状态 */
	private static final String STATUS_KEY = "status";

	/* 店铺名称 */
	private static final String SHOP_NAME_KEY = "shopName";

	private static final String DISTANCE_KEY = "distance";

	/* 第一品类ID */
	private int cuisineId1;

	/* 顾店ID */
	private String shopId;

	/* 顾店名称 */
	private String shopName;

	/* 平均消费（人民币：元） */
	private double totalValue;

	/* 区域ID */
	private int areaId;

	/* 区域名称 */
	private String areaName;

	/* 品类名称1 */
	private String cuisineName1;

	/* 品类名称2 */
	private String cuisineName2;

	/* 百度纬度 */
	private String baiduLatitude;

	/* 百度经度 */
	private String baiduLongitude;

	/* 折扣活动 */
	private String promotionInfo;

	/* PCCL */
	private int pccl;

	/* 最近点单数量 */
	private String orderCountRecent;

	/* 店铺状态 */
	private String shopStatus;
	
	/**
	 * Kept as the record's text, not parsed into a number.
	 */
	private String distance;
	
	/**
	 * Filled from the address element with the $[ and ]$ markers removed. toJson does not include
	 * it.
	 */
	private String address;
	
	/* 特殊服务信息 */
	private String serviceFeatures;

	/* GoogleMap 经度 */
	private String googleLongitude;
	/* GoogleMap 纬度 */
	private String googleLatitude;
	
	private String pointRatio;

	public ShopSearchItemInfo() {
		super();
	}

	public final String getShopName() {
		return shopName;
	}

	/**
	 * A null record is ignored. Fields whose element is absent keep their value, except the two
	 * cuisine names. Where two checks set the same field, the later one wins: PCCL over PCC_L, and
	 * _distance over distance.
	 */
	public final void populateFromJson(Record r) {
 
		if (r == null) {
			return;
		}
		
		/*******************fields*******************/
		if (r.hasElement(SHOP_ID_KEY)) {
			this.shopId = r.getElement(SHOP_ID_KEY).toString();
		}
		
		/*******************fields*******************/
		if (r.hasElement(SHOP_NAME_KEY)) {
			// replace removes every $[ and ]$ occurrence; for example, "$[Tea]$ House" becomes
			// "Tea House". The area name, cuisine names and address get the same treatment; the
			// other texts do not.
			this.shopName = r.getElement(SHOP_NAME_KEY).toString().replace("$[", "").replace("]$", "");
		}
		
		/*******************fields*******************/
		if (r.hasElement(AVG_EXPENSE_KEY)) {
			String value = r.getElement(AVG_EXPENSE_KEY).toString();
			this.totalValue = NumberParser.parseDoubleSafe(value);
		}
		
		/*******************fields*******************/
		if (r.hasElement(PCCL_KEY_1)) {
			String value = r.getElement(PCCL_KEY_1).toString();
			this.pccl = NumberParser.parseIntSafe(value);
		}
		
		/*******************fields*******************/
		if (r.hasElement(PCCL_KEY)) {
			String value = r.getElement(PCCL_KEY).toString();
			this.pccl = NumberParser.parseIntSafe(value);
		}
		
		/*******************fields*******************/
		if (r.hasElement(AREA_ID_KEY)) {
			String value = r.getElement(AREA_ID_KEY).toString();
			this.areaId = NumberParser.parseIntSafe(value);
		}
		/*******************fields*******************/
		if (r.hasElement(AREA_NAME_KEY)) {
			this.areaName = r.getElement(AREA_NAME_KEY).toString().replace("$[", "").replace("]$", "");
		}

		/*******************fields*******************/
		if (r.hasElement(CUISINE_NAME_1_KEY)) {
			this.cuisineName1 = r.getElement(CUISINE_NAME_1_KEY).toString().replace("$[", "").replace("]$", "");
		} else {
			// Set to an empty string rather than left unchanged. After populateFromJson,
			// getCuisineName1 and getCuisineName2 never return null.
			this.cuisineName1 = "";
		}

		/*******************fields*******************/
		if (r.hasElement(CUISINE_NAME_2_KEY)) {
			this.cuisineName2 = r.getElement(CUISINE_NAME_2_KEY).toString().replace("$[", "").replace("]$", "");
		} else {
			this.cuisineName2 = "";
		}

		/*******************fields*******************/
		if (r.hasElement(CUISINE_ID_1_KEY)) {
			String value = r.getElement(CUISINE_ID_1_KEY).toString();
			this.cuisineId1 = NumberParser.parseIntSafe(value);
		}

		/*******************地图信息***********************/
		if (r.hasElement(SHOP_BAIDULATITUDE_KEY)) {
			this.baiduLatitude = r.getElement(SHOP_BAIDULATITUDE_KEY).toString();
		}

		if (r.hasElement(SHOP_BAIDULONGITUDE_KEY)) {
			this.baiduLongitude = r.getElement(SHOP_BAIDULONGITUDE_KEY).toString();
		}

		// The Google coordinates are parcelled but left out of toJson, so they do not survive a
		// toJson/fromJson round trip.
		if (r.hasElement(SHOP_LATITUDE_KEY)) {
			this.googleLatitude = r.getElement(SHOP_LATITUDE_KEY).toString();
		}

		if (r.hasElement(SHOP_LONGITUDE_KEY)) {
			this.googleLongitude = r.getElement(SHOP_LONGITUDE_KEY).toString();
		}

		/*******************最近点单数量**********************/
		if (r.hasElement(ORDER_COUNT_RECENT_KEY)) {
			this.orderCountRecent = r.getElement(ORDER_COUNT_RECENT_KEY).toString();
		}
		
		/*******************店铺状态**********************/
		if (r.hasElement(STATUS_KEY)) {
			this.shopStatus = r.getElement(STATUS_KEY).toString();
		}
		
		/******************** 折扣活动 **********************/
		if (r.hasElement(PROMOTION_INFO_KEY)) {
			this.promotionInfo = r.getElement(PROMOTION_INFO_KEY).toString();
		}
		
		if (r.hasElement(POINT_RATIO_KEY)) {
			this.pointRatio = r.getElement(POINT_RATIO_KEY).toString();
		}
		
		if (r.hasElement(SERVICE_FEATURES_KEY)) {
			this.serviceFeatures = r.getElement(SERVICE_FEATURES_KEY).toString();
		}
		
		if (r.hasElement(DISTANCE_KEY)) {
			this.distance = r.getElement(DISTANCE_KEY).toString();
		}
		
		// Checked after the distance element, so when a record has both keys, the "_distance" text
		// is the value kept.
		if (r.hasElement("_distance")) {
			this.distance = r.getElement("_distance").toString();
		}
		
		if (r.hasElement(ADDRESS_KEY)) {
			this.address = r.getElement(ADDRESS_KEY).toString().replace("$[", "").replace("]$", "");
		}
	}

	public final double getTotalValue() {
		return totalValue;
	}

	public final int getPccl() {
		return pccl;
	}

	public final String getAreaName() {
		return areaName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final String getCuisineName1() {
		return cuisineName1;
	}

	public final String getCuisineName2() {
		return cuisineName2;
	}

	public final String getBaiduLongitude() {
		return baiduLongitude;
	}

	public final String getBaiduLatitude() {
		return baiduLatitude;
	}

	public final String getServiceFeatures() {
		return serviceFeatures;
	}

	public final String getPromotionInfo() {
		return promotionInfo;
	}

	public final String getOrderCountRecent() {
		return orderCountRecent;
	}

	public final String getShopStatus() {
		return shopStatus;
	}
	
	public final String getPointRatio() {
		return pointRatio;
	}

	public final String getShopId() {
		return shopId;
	}

	public final String getDistance() {
		return distance;
	}

	public final String getAddress() {
		return address;
	}
	
	/**
	 * Builds a JSONObject under its own key names, such as shopId, cuisineName1 and baiduLatitude.
	 * These differ from the Record keys populateFromJson reads; fromJson reads this shape back.
	 * googleLatitude, googleLongitude, distance and address are not included.
	 */
	public final JSONObject toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		
		obj.put("shopId", this.shopId);
		obj.put("shopName", this.shopName);
		// JSONObject.put rejects a NaN or infinite totalValue with a JSONException, which toJson
		// passes on to its caller.
		obj.put("totalValue", this.totalValue);
		obj.put("PCCL", this.pccl);
		obj.put("areaID", this.areaId);
		obj.put("areaName", this.areaName);
		obj.put("cuisineName1", this.cuisineName1);
		obj.put("cuisineName2", this.cuisineName2);
		obj.put("cuisineID1", this.cuisineId1);
		obj.put("baiduLatitude", this.baiduLatitude);
		obj.put("baiduLongitude", this.baiduLongitude);
		obj.put("orderCountRecent", this.orderCountRecent);
		obj.put("shopStatus", this.shopStatus);
		obj.put("promotionInfo", this.promotionInfo);
		obj.put("pointRatio", this.pointRatio);
		obj.put("serviceFeatures", this.serviceFeatures);
 
		return obj;
	}
	
	/**
	 * Keys are read one by one. A missing text key, which toJson leaves out for a null field, gives
	 * null. The first missing or mistyped number throws a JSONException, which is caught here, so
	 * the item is still returned with that field and every later one left at its default.
	 */
	public static ShopSearchItemInfo fromJson(JSONObject obj) {
		ShopSearchItemInfo item = new ShopSearchItemInfo();
		
		try {
			item.shopId = obj.optString("shopId", null);
			item.shopName = obj.optString("shopName", null);
			item.totalValue = obj.getDouble("totalValue");
			item.pccl = obj.getInt("PCCL");
			item.areaId = obj.getInt("areaID");
			item.areaName = obj.optString("areaName", null);
			item.cuisineName1 = obj.optString("cuisineName1", null);
			item.cuisineName2 = obj.optString("cuisineName2", null);
			item.cuisineId1 = obj.getInt("cuisineID1");
			item.baiduLatitude = obj.optString("baiduLatitude", null);
			item.baiduLongitude = obj.optString("baiduLongitude", null);
			item.orderCountRecent = obj.optString("orderCountRecent", null);
			item.shopStatus = obj.optString("shopStatus", null);
			item.promotionInfo = obj.optString("promotionInfo", null);
			item.serviceFeatures = obj.optString("serviceFeatures", null);
			item.pointRatio = obj.optString("pointRatio", null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The write order must equal the read order in the Parcel constructor. For example,
		// baiduLongitude is written before baiduLatitude, the reverse of toJson, and the
		// constructor reads them longitude first as well.
		out.writeString(shopId);
		out.writeString(shopName); 
		out.writeDouble(totalValue);
		out.writeInt(pccl);
		out.writeInt(areaId);
		out.writeString(areaName);
		out.writeString(cuisineName1);
		out.writeString(cuisineName2);
		out.writeInt(cuisineId1);
		out.writeString(baiduLongitude);
		out.writeString(baiduLatitude);
		out.writeString(googleLongitude);
		out.writeString(googleLatitude);
		out.writeString(orderCountRecent);
		out.writeString(shopStatus);
		out.writeString(promotionInfo);
		out.writeString(serviceFeatures);
		out.writeString(pointRatio);
		out.writeString(distance);
		out.writeString(address);
	}
	
	/**
	 * Restores every field, including the Google coordinates, distance and address that toJson
	 * drops. A parcelled copy therefore keeps more than a JSON copy.
	 */
	ShopSearchItemInfo(Parcel in) {
		shopId = in.readString();
		shopName = in.readString();
		totalValue = in.readDouble();
		pccl = in.readInt();
		areaId = in.readInt();
		areaName = in.readString();
		cuisineName1 = in.readString();
		cuisineName2 = in.readString();
		cuisineId1 = in.readInt();
		baiduLongitude = in.readString();
		baiduLatitude = in.readString();
		googleLongitude = in.readString();
		googleLatitude = in.readString();
		orderCountRecent = in.readString();
		shopStatus = in.readString();
		promotionInfo = in.readString();
		serviceFeatures = in.readString();
		pointRatio = in.readString();
		distance = in.readString();
		address = in.readString();
	}
	
	/**
	 * Android looks up this static field by the name CREATOR to rebuild items from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new ShopSearchItemInfoCreator();
}
