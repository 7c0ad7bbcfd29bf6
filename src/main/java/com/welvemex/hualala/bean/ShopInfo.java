/*
 * Models a shop's detail data: name, address, phone, hours, cuisine and area, average spend, two
 * coordinate pairs and the supportJustEat settings. populateFromJson takes a Record and sets only
 * the address, the name and the four coordinate strings. populateFromMap takes a string map, can
 * set every field, and converts the numeric ones with NumberParser. Both overwrite only fields
 * whose key is present, so calling one after the other merges their results. writeToParcel and the
 * Parcel constructor copy every field in one shared order so the object can pass between Android
 * components.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.util.NumberParser;

import java.util.Map;

public class ShopInfo implements Parcelable {

	// 第一品类ID
	private int cuisineId1;
	// 第二品类ID
	private int cuisineId2;
	// 电话
	private String tel;
	// 活动类描述
	private String shopPromotion;
	// 集团ID
	private String groupId;
	// 折扣活动
	private String promotionTag;
	// 区域ID
	private int areaId;
	// 营业时间
	private String openingHours;
	// 特殊服务信息
	private String serviceFeatures;
	// 菜单版本号
	private String menuVersionNo;
	// 百度纬度
	private String mapLatitudeValueBaiDu;
	// 城市店铺数量
	private int cityShopCount;
	// 平均消费（人民币：元）
	private double totalValue;
	// 第二品类名称
	private String cuisineName2;
	// 第一品类名称
	private String cuisineName1;
	// PCCL
	private int pccl;
	// 区域名称
	private String areaName;
	// 门店地址
	private String address;
	// 店铺名称
	private String shopName;
	// 百度经度
	private String mapLongitudeValueBaiDu;
	// 纬度
	private String mapLatitudeValue;
	// 经度
	private String mapLongitudeValue;
	// 最近点单数量
	private String orderCountRecent; 
	// 店铺状态
	private String status;
	// 支持"准备好了"
	private String supportJustEat;
	// 准备好了备注说明
	private String justEatRemark;
	// 准备好了开始时间
	private String justEatStartTime;
	// 准备好了结束时间
	private String justEatEndTime;

	// JSON KEY
	private static final String CUISINE_ID_2 = "cuisineID2";					// 第二品类ID
	/**
	 * The map uses cuisineID1 and cuisineID2, unlike the cuisineID_1 record key that
	 * ShopSearchItemInfo reads.
	 */
	private static final String CUISINE_ID_1 = "cuisineID1";					// 第一品类ID
	private static final String TEL = "tel";									// 电话
	private static final String SHOP_PROMOTION = "shopPromotion";				// 活动类描述
	private static final String GROUP_ID = "groupID";							// 集团ID
	private static final String PROMOTION_TAG = "promotionTag";					// 活动类标签描述
	private static final String AREA_ID = "areaID";								// 区域ID
	private static final String OPENING_HOURS = "openingHours";					// 营业时间
	private static final String SERVICE_FEATURES = "serviceFeatures";			// 特殊服务信息
	private static final String MENU_VERSION_NO = "menuVersionNo";				// 菜单版本号
	/**
	 * This is also the key populateFromJson looks up, through
	 * ShopSearchItemInfo.SHOP_BAIDULATITUDE_KEY, which holds the same string. Both fill paths
	 * therefore read one key.
	 */
	private static final String MAP_LATITUDE_VALUE_BAIDU =
			"mapLatitudeValueBaiDu";											// 百度纬度
	private static final String CITY_SHOP_COUNT = "cityShopCount";				// 店铺城市覆盖数量
	private static final String TOTAL_VALUE = "totalValue";						// 平均消费（人民币：元）
	private static final String CUISINE_NAME2 = "cuisineName2";					// 第二品类名称
	private static final String CUISINE_NAME1 = "cuisineName1";					// 第一品类名称
	/**
	 * The key is matched exactly and in upper case, so a map entry named "pccl" would not match
	 * and pccl would stay 0.
	 */
	private static final String PCCL = "PCCL";									// PCCL
	private static final String AREA_NAME = "areaName";							// 区域名称
	private static final String ADDRESS = "address";							// 门店地址
	private static final String SHOP_NAME = "shopName";							// 店铺名称
	/**
	 * Same string as ShopSearchItemInfo.SHOP_BAIDULONGITUDE_KEY, which populateFromJson uses.
	 */
	private static final String MAP_LONGITUDE_VALUE_BAIDU =
			"mapLongitudeValueBaiDu";											// 百度经度
	private static final String MAP_LATITUDE_VALUE = "mapLatitudeValue";		// 纬度
	private static final String MAP_LONGITUDE_VALUE = "mapLongitudeValue";		// 经度
	private static final String ORDER_COUNT_RECENT = "orderCountRecent";		// 最近点单数量
	/**
	 * Stored in status; ShopSearchItemInfo reads the same key into its shopStatus field.
	 */
	private static final String STATUS_KEY = "status";             				// 店铺状态
	private static final String SUPPORT_JUST_EAT = "supportJustEat";			// 支持“准备好了”
	private static final String JUST_EAT_REMARK = "justEatRemark";				// 准备好了备注说明
	private static final String JUST_EAT_START_TIME = "justEatStartTime";		// 准备好了开始时间
	private static final String JUST_EAT_END_TIME = "justEatEndTime";			// 准备好了结束时间


	public ShopInfo() {
		super();
	}

	public final String getShopName() {
		return shopName;
	}

	/**
	 * Only six fields come from this path, each taken as the element's toString(): address, shop
	 * name, and the Baidu and plain latitude/longitude. Every other field keeps its previous
	 * value. A shop built only from a Record therefore has 0 for its numbers and null for its
	 * other strings.
	 */
	public final void populateFromJson(Record r) {
		
		if (r == null) {
			return;
		}
		
		if (r.hasElement(ADDRESS)) {
			this.address = r.getElement(ADDRESS).toString();
		}

		if (r.hasElement(SHOP_NAME)) {
			this.shopName = r.getElement(SHOP_NAME).toString();
		}
		
		/*******************地图信息***********************/
		if (r.hasElement(ShopSearchItemInfo.SHOP_BAIDULATITUDE_KEY)) {
			this.mapLatitudeValueBaiDu = r.getElement(ShopSearchItemInfo.SHOP_BAIDULATITUDE_KEY).toString();
		}

		if (r.hasElement(ShopSearchItemInfo.SHOP_BAIDULONGITUDE_KEY)) {
			this.mapLongitudeValueBaiDu = r.getElement(ShopSearchItemInfo.SHOP_BAIDULONGITUDE_KEY).toString();
		}	
		
		if (r.hasElement(MAP_LATITUDE_VALUE)) {
			this.mapLatitudeValue = r.getElement(MAP_LATITUDE_VALUE).toString();
		}

		if (r.hasElement(MAP_LONGITUDE_VALUE)) {
			this.mapLongitudeValue = r.getElement(MAP_LONGITUDE_VALUE).toString();
		}	
	}

	/**
	 * 解析返回数据
	 */
	public final void populateFromMap(Map<String, String> json) {
  
		// A null map is ignored. containsKey decides whether a field is touched, so a key present
		// with a null value sets a string field to null instead of keeping the old value. Numeric
		// strings go through NumberParser into int or double fields. Text values are copied as
		// given.
		if (json == null) {
			return;
		}
		/************************基本统计属性信息 *******************************/
		if (json.containsKey(CUISINE_ID_2)) {
			this.cuisineId2 = NumberParser.parseIntSafe(json.get(CUISINE_ID_2));
		}

		if (json.containsKey(CUISINE_ID_1)) {
			this.cuisineId1 = NumberParser.parseIntSafe(json.get(CUISINE_ID_1));
		}

		if (json.containsKey(TEL)) {
			this.tel = json.get(TEL);
		}

		if (json.containsKey(SHOP_PROMOTION)) {
			this.shopPromotion = json.get(SHOP_PROMOTION);
		}

		if (json.containsKey(GROUP_ID)) {
			this.groupId = json.get(GROUP_ID);
		}

		if (json.containsKey(PROMOTION_TAG)) {
			this.promotionTag = json.get(PROMOTION_TAG);
		}

		if (json.containsKey(AREA_ID)) {
			this.areaId = NumberParser.parseIntSafe(json.get(AREA_ID));
		}
 
		if (json.containsKey(OPENING_HOURS)) {
			this.openingHours = json.get(OPENING_HOURS);
		}

		if (json.containsKey(SERVICE_FEATURES)) {
			this.serviceFeatures = json.get(SERVICE_FEATURES);
		}

		if (json.containsKey(MENU_VERSION_NO)) {
			this.menuVersionNo = json.get(MENU_VERSION_NO);
		}

		/*******************地图信息***********************/
		if (json.containsKey(MAP_LATITUDE_VALUE_BAIDU)) {
			this.mapLatitudeValueBaiDu = json.get(MAP_LATITUDE_VALUE_BAIDU);
		}

		if (json.containsKey(CITY_SHOP_COUNT)) {
			this.cityShopCount = NumberParser.parseIntSafe(json.get(CITY_SHOP_COUNT));
		}

		// totalValue is the only double field. It is parsed here and parcelled with writeDouble.
		if (json.containsKey(TOTAL_VALUE)) {
			this.totalValue = NumberParser.parseDoubleSafe(json.get(TOTAL_VALUE));
		}

		if (json.containsKey(CUISINE_NAME2)) {
			this.cuisineName2 = json.get(CUISINE_NAME2);
		}

		if (json.containsKey(CUISINE_NAME1)) {
			this.cuisineName1 = json.get(CUISINE_NAME1);
		}

		if (json.containsKey(PCCL)) {
			this.pccl = NumberParser.parseIntSafe(json.get(PCCL));
		}

		if (json.containsKey(AREA_NAME)) {
			this.areaName = json.get(AREA_NAME);
		}

		// address and shopName may already hold values from populateFromJson. A present key here
		// overwrites them.
		if (json.containsKey(ADDRESS)) {
			this.address = json.get(ADDRESS);
		}

		if (json.containsKey(SHOP_NAME)) {
			this.shopName = json.get(SHOP_NAME);
		}

		if (json.containsKey(MAP_LONGITUDE_VALUE_BAIDU)) {
			this.mapLongitudeValueBaiDu = json.get(MAP_LONGITUDE_VALUE_BAIDU);
		}

		/*******************地图信息***********************/
		if (json.containsKey(MAP_LATITUDE_VALUE)) {
			this.mapLatitudeValue = json.get(MAP_LATITUDE_VALUE);
		}

		if (json.containsKey(MAP_LONGITUDE_VALUE)) {
			this.mapLongitudeValue = json.get(MAP_LONGITUDE_VALUE);
		}
	
		/*******************最近点单数量 *******************************/
		if (json.containsKey(ORDER_COUNT_RECENT)) {
			this.orderCountRecent = json.get(ORDER_COUNT_RECENT);
		}

		if (json.containsKey(STATUS_KEY)) {
			this.status = json.get(STATUS_KEY);
		}
		
		// supportJustEat and the three justEat values are kept as raw strings with no parsing, so
		// their format is whatever the map held.
		if (json.containsKey(SUPPORT_JUST_EAT)) {
			this.supportJustEat = json.get(SUPPORT_JUST_EAT);
		}
		
		if (json.containsKey(JUST_EAT_REMARK)) {
			this.justEatRemark = json.get(JUST_EAT_REMARK);
		}
		
		if (json.containsKey(JUST_EAT_START_TIME)) {
			this.justEatStartTime = json.get(JUST_EAT_START_TIME);
		}
		
		if (json.containsKey(JUST_EAT_END_TIME)) {
			this.justEatEndTime = json.get(JUST_EAT_END_TIME);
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

	public final String getAddress() {
		return address;
	}

	public final String getTel() {
		return tel;
	}

	public final String getOpeningHours() {
		return openingHours;
	}

	public final int getCityShopCount() {
		return cityShopCount;
	}

	public final String getMenuVersionNo() {
		return menuVersionNo;
	}

	public final String getGroupId() {
		return groupId;
	}

	public final String getMapLongitudeValueBaiDu() {
		return mapLongitudeValueBaiDu;
	}

	public final String getMapLatitudeValueBaiDu() {
		return mapLatitudeValueBaiDu;
	}

	public final String getServiceFeatures() {
		return serviceFeatures;
	}
	
	//最近点单数量
	public final String getOrderCountRecent() {
		return orderCountRecent;
	}
	
	//店铺状态查询
	public final String getStatus() {
		return status;
	}
	
	public final String getMapLongitudeValue() {
		return mapLongitudeValue;
	}
	
	public final String getMapLatitudeValue() {
		return mapLatitudeValue;
	}
	
	public final String getSupportJustEat() {
		return supportJustEat;
	}
	
	public final String getJustEatRemark() {
		return justEatRemark;
	}
	
	public final String getJustEatStartTime() {
		return justEatStartTime;
	}
	
	public final String getJustEatEndTime() {
		return justEatEndTime;
	}

	/**
	 * Writes all 28 fields in a fixed sequence that the Parcel constructor reads back one for one.
	 * This order differs from the field declarations. A new field must be added at the same
	 * position in both methods, or every later value is read into the wrong field.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(promotionTag);
		out.writeString(shopPromotion);
		out.writeString(serviceFeatures);
		out.writeString(groupId);
		out.writeString(shopName);
		out.writeDouble(totalValue);
		out.writeInt(pccl);
		out.writeInt(areaId);
		out.writeString(mapLongitudeValueBaiDu);
		out.writeString(mapLatitudeValueBaiDu);
		out.writeString(areaName);
		out.writeString(cuisineName1);
		out.writeInt(cuisineId2);
		out.writeInt(cuisineId1);
		out.writeString(cuisineName2);
		out.writeString(address);
		out.writeString(tel);
		out.writeString(openingHours);
		out.writeInt(cityShopCount);
		out.writeString(menuVersionNo);
		out.writeString(mapLatitudeValue);
		out.writeString(mapLongitudeValue);
		out.writeString(orderCountRecent);
		out.writeString(status);
		out.writeString(supportJustEat);
		out.writeString(justEatRemark);
		out.writeString(justEatStartTime);
		out.writeString(justEatEndTime);
	}
	
	/**
	 * Mirrors writeToParcel value for value, starting with promotionTag and ending with
	 * justEatEndTime.
	 */
	ShopInfo(Parcel in) {
		promotionTag = in.readString();
		shopPromotion = in.readString();
		serviceFeatures = in.readString();
		groupId = in.readString();
		shopName = in.readString();
		totalValue = in.readDouble();
		pccl = in.readInt();
		areaId = in.readInt();
		mapLongitudeValueBaiDu = in.readString();
		mapLatitudeValueBaiDu = in.readString();
		areaName = in.readString();
		cuisineName1 = in.readString();
		cuisineId2 = in.readInt();
		cuisineId1 = in.readInt();
		cuisineName2 = in.readString();
		address = in.readString();
		tel = in.readString();
		openingHours = in.readString();
		cityShopCount = in.readInt();
		menuVersionNo = in.readString();
		mapLatitudeValue = in.readString();
		mapLongitudeValue = in.readString();
		orderCountRecent = in.readString();
		status = in.readString();
		supportJustEat = in.readString();
		justEatRemark = in.readString();
		justEatStartTime = in.readString();
		justEatEndTime = in.readString();
	}
	
	/**
	 * Android finds this static field by the name CREATOR when it rebuilds a ShopInfo from a
	 * Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new ShopInfoCreator();
}
