/*
 * Builds and drives the menu screen's side panel: the constructor wires a category list, a result
 * grid and a text watcher, and refreshPanel and clear load the screen's foodTypes. Typing reruns
 * searchFood, which fills the results list and then posts message 50, so that refresh shows the
 * grid through the handler. The result adapter and SelectedItemClickListener hold the same
 * ArrayList, so it is cleared and refilled in place and never replaced.
 */
package com.welvemex.hualala.activity;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welvemex.hualala.adapter.FoodTypeAdapter;
import com.welvemex.hualala.adapter.FoodTypeSearchAdapter;
import com.welvemex.hualala.bean.Food;
import com.welvemex.hualala.bean.FoodCategory;
import com.welvemex.hualala.bean.FoodUnit;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.hualala.viewholder.TypeSearchHolder;
import com.welvemex.xinladao.resource.R;

import java.util.ArrayList;

/**
 * The menu screen's sliding panel (choose_menu_left_part_v2): the categories with their dish
 * counts, a tap on one shows it in the menu; and a dish search by name, whose results read
 * "name_category;dish_unit_price" (category and dish are indexes into the screen's foodTypes).
 */
final class MenuSearchPanel implements View.OnClickListener {
	/**
	 * Read from the activity's rightPanel when the panel is built, so rightPanel must already be
	 * set by then.
	 */
	ChooseMenuController controller;
	PanelHolder holder = new PanelHolder();
	private ChooseMenuActivityV2 activity;
	private TypeSearchHolder views;
	private FoodTypeAdapter typeAdapter;
	private FoodTypeSearchAdapter resultAdapter;
	private ArrayList<String> results = new ArrayList<String>();
	/**
	 * Built with this panel; searchFood posts message 50 to it.
	 */
	private Handler handler = new MenuMessageHandler(this);

	/** The views that follow the search text. */
	static final class PanelHolder {
		View searchInput;
		View clearButton;
		View resultView;
	}

	MenuSearchPanel(ChooseMenuActivityV2 activity, View root) {
		this.activity = activity;
		controller = activity.rightPanel;
		views = new TypeSearchHolder(root);
		holder.searchInput = views.inputText;
		holder.clearButton = root.findViewById(R.id.FrameLayoutSearchDelect);
		holder.resultView = views.typeSearchLayout;
		holder.clearButton.setOnClickListener(this);
		views.inputText.addTextChangedListener(new MenuSearchTextWatcher(this));
		typeAdapter = new FoodTypeAdapter(activity);
		views.typeList.setAdapter(typeAdapter);
		views.typeList.setOnItemClickListener(new MenuItemClickListener(this));
		resultAdapter = new FoodTypeSearchAdapter(activity, results);
		views.typeSearchGrid.setAdapter(resultAdapter);
		views.typeSearchGrid.setOnItemClickListener(new SelectedItemClickListener(this, results));
	}

	InputMethodManager getInputMethodManager() {
		return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/** Shows the screen's current categories. */
	void refreshPanel() {
		typeAdapter.setCategories(activity.foodTypes);
		typeAdapter.notifyDataSetChanged();
	}

	/** Empties the search and shows the categories of a newly loaded menu. */
	void clear() {
		// Setting empty text fires MenuSearchTextWatcher, which hides the results and the clear
		// button.
		views.inputText.setText("");
		refreshPanel();
	}

	/** Hides the search results, so the categories show. */
	void showSelectedFoods() {
		holder.resultView.setVisibility(View.GONE);
	}

	/** Closes the panel and the keyboard. */
	void close() {
		getInputMethodManager().hideSoftInputFromWindow(views.inputText.getWindowToken(), 0);
		activity.slidingMenu.showContent();
	}

	/** Finds the dishes whose name holds the search text; refresh() shows them (message 50). */
	void searchFood() {
		// Text made only of spaces trims to empty, and every name contains the empty string, so
		// such text matches every dish.
		String text = views.inputText.getText().toString().trim();
		results.clear();
		for (int i = 0; activity.foodTypes != null && i < activity.foodTypes.size(); i++) {
			FoodCategory category = (FoodCategory) activity.foodTypes.get(i);
			for (int j = 0; j < category.getFoods().size(); j++) {
				Food food = (Food) category.getFoods().get(j);
				// Dishes without units are skipped, and the first unit gives the unit name and
				// price shown.
				if (food.getName().contains(text) && food.getUnits().size() > 0) {
					FoodUnit unit = (FoodUnit) food.getUnits().get(0);
					// Example: dish "Tea" at index 3 of category 1, first unit "cup" at formatted
					// price p, gives "Tea_1;3_cup_p".
					results.add(food.getName() + "_" + i + ";" + j + "_" + unit.getName() + "_" + ScreenUtil.formatPrice(unit.getPrice()));
				}
			}
		}
		handler.sendEmptyMessage(50);
	}

	/** Shows the results of the last search, or that there are none. */
	void refresh() {
		resultAdapter.notifyDataSetChanged();
		holder.resultView.setVisibility(View.VISIBLE);
		// The no-result view shows only when the search found nothing; the result container is
		// shown either way.
		views.typeSearchLayout2.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** The clear button empties the search text. */
	@Override
	public void onClick(View v) {
		views.inputText.setText("");
	}
}
