/*
 * A callback with no arguments, so the listener must read the new counts itself.
 */
package com.welvemex.hualala.listener;

/**
 * Told when the count of a chosen dish changes.
 */
public interface FoodChangeListener {
	void onFoodsChanged();
}
