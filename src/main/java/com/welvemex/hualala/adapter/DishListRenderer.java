/*
 * For each chosen dish, counts how many dishes share its description. It then adds one
 * OrderConfirmationItemView per unit, carrying the unit's price, a price-times-count text and the
 * unit name. Headers depend on list order: one is flagged only where the description differs from
 * the previous dish's.
 */
package com.welvemex.hualala.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvemex.hualala.bean.UserFood;
import com.welvemex.hualala.bean.UserFoodUnit;
import com.welvemex.hualala.util.ScreenUtil;

import java.util.ArrayList;

/**
 * Lists the chosen dishes into a container, one row per unit, with a header on the first dish of
 * each kind.
 */
public final class DishListRenderer {
	private Context context;

	public DishListRenderer(Context context) {
		this.context = context;
	}

	/**
	 * @param foods the chosen dishes (UserFood)
	 * @param container the rows go here
	 * @param mode 1 for plain rows; any other value keeps a blank line above each header
	 */
	public final void render(ArrayList foods, LinearLayout container, int mode) {
		// A null list adds nothing, and the container is left unchanged.
		if (foods == null) {
			return;
		}
		String lastType = null;
		for (int i = 0; i < foods.size(); i++) {
			UserFood food = (UserFood) foods.get(i);
			String type = food.getFoodDescription();
			// Descriptions A, A, B flag the first and third dishes. A leading null is not flagged,
			// because lastType starts as null.
			boolean firstOfType = type == null ? lastType != null : !type.equals(lastType);
			lastType = type;
			int typeCount = 0;
			// The count scans the whole list, so a description that appears in two separate runs
			// counts both runs.
			for (int j = 0; j < foods.size(); j++) {
				String other = ((UserFood) foods.get(j)).getFoodDescription();
				if (type == null ? other == null : type.equals(other)) {
					typeCount++;
				}
			}
			ArrayList units = food.getUserFoodUnits();
			for (int k = 0; k < units.size(); k++) {
				UserFoodUnit unit = (UserFoodUnit) units.get(k);
				// The price the menu charges: the unit's current price, or its base price when
				// the current one is below 0.
				float price = unit.getQuantity() < 0 ? unit.getPrice() : unit.getQuantity();
				// Joins the formatted price, the currency mark and " x " with the unit count.
				String prices = ScreenUtil.formatPrice("" + price) + "元 x " + unit.getCount();
				OrderConfirmationItemView item = new OrderConfirmationItemView(context);
				if (mode == 1) {
					// Only a dish's first unit can carry the header, so a dish with several units
					// shows it once.
					item.bindItem(food, typeCount, price, prices, unit.getUnitName(), firstOfType && k == 0);
				} else {
					item.bindItemWithBlank(food, typeCount, price, prices, unit.getUnitName(), firstOfType && k == 0);
				}
				container.addView(item);
			}
		}
	}
}
