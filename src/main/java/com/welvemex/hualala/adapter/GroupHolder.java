/*
 * Caches a title and an array of row layouts for one group view of a CategoryList.
 */
package com.welvemex.hualala.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class GroupHolder {
	private CategoryList parent;
	LinearLayout[] rows;
	TextView title;
	
	public GroupHolder(CategoryList parent) {
		this.parent = parent;
	}
}
