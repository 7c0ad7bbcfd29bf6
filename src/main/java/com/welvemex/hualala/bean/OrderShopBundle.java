package com.welvemex.hualala.bean;

import java.util.ArrayList;

/**
 * 来自于餐厅的数据包
 * 
 */
public final class OrderShopBundle {
	private ShopInfo shopInfo;
	private int itemCount;
	private ArrayList promotions;
	private ArrayList categories;
	private ArrayList comments;

	public final ArrayList getTimeRuleList() {
		return categories;
	}

	public final void setItemCount(int itemCount) {
		this.itemCount = itemCount;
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

	public final void setCategories(ArrayList categories) {
		this.categories = categories;
	}

	public final ArrayList getOrderParamsList() {
		return comments;
	}

	public final void setComments(ArrayList comments) {
		this.comments = comments;
	}

	public final int getCommentCount() {
		return itemCount;
	}

	public final ArrayList getPromotionRuleList() {
		return promotions;
	}

}
