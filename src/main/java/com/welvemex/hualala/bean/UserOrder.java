/*
 * Holds the whole state of one restaurant order as it moves between screens: customer details,
 * shop, totals, balances, vouchers, gifts, credit, payment signing fields and the list of ordered
 * UserFood items. Most values are strings copied from server maps or Records by setOrderFields,
 * setGiftInfo and setVoucherInfo. Each of these copies only the keys that are present and leaves
 * every other field unchanged, so several calls can be layered on one order. The object travels
 * between Android components as a Parcelable, and writeToParcel and the Parcel constructor must
 * handle the fields in exactly the same order.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvemex.hualala.dataset.Record;

import java.util.ArrayList;
import java.util.Map;

/**
 * 用户订单信息
 * 
 */
public class UserOrder implements Parcelable {

	/**
	 * shopId is filled from the map key "shopID", whose spelling differs from the field name, or
	 * through setShopId.
	 */
	private String shopId;
	private String userName;
	private String userSex;
	private String userMobile;
	private String orderSource;
	private String orderKey;
	/**
	 * This is the only double among the amounts, which are otherwise strings. setOrderFields
	 * parses the "minAmount" string, so "20.5" becomes 20.5, and a non-numeric string throws
	 * NumberFormatException.
	 */
	private double minAmount;
	private String dateValue;
	private String orderSnapshot;
	private String orderTime;
	private String person; // 人数
	private String orderTotal;// 总额
	/**
	 * Starts at 0 and is replaced by the parsed "isSuccess" value. It is parcelled with writeInt,
	 * not as a string.
	 */
	private int success = 0;
	private String orderCheckPwd;
	private String orderStatus;
	private String orderId;
	private String scantTotal;
	// 每次成功付款反馈的返券值
	private String currentReturnVoucher;
	// 与 scantTotal 取自同一键
	private String scantTotalAlt;
	// 返券指数
	private String rebate;
	// 店铺满减金额
	private String shopPromotionInfo;
	/**
	 * voucherBalanceAble, payVoucherRate, cashBalanceAble and cashBalanceThr are filled only by
	 * setOrderFields keys of the same names and have no setters.
	 */
	private String voucherBalanceAble;
	private String voucherBalance;
	private String payVoucherRate;
	private String cashBalanceAble;
	private String cashBalanceTotal;
	private String shopName;
	private String cashBalanceThr;

	private String orderRemark;
	private String myOrderNo;

	// ----------------- alipay sign info ------------
	private String partner;
	private String seller;
	private String rsaPrivate;
	private String rsaAlipayPublic;
	private String productName;
	private String productDescription;
	private String amount;
	/**
	 * Filled from the map key "notifyURL". In the parcel it is the last string written, just
	 * before success.
	 */
	private String notifyUrl;

	private String insideUserVoucherAmount;
	private String orderRefundAmount;
	// 保存自提点地址
	private String address;
	// 保存自提点电话
	private String tel;
	// 单品ID
	private String selectedItemId;
	// 赠送标识
	private String preferentialFlg;
	private String freeAmount;
	// 赠品信息
	private String presentInfo;
	/**
	 * Set either by setFoodAmount or by the "foodAmount" map key, and whichever runs later wins.
	 */
	private String foodAmount;
	/**
	 * This field, giftMaxValueTotal, selectedGiftItemId and selectedItemId are filled only by
	 * setGiftInfo.
	 */
	private String giftMaxTotal;
	private String selectedGiftItemId;
	private String giftMaxValueTotal;
	/**
	 * voucherNum, voucherType and voucherValue are filled only by setVoucherInfo, from the Record
	 * elements of the same names.
	 */
	private String voucherNum;
	private String voucherType;
	private String voucherValue;
	private String promotionRules;
	private String returnVoucher;
	private String useVoucherRate;
	private String creditAmount;
	private String creditBalanceAble;
	private String creditIsExpired;
	private String repaymentDays;
	private String validUntilDate;
	private String cashBalanceTotalNew;
	private String supportJustEat;
	private String justEatOrderTimeFlag;
	private String justEatRemark;
	private String justEatMinute;
	/**
	 * Set by setOrderType but neither written to nor read from the parcel, so it is null in any
	 * copy rebuilt from a Parcel.
	 */
	private String orderType;

