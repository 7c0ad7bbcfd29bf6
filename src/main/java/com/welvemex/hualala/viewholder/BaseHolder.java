/*
 * Gives each view holder one lookup that resolves layout ids against a stored Activity or View, so
 * a subclass constructor can bind its widgets.
 */
package com.welvemex.hualala.viewholder;

import android.app.Activity;
import android.view.View;

public class BaseHolder {

	/**
	 * 对象对于的实例，须为Activity或View的子类
	 */
	private final Object target;

	public BaseHolder(Object target) {
		this.target = target;
	}

	/**
	 * 查找对于的View对象
	 * 
	 * @param id
	 *            View id
	 * @return View
	 */
	protected final View findView(int id) {
		// Returns null when the target is neither an Activity nor a View. It also returns null
		// when the id is absent from the tree.
		return (Activity.class.isInstance(target)) ? ((Activity) target).findViewById(id) : ((View.class
				.isInstance(target)) ? ((View) target).findViewById(id) : null);
	}
}
