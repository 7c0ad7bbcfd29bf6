/*
 * getView rebuilds each category row on every bind. The column views are reused but emptied, a new
 * WaterfallFoodItem is made for each dish, and running column heights decide where each dish goes.
 * The row at categoryPosition also records each dish's top in itemTops, which getItemTop serves to
 * the activity. That row also consumes the pending scroll flag.
 */
package com.welvemex.hualala.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvemex.hualala.activity.ChooseMenuActivityV2;
import com.welvemex.hualala.bean.Food;
import com.welvemex.hualala.bean.FoodCategory;

import java.util.ArrayList;

/**
 * The menu in picture mode: one row per category, its title over three columns of dish pictures
 * (WaterfallFoodItem), each dish going to the column that is shortest so far. A category's dishes
 * are taken from the (sorted) food list, from its sortOrder on. After a dish was
 * picked from the search (setCategoryPosition, setFoodPosition, refreshItems), the next binding of
 * its category scrolls the list to that dish.
 */
public final class CategoryList extends BaseAdapter {
	private static final int COLUMNS = 3;
	private ChooseMenuActivityV2 activity;
	private int columnWidth;
	private ArrayList categories;
	private ArrayList foods;
	private ArrayList userFoods;
	/**
	 * -1 matches no row, so no tops are recorded and no scroll fires until a category is set.
	 */
	private int categoryPosition = -1;
	private int foodPosition;
	/**
	 * Set by refreshItems and cleared by the next bind of the category at categoryPosition, so
	 * each request scrolls once.
	 */
	private boolean scrollPending;
	/** The top of each dish of the category at categoryPosition, in its row, from its last binding. */
	private int[] itemTops = new int[0];

	public CategoryList(ChooseMenuActivityV2 activity, int columnWidth, ArrayList categories, ArrayList foods) {
		this.activity = activity;
		this.columnWidth = columnWidth;
		this.categories = categories;
		this.foods = foods;
	}

	public void setCategories(ArrayList categories) {
		this.categories = categories;
	}

	public void setFoods(ArrayList foods) {
		this.foods = foods;
	}

	public void setUserFoods(ArrayList userFoods) {
		this.userFoods = userFoods;
	}

	public void setCategoryPosition(int position) {
		categoryPosition = position;
	}

	public void setFoodPosition(int position) {
		foodPosition = position;
	}

	/** The picked dish is scrolled to when its category is bound next. */
	public void refreshItems() {
		scrollPending = true;
	}

	/** The top of a dish of the category at categoryPosition within its row, in pixels. */
	public int getItemTop(int position) {
		// A position past the recorded tops gives 0, as does any position before the category was
		// first bound.
		return position < itemTops.length ? itemTops[position] : 0;
	}

	@Override
	public int getCount() {
		// A null category list counts as empty.
		return categories == null ? 0 : categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			holder = new GroupHolder(this);
			// Rows are built in code: a vertical group with the title above a horizontal strip of
			// three vertical columns, each columnWidth wide.
			LinearLayout group = new LinearLayout(activity);
			group.setOrientation(LinearLayout.VERTICAL);
			holder.title = new TextView(activity);
			holder.title.setPadding(10, 6, 10, 6);
			group.addView(holder.title);
			LinearLayout columns = new LinearLayout(activity);
			holder.rows = new LinearLayout[COLUMNS];
			for (int i = 0; i < COLUMNS; i++) {
				holder.rows[i] = new LinearLayout(activity);
				holder.rows[i].setOrientation(LinearLayout.VERTICAL);
				columns.addView(holder.rows[i], new LinearLayout.LayoutParams(columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			group.addView(columns);
			convertView = group;
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		FoodCategory category = (FoodCategory) categories.get(position);
		holder.title.setText(category.getName());
		int[] heights = new int[COLUMNS];
		// There is one slot per dish in the category, so the category's own food count decides how
		// many entries are read from foods.
		int[] tops = new int[category.getFoods().size()];
		for (int i = 0; i < COLUMNS; i++) {
			// A reused row is emptied first; otherwise it would keep the dishes of the category it
			// showed before.
			holder.rows[i].removeAllViews();
		}
		for (int i = 0; i < tops.length; i++) {
			int column = 0;
			// Picks the shortest column, keeping the leftmost on a tie. For example, heights 300,
			// 250, 250 choose column 1.
			for (int c = 1; c < COLUMNS; c++) {
				if (heights[c] < heights[column]) {
					column = c;
				}
			}
			WaterfallFoodItem item = new WaterfallFoodItem(activity, columnWidth);
			item.setUserFoods(userFoods);
			// Dishes are read by offset from sortOrder. For example, sortOrder 12 with 3 dishes
			// reads foods 12, 13 and 14.
			item.setFood((Food) foods.get(category.getSortOrder() + i));
			holder.rows[column].addView(item);
			// A dish's top is its column's height before it is added. The column then grows by the
			// image height plus the fixed item height.
			tops[i] = heights[column];
			heights[column] += item.getImageHeight() + WaterfallFoodItem.getItemHeight();
		}
		if (position == categoryPosition) {
			// The array from this bind replaces the earlier one, so getItemTop always answers from
			// the latest bind of this category.
			itemTops = tops;
			if (scrollPending) {
				scrollPending = false;
				// itemTops is already set when scrollToItem runs, so the activity can read this
				// bind's tops through getItemTop.
				activity.scrollToItem(categoryPosition, foodPosition);
			}
		}
		return convertView;
	}
}