	/**
	 * Parcelled with writeParcelable and may be null. The Parcel constructor then leaves it null.
	 */
	private ShopInfo shopInfo;
	// 菜单列表
	private ArrayList foods = new ArrayList();

	/**
	 * Leaves every field null or zero except foods, which starts as an empty list, so getFoods
	 * does not return null unless setFoods was given null.
	 */
	public UserOrder() {

	}

	public final String getShopName() {
		return shopName;
	}

	public final String getOrderCheckPwd() {
		return orderCheckPwd;
	}

	public final String getOrderStatus() {
		return orderStatus;
	}

	public final String getOrderId() {
		return orderId;
	}

	public final String getShopPromotionInfo() {
		return shopPromotionInfo;
	}

	public final String getOrderRefundAmount() {
		return orderRefundAmount;
	}

	public final String getAddress() {
		return address;
	}

	public final String getTel() {
		return tel;
	}

	public final String getSelectedItemId() {
		return selectedItemId;
	}

	public final String getPreferentialFlg() {
		return preferentialFlg;
	}

	public final String getFreeAmount() {
		return freeAmount;
	}

	public final String getPresentInfo() {
		return presentInfo;
	}

	public final String getFoodAmount() {
		return foodAmount;
	}

	public final String getVoucherType() {
		return voucherType;
	}

	public final String getVoucherValue() {
		return voucherValue;
	}

	public final String getPromotionRules() {
		return promotionRules;
	}

	public final String getReturnVoucher() {
		return returnVoucher;
	}

	public final String getUseVoucherRate() {
		return useVoucherRate;
	}

	public final String getCreditBalanceAble() {
		return creditBalanceAble;
	}

	public final String getCreditAmount() {
		return creditAmount;
	}

	public final String getCreditIsExpired() {
		return creditIsExpired;
	}

	public final String getRepaymentDays() {
		return repaymentDays;
	}

	public final String getValidUntilDate() {
		return validUntilDate;
	}

	public final String getCashBalanceTotalNew() {
		return cashBalanceTotalNew;
	}

	public final String getSupportJustEat() {
		return supportJustEat;
	}

	public final String getJustEatOrderTimeFlag() {
		return justEatOrderTimeFlag;
	}

	public final String getOrderTotal() {
		return orderTotal;
	}

	/**
	 * Sets the double directly, with no parsing. A later "minAmount" map key in setOrderFields
	 * overwrites it.
	 */
	public final void setMinAmount(double minAmount) {
		this.minAmount = minAmount;
	}

	public final void setShopInfo(ShopInfo shopInfo) {
		this.shopInfo = shopInfo;
	}

	/**
	 * Copies the three voucher values from a Record as their toString forms. A null record is
	 * ignored, and a missing element keeps the field's previous value, so a second record only
	 * overrides what it contains.
	 */
	public final void setVoucherInfo(Record voucher) {
		if (voucher == null) {
			return;
		}
		if (voucher.hasElement("voucherNum")) {
			voucherNum = voucher.getElement("voucherNum").toString();
		}
		if (voucher.hasElement("voucherType")) {
			voucherType = voucher.getElement("voucherType").toString();
		}
		if (voucher.hasElement("voucherValue")) {
			voucherValue = voucher.getElement("voucherValue").toString();
		}
	}

	/**
	 * Replaces orderTotal directly. A later setOrderFields call that contains an "orderTotal" key
	 * overwrites it again.
	 */
	public final void setOrderTotal(String orderTotal) {
		this.orderTotal = orderTotal;
	}

	/**
	 * Stores the caller's list itself, not a copy. Null is accepted, and writeToParcel then writes
	 * an empty array. Elements must be UserFood, or parcelling throws ClassCastException.
	 */
	public final void setFoods(ArrayList foods) {
		this.foods = foods;
	}

