/*
 * Shows the user's often-ordered dishes for one shop and lets them submit the current order from
 * that list. onCreate reads the UserOrder and the shop's food categories from the intent, then
 * asks OrderApi for the often-ordered records; the result goes to requestCallback. showOftenFoods
 * matches those records against the category lists and binds the adapter. onFoodsChanged rewrites
 * the order total from orderedFoods, onClick checks that total before submitting, and goBack hands
 * the same UserOrder back as the result.
 */
package com.welvemex.hualala.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welvemex.hualala.adapter.ChooseMenuFoodAdapter;
import com.welvemex.hualala.api.OrderApi;
import com.welvemex.hualala.api.RequestParams;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.bean.Food;
import com.welvemex.hualala.bean.FoodCategory;
import com.welvemex.hualala.bean.UserFood;
import com.welvemex.hualala.bean.UserFoodUnit;
import com.welvemex.hualala.bean.UserOftenFood;
import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.listener.FoodChangeListener;
import com.welvemex.hualala.ui.LoadingDialog;
import com.welvemex.hualala.util.NumberParser;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.hualala.util.ToastUtil;
import com.welvemex.xinladao.resource.R;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 获取我的常菜列表
 */
public class ChooseMenuOftenOrderActivity extends BaseActivity implements View.OnClickListener, FoodChangeListener {
	ListView mlistv;
	ChooseMenuFoodAdapter myadapter;
	RelativeLayout mrelLayout;
	RelativeLayout noorder_rel;
	ArrayList<Food> orderedFoods;
	private String shopId;
	ArrayList<FoodCategory> myfoodTypeArrayList; // 菜品类别
	UserOrder order;

