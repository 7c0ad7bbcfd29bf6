/*
 * Click listener tied to one Food; each click hands that food to the WaterfallFoodItem's addFood.
 */
package com.welvemex.hualala.adapter;

import android.view.View;

import com.welvemex.hualala.bean.Food;

/**
 * 菜单项点击响应事件
 */
final class FoodClickListener implements View.OnClickListener {

	// 菜单
	private Food food;

	// 适配器
	private WaterfallFoodItem adapter;

	/**
	 * FoodClickListener
	 * @param adapter
	 * @param food
	 */
	FoodClickListener(WaterfallFoodItem adapter, Food food) {
		this.adapter = adapter;
		this.food = food;
	}

	/**
	 * 点击时添加菜品
	 */
	@Override
	public void onClick(View view) {
		this.adapter.addFood(this.food);
	}

}