	/**
	 * Copies order values from a server field map, key by key. A null map does nothing, absent
	 * keys leave fields untouched, and present keys overwrite earlier values, including values set
	 * through the plain setters. Every value must be a String because each one is cast before use;
	 * any other type throws ClassCastException partway through, and the keys after it are not
	 * applied.
	 */
	public final void setOrderFields(Map fields) {
		if (fields == null) {
			return;
		}
		// Keys in this first group are assigned with a bare cast, so a key mapped to null stores
		// null.
		if (fields.containsKey("cashBalanceAble")) {
			cashBalanceAble = (String) fields.get("cashBalanceAble");
		}
		if (fields.containsKey("cashBalanceThr")) {
			cashBalanceThr = (String) fields.get("cashBalanceThr");
		}
		if (fields.containsKey("voucherBalanceAble")) {
			voucherBalanceAble = (String) fields.get("voucherBalanceAble");
		}
		if (fields.containsKey("person")) {
			person = (String) fields.get("person");
		}
		if (fields.containsKey("orderTotal")) {
			orderTotal = (String) fields.get("orderTotal");
		}
		if (fields.containsKey("orderTime")) {
			orderTime = (String) fields.get("orderTime");
		}
		if (fields.containsKey("dateValue")) {
			dateValue = (String) fields.get("dateValue");
		}
		if (fields.containsKey("orderRemark")) {
			orderRemark = (String) fields.get("orderRemark");
		}
		if (fields.containsKey("payVoucherRate")) {
			payVoucherRate = (String) fields.get("payVoucherRate");
		}

		if (fields.containsKey("cashBalanceTotal")) {
			cashBalanceTotal = (String) fields.get("cashBalanceTotal");
		}

		// Check key spelling: "shopID" fills shopId, and "notifyURL", "orderCheckPWD" and
		// "orderID" also differ in case from their fields.
		if (fields.containsKey("shopID")) {
			shopId = (String) fields.get("shopID");
		}
		if (fields.containsKey("voucherBalance")) {
			voucherBalance = (String) fields.get("voucherBalance");
		}
		if (fields.containsKey("shopName")) {
			shopName = (String) fields.get("shopName");
		}
		if (fields.containsKey("userSex")) {
			userSex = (String) fields.get("userSex");
		}
		if (fields.containsKey("userMobile")) {
			userMobile = (String) fields.get("userMobile");
		}
		if (fields.containsKey("userName")) {
			userName = (String) fields.get("userName");
		}
		if (fields.containsKey("orderKey")) {
			orderKey = (String) fields.get("orderKey");
		}
		if (fields.containsKey("rsaAlipayPublic")) {
			rsaAlipayPublic = (String) fields.get("rsaAlipayPublic");
		}
		if (fields.containsKey("productDescription")) {
			productDescription = (String) fields.get("productDescription");
		}
		if (fields.containsKey("seller")) {
			seller = (String) fields.get("seller");
		}
		if (fields.containsKey("amount")) {
			amount = (String) fields.get("amount");
		}
		if (fields.containsKey("rsaPrivate")) {
			rsaPrivate = (String) fields.get("rsaPrivate");
		}
		if (fields.containsKey("partner")) {
			partner = (String) fields.get("partner");
		}
		if (fields.containsKey("productName")) {
			productName = (String) fields.get("productName");
		}
		if (fields.containsKey("notifyURL")) {
			notifyUrl = (String) fields.get("notifyURL");
		}
		if (fields.containsKey("myOrderNo")) {
			myOrderNo = (String) fields.get("myOrderNo");
		}

		// Parsed as a decimal int, so "1" gives success = 1. An empty or non-numeric value throws
		// NumberFormatException and stops the copy, and every later key is left unapplied.
		if (fields.containsKey("isSuccess")) {
			success = Integer.parseInt(((String) fields.get("isSuccess"))
					.toString());
		}
		// From here on each value is also passed through toString, so a key present with a null
		// value throws NullPointerException instead of storing null.
		if (fields.containsKey("orderCheckPWD")) {
			orderCheckPwd = ((String) fields.get("orderCheckPWD")).toString();
		}
		if (fields.containsKey("orderStatus")) {
			orderStatus = ((String) fields.get("orderStatus")).toString();
		}
		if (fields.containsKey("orderID")) {
			orderId = ((String) fields.get("orderID")).toString();
		}

		// scantTotal and scantTotalAlt receive the same string here. After that they are parcelled
		// separately, and setScantTotal changes only scantTotal.
		if (fields.containsKey("scantTotal")) {
			scantTotal = ((String) fields.get("scantTotal")).toString();
		}
		if (fields.containsKey("scantTotal")) {
			scantTotalAlt = ((String) fields.get("scantTotal")).toString();
		}
		if (fields.containsKey("currentReturnVoucher")) {
			currentReturnVoucher = ((String) fields.get("currentReturnVoucher"))
					.toString();
		}

		if (fields.containsKey("rebate")) {
			rebate = ((String) fields.get("rebate")).toString();
		}

		if (fields.containsKey("shopPromotionInfo")) {
			shopPromotionInfo = ((String) fields.get("shopPromotionInfo"))
					.toString();
		}
		if (fields.containsKey("insideUserVoucherAmount")) {
			insideUserVoucherAmount = ((String) fields
					.get("insideUserVoucherAmount")).toString();
		}
		// Overwrites any value from setMinAmount, so "15" parses to 15.0. A malformed number
		// throws NumberFormatException, and the keys after it are skipped.
		if (fields.containsKey("minAmount")) {
			minAmount = Double
					.parseDouble(((String) fields.get("minAmount")).toString());
		}
		if (fields.containsKey("orderRefundAmount")) {
			orderRefundAmount = ((String) fields.get("orderRefundAmount"))
					.toString();
		}
		if (fields.containsKey("address")) {
			address = ((String) fields.get("address")).toString();
		}
		if (fields.containsKey("tel")) {
			tel = ((String) fields.get("tel")).toString();
		}
		if (fields.containsKey("preferentialFlg")) {
			preferentialFlg = ((String) fields.get("preferentialFlg"))
					.toString();
		}
		if (fields.containsKey("freeAmount")) {
			freeAmount = ((String) fields.get("freeAmount")).toString();
		}
		if (fields.containsKey("presentInfo")) {
			presentInfo = ((String) fields.get("presentInfo")).toString();
		}
		if (fields.containsKey("foodAmount")) {
			foodAmount = ((String) fields.get("foodAmount")).toString();
		}
		if (fields.containsKey("promotionRules")) {
			promotionRules = ((String) fields.get("promotionRules")).toString();
		}
		if (fields.containsKey("returnVoucher")) {
			returnVoucher = ((String) fields.get("returnVoucher")).toString();
		}
		if (fields.containsKey("useVoucherRate")) {
			useVoucherRate = ((String) fields.get("useVoucherRate")).toString();
		}
		if (fields.containsKey("creditAmount")) {
			creditAmount = ((String) fields.get("creditAmount")).toString();
		}
		if (fields.containsKey("creditBalanceAble")) {
			creditBalanceAble = ((String) fields.get("creditBalanceAble"))
					.toString();
		}
		if (fields.containsKey("creditIsExpired")) {
			creditIsExpired = ((String) fields.get("creditIsExpired"))
					.toString();
		}
		if (fields.containsKey("repaymentDays")) {
			repaymentDays = ((String) fields.get("repaymentDays")).toString();
		}
		if (fields.containsKey("validUntilDate")) {
			validUntilDate = ((String) fields.get("validUntilDate")).toString();
		}
		if (fields.containsKey("cashBalanceTotalNew")) {
			cashBalanceTotalNew = ((String) fields.get("cashBalanceTotalNew"))
					.toString();
		}
		if (fields.containsKey("supportJustEat")) {
			supportJustEat = ((String) fields.get("supportJustEat")).toString();
		}
		if (fields.containsKey("justEatOrderTimeFlag")) {
			justEatOrderTimeFlag = ((String) fields.get("justEatOrderTimeFlag"))
					.toString();
		}
		if (fields.containsKey("justEatRemark")) {
			justEatRemark = ((String) fields.get("justEatRemark")).toString();
		}
		if (fields.containsKey("justEatMinute")) {
			justEatMinute = ((String) fields.get("justEatMinute")).toString();
		}
	}

