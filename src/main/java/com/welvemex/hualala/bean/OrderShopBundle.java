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

	public final ArrayList getCategories() {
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

	public final ArrayList getComments() {
		return comments;
	}

	public final void setComments(ArrayList comments) {
		this.comments = comments;
	}

	public final int getItemCount() {
		return itemCount;
	}

	public final ArrayList getPromotions() {
		return promotions;
	}

}
