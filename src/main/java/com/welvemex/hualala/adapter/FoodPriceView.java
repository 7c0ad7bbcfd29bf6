/*
 * Shows the price of one food unit together with an add / count / decrease control, and edits a
 * shared list of ordered foods in place. The caller sets food, foodUnit and userFoods, then calls
 * refresh. refresh parses the prices, picks one of three price layouts from the sign of the unit
 * code, and restores the quantity already ordered. Each click changes quantity and then either
 * updates or inserts a UserFood/UserFoodUnit through findUserFood, or removes the unit through
 * removeUserFood. It then sets AppConfig.isMenuChanged and notifies the context when it is a
 * FoodChangeListener. Other holders of the same userFoods list see these changes directly.
 */
package com.welvemex.hualala.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvemex.hualala.bean.Food;
import com.welvemex.hualala.bean.FoodUnit;
import com.welvemex.hualala.bean.UserFood;
import com.welvemex.hualala.bean.UserFoodUnit;
import com.welvemex.hualala.listener.FoodChangeListener;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.NumberParser;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.hualala.util.ToastUtil;
import com.welvemex.xinladao.resource.R;

import java.util.ArrayList;

/***** 此类用来显示点餐中菜品数量按钮和金额 *****/
public final class FoodPriceView extends LinearLayout implements
		View.OnClickListener {
	private String inflaterServiceName = Context.LAYOUT_INFLATER_SERVICE;
	private Context context;
	private LayoutInflater inflater;
	private RelativeLayout rootView;
	private Typeface typeface;
	private RelativeLayout normalPriceLayout;
	private RelativeLayout prePriceLayout;
	private TextView prePriceText;
	private TextView priceText;
	private TextView unitText;
	private TextView prePriceUnitText;
	private Button addButton;
	private Button addOnButton;
	private Button countButton;
	private Button decreaseButton;
	/**
	 * price comes from the unit's price string and originalPrice from its unit code, both with
	 * commas removed. They are stored into new UserFoodUnit entries as price and quantity.
	 */
	private float price;
	private float originalPrice;
	private RelativeLayout addRelativeLayout;
	/**
	 * The count shown on countButton; 0 means this unit is not ordered.
	 */
	private int quantity;
	private ArrayList userFoods;
	private Food food;
	private FoodUnit foodUnit;
	/**
	 * Taken from foodUnit.getValue() in refresh, and used as the key for matching UserFoodUnit
	 * entries.
	 */
	private int unitId;
	private String unitName;
	private int maxCount;

	/******
	 * @function 构造函数，在此方法中属性对象
	 * @param : context 上下文对象
	 ******/
    public FoodPriceView(Context context) {
		super(context);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(inflaterServiceName);
		// Typeface variant 1 is applied to both price texts and to the count button.
		typeface = ScreenUtil.getTypeface(context, 1);
		// The layout is inflated without a parent; the RelativeLayout found in it is added as this
		// view's only child.
		rootView = (RelativeLayout) inflater.inflate(R.layout.food_price_item,null)
				.findViewById(R.id.RelativeLayout);
		normalPriceLayout = (RelativeLayout) rootView.findViewById(R.id.PriceRelativeLayout);
		prePriceLayout = (RelativeLayout) rootView.findViewById(R.id.PriceRelativeLayoutPre);
		prePriceText = (TextView) rootView.findViewById(R.id.TextCaiPricePre);
		prePriceText.setTypeface(typeface);
		unitText = (TextView) rootView.findViewById(R.id.TextCaiUnit);
		prePriceUnitText = (TextView) rootView.findViewById(R.id.TextCaiUnitPre);
		priceText = (TextView) rootView.findViewById(R.id.TextCaiPrice);
		priceText.setTypeface(typeface);
		addButton = (Button) rootView.findViewById(R.id.BtnAdd);
		addButton.setOnClickListener(this);
		addRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.BtnAddRelativeLayout);
		countButton = (Button) rootView.findViewById(R.id.CaiNum);
		countButton.setTypeface(typeface);
		countButton.setGravity(Gravity.CENTER);
		addOnButton = (Button) rootView.findViewById(R.id.BtnAddOn);
		addOnButton.setOnClickListener(this);
		decreaseButton = (Button) rootView.findViewById(R.id.BtnDecress);
		decreaseButton.setOnClickListener(this);
		this.addView(rootView);
	}

	/**
	 * Finds the entry whose description equals foodDesc and whose food unit id equals the food's
	 * category id. In that entry it sets the count of the unit that matches unitId. If no unit
	 * matches by the time the last one is checked, it appends a new unit built from the current
	 * fields. For example, units 3 and 5 with unitId 7 gain unit 7. It returns null when no entry
	 * matches, or when the matching entry has no units, because the inner loop never runs.
	 */
	private UserFood findUserFood(String foodDesc, int userFoodSize) {
		UserFood userFood = null;
		for (int j = 0; j < userFoodSize; j++) {
			if (foodDesc.equals(((UserFood) userFoods.get(j))
					.getFoodDescription())) {
				int userFoodUnitSize = ((UserFood) userFoods.get(j))
						.getUserFoodUnits().size();
				if (((UserFood) userFoods.get(j)).getFoodUnitId() == food
						.getCategoryId()) {
					// 遍历所选菜品中的细项数量
					for (int l = 0; l < userFoodUnitSize; l++) {
						if (((UserFoodUnit) ((UserFood) userFoods.get(j))
								.getUserFoodUnits().get(l)).getUnitId() == unitId) {
							((UserFoodUnit) ((UserFood) userFoods.get(j))
									.getUserFoodUnits().get(l)).setCount(quantity);
							userFood = (UserFood) userFoods.get(j);
							return userFood;
						}
						// 如果循环到最后没有用户点餐细项，则新增到用户所选菜品
						if (l == (userFoodUnitSize - 1)) {
							UserFoodUnit userFoodUnit = new UserFoodUnit();
							userFoodUnit.setCount(quantity);
							userFoodUnit.setUnitId(unitId);
							userFoodUnit.setPrice(price);
							userFoodUnit.setQuantity(originalPrice);
							userFoodUnit.setUnitName(unitName);
							((UserFood) userFoods.get(j)).getUserFoodUnits()
									.add(userFoodUnit);
							userFood = (UserFood) userFoods.get(j);
							return userFood;
						}
					}
				}
			}
		}
		return userFood;
	}

	/**
	 * Matches by description and unitId only, not by category id. With no match, neither quantity
	 * nor countButton changes.
	 */
	private void restoreQuantity() {
		int userFoodSize = userFoods.size();
		String foodDesc = food.getUnitName();
		for (int j = 0; j < userFoodSize; j++) {
			if (foodDesc.equals(((UserFood) userFoods.get(j))
					.getFoodDescription())) {
				int userFoodUnitSize = ((UserFood) userFoods.get(j))
						.getUserFoodUnits().size();
				for (int l = 0; l < userFoodUnitSize; l++) {
					if (((UserFoodUnit) ((UserFood) userFoods.get(j))
							.getUserFoodUnits().get(l)).getUnitId() == unitId) {
						quantity = ((UserFoodUnit) ((UserFood) userFoods.get(j))
								.getUserFoodUnits().get(l)).getCount();
						countButton.setText(quantity + "");
						return;
					}
				}
			}
		}
	}

	/**
	 * Removes every unit with unitId from entries whose description matches, and drops an entry
	 * once its unit count reaches zero. Both counters are decremented as items are removed, so the
	 * loop bounds shrink along with the lists.
	 */
	private void removeUserFood(String foodDesc, int userFoodSize) {
		for (int i = 0; i < userFoodSize; i++) {
			if (foodDesc.equals(((UserFood) userFoods.get(i))
					.getFoodDescription())) {
				int unitCount = ((UserFood) userFoods.get(i)).getUserFoodUnits()
						.size();
				for (int j = 0; j < unitCount; j++) {
					if (((UserFoodUnit) ((UserFood) userFoods.get(i))
							.getUserFoodUnits().get(j)).getUnitId() == unitId) {
						((UserFood) userFoods.get(i)).getUserFoodUnits().remove(
								j);
						unitCount--;
					}
				}
				if (unitCount == 0) {
					userFoods.remove(i);
					userFoodSize--;
				}
			}
		}
	}

	/**
	 * Needs foodUnit, food and userFoods set first. A price such as "1,280.00" becomes 1280.0. A
	 * negative unit code shows only the red price. Zero shows only the gray price with the line. A
	 * positive code shows the gray price and the red originalPrice; for example, price 38 with
	 * code 30 shows a gray ¥38 and a red ¥30.
	 */
	public void refresh() {
		countButton.setText("0");
		String priceString = foodUnit.getPrice();
		String codeString = foodUnit.getUnitCode();
		unitName = foodUnit.getName();
		String priceTemp = priceString.replaceAll(",", "");
		String originalPriceTemp = codeString.replaceAll(",", "");
		price = NumberParser.parseFloatSafe(priceTemp);
		originalPrice = NumberParser.parseFloatSafe(originalPriceTemp);
		View line = findViewById(R.id.Line);
		float num = NumberParser.parseFloatSafe(originalPriceTemp);
		String text;
		if (num < 0) {
			String caiPrice = "<font color='#807e7a'>¥ </font><font color='#cc0000'>"
					+ ScreenUtil.formatPrice(price + "") + "</font>";
			unitText.setText(" /" + foodUnit.getName());
			priceText.setText(Html.fromHtml(caiPrice));
			normalPriceLayout.setVisibility(View.VISIBLE);
			prePriceLayout.setVisibility(View.GONE);
		} else if (num == 0) {
			String caiPricePre = "<font color='#999999'>¥ </font><font color='#999999'>"
					+ ScreenUtil.formatPrice(price + "") + "</font>";
			prePriceUnitText.setText(" /" + foodUnit.getName());
			prePriceText.setText(Html.fromHtml(caiPricePre));
			normalPriceLayout.setVisibility(View.GONE);
			prePriceLayout.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
		} else {
			String caiPricePre = "<font color='#999999'>¥ </font><font color='#999999'>"
					+ ScreenUtil.formatPrice(price + "") + "</font>";
			line.setVisibility(View.VISIBLE);
			prePriceText.setText(Html.fromHtml(caiPricePre));
			normalPriceLayout.setVisibility(View.VISIBLE);
			prePriceLayout.setVisibility(View.VISIBLE);
			String caiPrice = "<font color='#807e7a'>¥ </font><font color='#cc0000'>"
					+ ScreenUtil.formatPrice(originalPrice + "") + "</font>";
			unitText.setText(" /" + foodUnit.getName());
			priceText.setText(Html.fromHtml(caiPrice));
		}

		// unitId must be set before restoreQuantity, which matches on it.
		unitId = foodUnit.getValue();
		restoreQuantity();
		text = countButton.getText().toString();
		// A count above zero shows the stepper layout; otherwise the add button is shown.
		boolean visible = NumberParser.parseIntSafe(text) > 0;
		if (visible) {
			addButton.setVisibility(View.INVISIBLE);
			addRelativeLayout.setVisibility(View.VISIBLE);
		} else {

			addButton.setVisibility(View.VISIBLE);
			addRelativeLayout.setVisibility(View.INVISIBLE);
		}

	}

	public void setFood(Food food) {
		this.food = food;
	}

	public void setFoodUnit(FoodUnit foodUnit) {
		this.foodUnit = foodUnit;
	}

	public void setUserFoods(ArrayList userFoods) {
		this.userFoods = userFoods;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.BtnAdd:
			// Adding is refused once userFoods holds 40 entries, and a toast is shown instead.
			if (userFoods.size() == 40) {
				ToastUtil.showToast(context
						.getString(R.string.choose_menu_activity_tip6));
				return;
			}
			addButton.setVisibility(View.GONE);
			addRelativeLayout.setVisibility(View.VISIBLE);
			maxCount = food.getMaxOrderCount();
			// The first add starts at the food's maximum order count, or at 1 when that is 0; for
			// example, a maximum of 2 gives a quantity of 2.
			quantity = maxCount;
			if (quantity == 0) {
				quantity = 1;
			}

			break;
		case R.id.BtnAddOn:
			maxCount = food.getMaxOrderCount();
			// Increments stop at 99.
			if (quantity < 99) {
				quantity++;
			}
			break;
		case R.id.BtnDecress:
			maxCount = food.getMaxOrderCount();
			// The count drops straight to zero when it is at most 1 or at most maxCount. With
			// maxCount 2, a count of 2 becomes 0 and a count of 3 becomes 2.
			if (quantity <= 1 || quantity <= maxCount) {
				addButton.setVisibility(View.VISIBLE);
				addRelativeLayout.setVisibility(View.GONE);
				quantity = 0;
			} else {
				quantity--;
			}
			break;
		}
		AppConfig.isMenuChanged = true;
		countButton.setText(quantity + "");

		String foodDesc = food.getUnitName();
		// The size is read before any insert, so findUserFood scans only the entries that already
		// existed.
		int userFoodSize = userFoods.size();
		if (quantity > 0) {
			UserFood userFood = findUserFood(foodDesc, userFoodSize);
			// 如果点菜中无此菜，则添加菜品进点餐记录中
			if (userFood == null) {
				userFood = new UserFood();
				userFood.setFoodType(food.getId());
				userFood.setFoodUnitId(food.getCategoryId());
				userFood.setFoodName(food.getName());
				userFood.setFoodDescription(foodDesc);
				UserFoodUnit userFoodUnit = new UserFoodUnit();
				userFoodUnit.setCount(quantity);
				userFoodUnit.setUnitId(unitId);
				userFoodUnit.setPrice(price);
				userFoodUnit.setQuantity(originalPrice);
				userFoodUnit.setUnitName(unitName);
				userFood.getUserFoodUnits().add(userFoodUnit);
				userFoods.add(userFood);
			}
		} else {
			// 如果为0，从菜品记录中去除
			if (quantity == 0) {
				removeUserFood(foodDesc, userFoodSize);
			}
		}
		// The context is notified only when it implements FoodChangeListener; otherwise no one is
		// told of the change.
		if (context instanceof FoodChangeListener) {
			((FoodChangeListener) context).onFoodsChanged();
		}

	}

}