	public final String getJustEatRemark() {
		return justEatRemark;
	}

	public final String getJustEatMinute() {
		return justEatMinute;
	}

	public final String getPerson() {
		return person;
	}

	public final void setPerson(String person) {
		this.person = person;
	}

	/**
	 * Copies gift selection values from a map, and "selectedItemID" fills selectedItemId. A null
	 * map is ignored and absent keys keep their old values. Values must be non-null Strings,
	 * because each one is cast and then toString is called.
	 */
	public final void setGiftInfo(Map giftInfo) {
		if (giftInfo == null) {
			return;
		}
		if (giftInfo.containsKey("giftMaxValueTotal")) {
			giftMaxValueTotal = ((String) giftInfo.get("giftMaxValueTotal"))
					.toString();
		}
		if (giftInfo.containsKey("selectedItemID")) {
			selectedItemId = ((String) giftInfo.get("selectedItemID"))
					.toString();
		}
		if (giftInfo.containsKey("giftMaxTotal")) {
			giftMaxTotal = ((String) giftInfo.get("giftMaxTotal")).toString();
		}
		if (giftInfo.containsKey("selectedGiftItemID")) {
			selectedGiftItemId = ((String) giftInfo.get("selectedGiftItemID"))
					.toString();
		}
	}

	public final String getShopId() {
		return shopId;
	}

