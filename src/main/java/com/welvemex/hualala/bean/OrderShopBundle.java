/*
 * Holds one restaurant's order-page data: the shop, its comment count, and untyped lists of
 * promotions, time rules and order parameters. Setters store the caller's list references and
 * getters hand the same references back without copying, so changes a caller makes to a returned
 * list show up in the bundle.
 */
package com.welvemex.hualala.bean;

import java.util.ArrayList;

/**
 * 来自于餐厅的数据包
 * 
 */
public final class OrderShopBundle {
	private ShopInfo shopInfo;
	private int commentCount;
	private ArrayList promotions;
	private ArrayList timeRules;
	private ArrayList orderParams;

	/**
	 * Getter names differ from the setter names: setTimeRules feeds this getter, setPromotions
	 * feeds getPromotionRuleList, and setOrderParams feeds getOrderParamsList.
	 */
	public final ArrayList getTimeRuleList() {
		return timeRules;
	}

	public final void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public final void setShopInfo(ShopInfo shopInfo) {
		this.shopInfo = shopInfo;
	}

	public final void setPromotions(ArrayList promotions) {
		this.promotions = promotions;
	}

	public final ShopInfo getShopInfo() {
		return shopInfo;
	}

	public final void setTimeRules(ArrayList timeRules) {
		this.timeRules = timeRules;
	}

	public final ArrayList getOrderParamsList() {
		return orderParams;
	}

	public final void setOrderParams(ArrayList orderParams) {
		this.orderParams = orderParams;
	}

	public final int getCommentCount() {
		return commentCount;
	}

	public final ArrayList getPromotionRuleList() {
		return promotions;
	}

}