	/**
	 * Returns the UserOrder, including any total written by onFoodsChanged, to the caller as
	 * RESULT_OK and closes. Both the title back button and the hardware back key use this path.
	 */
	private void goBack() {
		Intent intent = new Intent();
		intent.setClass(this, ChooseMenuActivityV2.class);
		intent.putExtra("UserOrder", order);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * 按菜品类别匹配常点菜并显示列表
	 */
	static void showOftenFoods(ChooseMenuOftenOrderActivity activity, ArrayList oftenFoods) {
		// Walks the often-ordered records in order. For each one it finds the category with the
		// same name and, inside it, the first food whose getCategoryId equals the record's food
		// id.
		int oftenCount = oftenFoods.size();
		activity.matchedFoods = new ArrayList<Food>();
		int categoryCount = activity.myfoodTypeArrayList.size();
		// Holds the ids already added, so a food matched by two records appears once; search
		// returns -1 only when the id is absent.
		Stack<Integer> addedIds = new Stack<Integer>();
		for (int i = 0; i < oftenCount; i++) {
			int oftenFoodId = ((UserOftenFood) oftenFoods.get(i)).getFoodId();
			String typeName = ((UserOftenFood) oftenFoods.get(i)).getCategoryName();
			// 与上一条类别不同时显示类别标题
			boolean isNewCategory = !(activity.lastCategory != null && typeName.equals(activity.lastCategory));
			activity.lastCategory = typeName;
			for (int j = 0; j < categoryCount; j++) {
				FoodCategory category = activity.myfoodTypeArrayList.get(j);
				if (category.getName().equals(typeName)) {
					for (int k = 0; k < category.getFoods().size(); k++) {
						Food food = (Food) category.getFoods().get(k);
						int foodId = food.getCategoryId();
						if (foodId == oftenFoodId) {
							// Weight 1 marks the first food of a category run and 0 the rest, so
							// the example above gives weights 1, 0, 1. The weight is set even when
							// the food is a duplicate and is not added again.
							if (isNewCategory) {
								food.setWeight(1);
							} else {
								food.setWeight(0);
							}
							if (addedIds.search(Integer.valueOf(foodId)) == -1) {
								addedIds.add(Integer.valueOf(foodId));
								activity.matchedFoods.add(food);
							}
							// Leaves only the food loop, so the remaining categories are still
							// scanned.
							break;
						}
					}
				}
			}
		}
		activity.myadapter = new ChooseMenuFoodAdapter(activity.appContext, activity.matchedFoods, (byte) 0);
		// The adapter also gets orderedFoods, so it has the user's current choices alongside the
		// matched list.
		activity.myadapter.setUserFoods(activity.orderedFoods);
		activity.myadapter.notifyDataSetChanged();
		activity.mlistv.setAdapter(activity.myadapter);
		activity.mlistv.setItemsCanFocus(true);
	}

	/**
	 * Keeps the order total, which 去结算 checks, up to date: count times quantity, or times price
	 * when quantity is negative, as on the menu.
	 */
	@Override
	public void onFoodsChanged() {
		float total = 0;
		for (Object food : orderedFoods) {
			for (Object unit : ((UserFood) food).getUserFoodUnits()) {
				float f = ((UserFoodUnit) unit).getQuantity();
				total += (f < 0 ? ((UserFoodUnit) unit).getPrice() : f) * ((UserFoodUnit) unit).getCount();
			}
		}
		order.setOrderTotal(ScreenUtil.formatPrice("" + total));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RelativeLayoutBack:
			goBack();
			break;
		case R.id.RelativeLayoutNext:
			boolean isOK = true;

			// The total is the one last written by onFoodsChanged, and it stays null if nothing
			// has set it.
			String strTotal = order.getOrderTotal();

			// A zero or empty total gives one message when foods are ordered and another when none
			// are. Both messages block the submit.
			if (orderedFoods.size() > 0 && strTotal != null && (strTotal.equals("0") || strTotal.equals("0.0") || strTotal.equals(""))) {
				isOK = false;
				ToastUtil.showToast(appContext.getString(R.string.choosen_menu_tip1));
			} else if (strTotal != null && (strTotal.equals("0") || strTotal.equals("0.0") || strTotal.equals(""))) {
				isOK = false;
				ToastUtil.showToast(appContext.getString(R.string.choosen_menu_tip2));
			}

			double minAmt = order.getMinAmount();
			// The minimum is checked separately, so several messages can show at once. For
			// example, a minimum of 50 and a total of "42.5" also blocks, with tip3.
			if (minAmt > 0 && strTotal != null && !strTotal.equals("")) {
				double orderAmt = NumberParser.parseDoubleSafe(strTotal); // 点菜总额
				if (orderAmt < minAmt) {
					isOK = false;
					ToastUtil.showToast(appContext.getString(R.string.choosen_menu_tip3));
				}
			}
			if (isOK) {
				loadingDialog = new LoadingDialog(appContext, "订单确认中，先吃两口～～", R.anim.loading);
				loadingDialog.show();
				OrderApi api=new OrderApi(this);
				// The submit result arrives in the same requestCallback that handles the
				// often-food query.
				api.submitFoodOrder(new RequestParams(1), requestCallback, order, orderedFoods, true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_menu_often_order);
		appContext = this;
		setupTitleLeft();
		mrelLayout = (RelativeLayout) findViewById(R.id.often_order_rel);
		noorder_rel = (RelativeLayout) findViewById(R.id.often_order_no_rel);
		mlistv = (ListView) findViewById(R.id.often_order_listv);
		Intent intent = getIntent();
		// The intent must carry a UserOrder, because getShopId is called on it with no null check.
		order = intent.getParcelableExtra("UserOrder");
		myfoodTypeArrayList = intent.getParcelableArrayListExtra("FoodTypeList");
		shopId = order.getShopId();
		// orderedFoods is the list the order returns, so onFoodsChanged and the submit both see
		// the user's current choices.
		orderedFoods = order.getFoods();

		titleBar.setTitleText("我的常点菜");
		titleBar.setBackText(null);
		titleBar.setNextVisible(false);
		titleBar.refresh();

		// Reuses a dialog that already exists instead of showing a second one.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(appContext);
			loadingDialog.show();
		}
		
		OrderApi api=new OrderApi(this);
		// Asks for the first page of at most 20 often-ordered records for this shop.
		RequestParams params = new RequestParams(1);
		params.put("record.shopID", shopId);
		params.put("pageNo", 1);
		params.put("pageSize", 20);
		api.queryUserGift(params, requestCallback);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Acts only on the down event, and returns false so the key event is not reported as
			// consumed.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				goBack();
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 结果回调
	 */
	private ResultCallback requestCallback = new OftenOrderRequestCallback(this);

	/**
	 * State shared with showOftenFoods: the category name of the previous record and the foods
	 * shown in the list.
	 */
	String lastCategory;
	ArrayList<Food> matchedFoods;
}