	public final void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public final String getDateValue() {
		return dateValue;
	}

	public final void setDateValue(String dateValue) {
		this.dateValue = dateValue;
	}

	/**
	 * Returns 0 because the parcel carries no file descriptors or other special objects.
	 */
	@Override
	public int describeContents() {

		return 0;
	}

	public final String getOrderSnapshot() {
		return orderSnapshot;
	}

	public final void setOrderSnapshot(String orderSnapshot) {
		this.orderSnapshot = orderSnapshot;
	}

	/**
	 * Stays 0.0 until setMinAmount or a "minAmount" key supplies a value.
	 */
	public final double getMinAmount() {
		return minAmount;
	}

	public final void setOrderKey(String orderKey) {
		this.orderKey = orderKey;
	}

	public final String getOrderKey() {
		return orderKey;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final ShopInfo getShopInfo() {
		return shopInfo;
	}

	public final void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public final String getUserName() {
		return userName;
	}

	public final void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public final String getUserSex() {
		return userSex;
	}

	/**
	 * Changes only scantTotal. scantTotalAlt keeps whatever setOrderFields or the parcel gave it.
	 */
	public final void setScantTotal(String scantTotal) {
		this.scantTotal = scantTotal;
	}

	public final String getUserMobile() {
		return userMobile;
	}

	public final void setCurrentReturnVoucher(String currentReturnVoucher) {
		this.currentReturnVoucher = currentReturnVoucher;
	}

	public final String getScantTotal() {
		return scantTotal;
	}

	public final void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/**
	 * Returns the live list, so changes the caller makes alter this order. After parcelling, it is
	 * a new list built from the UserFood array.
	 */
	public final ArrayList getFoods() {
		return foods;
	}

	public final void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public final void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public final void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	/** The meal time, HHmm. */
	public final String getOrderTime() {
		return orderTime;
	}

	public final void setAmount(String amount) {
		this.amount = amount;
	}

	public final void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public final String getVoucherBalance() {
		return voucherBalance;
	}

	public final void setFoodAmount(String foodAmount) {
		this.foodAmount = foodAmount;
	}

	public final String getCashBalanceTotal() {
		return cashBalanceTotal;
	}

	public final String getOrderRemark() {
		return orderRemark;
	}

	public final String getMyOrderNo() {
		return myOrderNo;
	}

	public final String getPartner() {
		return partner;
	}

	public final String getSeller() {
		return seller;
	}

	public final String getRsaPrivate() {
		return rsaPrivate;
	}

	public final String getRsaAlipayPublic() {
		return rsaAlipayPublic;
	}

	public final String getProductName() {
		return productName;
	}

	public final String getProductDescription() {
		return productDescription;
	}

	/**
	 * Writes the fields in a fixed sequence that the Parcel constructor reads back one for one.
	 * Adding, removing or reordering a write without the matching read shifts every later value
	 * into the wrong field.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(shopId);
		out.writeString(userName);
		out.writeString(userSex);
		out.writeString(userMobile);
		out.writeString(orderSource);
		out.writeString(orderKey);
		// minAmount is the only double and success the only int, so their positions must match
		// readDouble and readInt on the read side.
		out.writeDouble(minAmount);
		out.writeString(dateValue);
		out.writeString(orderSnapshot);
		out.writeString(orderTime);
		out.writeString(person);
		out.writeString(orderTotal);
		out.writeString(orderId);
		out.writeString(orderCheckPwd);
		out.writeString(orderStatus);
		out.writeString(scantTotal);
		out.writeString(currentReturnVoucher);
		out.writeString(scantTotalAlt);
		out.writeString(rebate);
		out.writeString(voucherBalanceAble);
		out.writeString(voucherBalance);
		out.writeString(payVoucherRate);
		out.writeString(cashBalanceAble);
		out.writeString(cashBalanceTotal);
		out.writeString(shopName);
		out.writeString(shopPromotionInfo);
		out.writeString(cashBalanceThr);
		out.writeString(orderRemark);
		out.writeString(myOrderNo);
		out.writeString(partner);
		out.writeString(seller);
		out.writeString(rsaPrivate);
		out.writeString(rsaAlipayPublic);
		out.writeString(productName);
		out.writeString(productDescription);
		out.writeString(amount);
		out.writeString(insideUserVoucherAmount);
		out.writeString(orderRefundAmount);
		out.writeString(address);
		out.writeString(tel);
		out.writeString(giftMaxValueTotal);
		out.writeString(selectedItemId);
		out.writeString(preferentialFlg);
		out.writeString(freeAmount);
		out.writeString(presentInfo);
		out.writeString(foodAmount);
		out.writeString(giftMaxTotal);
		out.writeString(selectedGiftItemId);
		out.writeString(voucherNum);
		out.writeString(voucherType);
		out.writeString(voucherValue);
		out.writeString(promotionRules);
		out.writeString(returnVoucher);
		out.writeString(useVoucherRate);
		out.writeString(creditAmount);
		out.writeString(creditBalanceAble);
		out.writeString(creditIsExpired);
		out.writeString(repaymentDays);
		out.writeString(validUntilDate);
		out.writeString(cashBalanceTotalNew);
		out.writeString(supportJustEat);
		out.writeString(justEatOrderTimeFlag);
		out.writeString(justEatRemark);
		out.writeString(justEatMinute);
		// notifyUrl sits after the justEat fields here, not with the other signing fields, and the
		// reader follows the same position.
		out.writeString(notifyUrl);
		out.writeInt(success);
		// A null shopInfo is written as a null marker, which readParcelable returns as null.
		out.writeParcelable(shopInfo, flags);
		// Copies foods into a typed UserFood array. A null list becomes a zero-length array, and a
		// list of three items becomes a three-slot array with each item cast to UserFood.
		UserFood[] array = null;
		if (foods == null) {
			array = new UserFood[0];
		} else {
			array = new UserFood[foods.size()];
		}
		for (int n = 0; n < array.length; n++) {
			// Each element must be a UserFood. Any other type throws ClassCastException before the
			// array is written.
			array[n] = (UserFood) foods.get(n);
		}
		out.writeParcelableArray(array, flags);
	}

	public final String getAmount() {
		return amount;
	}

	/**
	 * Android looks up this public static field named CREATOR to rebuild UserOrder objects from a
	 * Parcel. The package-private Parcel constructor below is reachable by a creator in this
	 * package.
	 */
	public static final Parcelable.Creator CREATOR = new UserOrderCreator();

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them. orderType is not among them
	 * and stays null.
	 */
	UserOrder(Parcel in) {
		shopId = in.readString();
		userName = in.readString();
		userSex = in.readString();
		userMobile = in.readString();
		orderSource = in.readString();
		orderKey = in.readString();
		// Must stay readDouble at this position to match writeDouble. Reading it as a string would
		// misalign every field after it.
		minAmount = in.readDouble();
		dateValue = in.readString();
		orderSnapshot = in.readString();
		orderTime = in.readString();
		person = in.readString();
		orderTotal = in.readString();
		orderId = in.readString();
		orderCheckPwd = in.readString();
		orderStatus = in.readString();
		scantTotal = in.readString();
		currentReturnVoucher = in.readString();
		scantTotalAlt = in.readString();
		rebate = in.readString();
		voucherBalanceAble = in.readString();
		voucherBalance = in.readString();
		payVoucherRate = in.readString();
		cashBalanceAble = in.readString();
		cashBalanceTotal = in.readString();
		shopName = in.readString();
		shopPromotionInfo = in.readString();
		cashBalanceThr = in.readString();
		orderRemark = in.readString();
		myOrderNo = in.readString();
		partner = in.readString();
		seller = in.readString();
		rsaPrivate = in.readString();
		rsaAlipayPublic = in.readString();
		productName = in.readString();
		productDescription = in.readString();
		amount = in.readString();
		insideUserVoucherAmount = in.readString();
		orderRefundAmount = in.readString();
		address = in.readString();
		tel = in.readString();
		giftMaxValueTotal = in.readString();
		selectedItemId = in.readString();
		preferentialFlg = in.readString();
		freeAmount = in.readString();
		presentInfo = in.readString();
		foodAmount = in.readString();
		giftMaxTotal = in.readString();
		selectedGiftItemId = in.readString();
		voucherNum = in.readString();
		voucherType = in.readString();
		voucherValue = in.readString();
		promotionRules = in.readString();
		returnVoucher = in.readString();
		useVoucherRate = in.readString();
		creditAmount = in.readString();
		creditBalanceAble = in.readString();
		creditIsExpired = in.readString();
		repaymentDays = in.readString();
		validUntilDate = in.readString();
		cashBalanceTotalNew = in.readString();
		supportJustEat = in.readString();
		justEatOrderTimeFlag = in.readString();
		justEatRemark = in.readString();
		justEatMinute = in.readString();
		notifyUrl = in.readString();
		// Read as an int right after the last string, mirroring writeInt on the write side.
		success = in.readInt();
		// The ShopInfo class loader is passed so the parcelled ShopInfo can be instantiated. A
		// null result leaves shopInfo null.
		Parcelable parcelledShopInfo = in.readParcelable(ShopInfo.class
				.getClassLoader());
		if (parcelledShopInfo != null) {
			shopInfo = (ShopInfo) parcelledShopInfo;
		}
		// A null or empty array keeps foods as the initial empty list. Otherwise, for example with
		// a two-element array, a new list holding the two UserFood items replaces it.
		Parcelable[] array = in.readParcelableArray(UserFood.class
				.getClassLoader());
		if (array != null && array.length > 0) {
			foods = new ArrayList();
			for (int n = 0; n < array.length; n++) {
				foods.add((UserFood) array[n]);
			}
		}
	}

	public final String getNotifyUrl() {
		return notifyUrl;
	}

	/** Platform voucher usable per full 100 of the order. */
	public final String getRebateRate() {
		return rebate;
	}

	/**
	 * Returns the parsed "isSuccess" value, which is 0 until that key has been applied.
	 */
	public final int getSuccess() {
		return success;
	}
}
