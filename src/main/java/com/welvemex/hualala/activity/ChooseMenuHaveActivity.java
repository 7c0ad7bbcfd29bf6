/*
 * Screen listing the dishes already chosen for an order, with the total in the title bar. onResume
 * sorts the foods and drops those without a counted unit. It gives the first of each run of
 * same-named foods a food count of 1 and later ones 0. When a count changes, onFoodsChanged prunes
 * empty foods, recomputes the total and goes back to the menu once nothing is left. Next checks
 * the total against zero and the order's minimum amount before submitting; back hands the order to
 * ChooseMenuActivityV2 with RESULT_OK.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.welvemex.hualala.adapter.ChooseMenuFoodAdapter;
import com.welvemex.hualala.api.OrderApi;
import com.welvemex.hualala.api.RequestParams;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.bean.UserFood;
import com.welvemex.hualala.bean.UserFoodUnit;
import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.listener.FoodChangeListener;
import com.welvemex.hualala.ui.LoadingDialog;
import com.welvemex.hualala.util.NumberParser;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.hualala.util.ToastUtil;
import com.welvemex.xinladao.resource.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ChooseMenuHaveActivity extends BaseActivity implements
		View.OnClickListener, FoodChangeListener {
	private ListView listView;
	UserOrder order;
	ArrayList<UserFood> foods;
	/**
	 * Menu list received as the foodList extra and exposed through getExtraFoods.
	 */
	ArrayList extraFoods;

	private ChooseMenuFoodAdapter foodAdapter;
	private ResultCallback submitListener = new OrderConfirmCallback(this);
	/**
	 * Name and flag used only while onResume marks repeated food names.
	 */
	private String selectedFoodName;
	private boolean firstSelected;
	private Comparator foodComparator = new UserFoodComparator(this);
	Handler refreshHandler = new ChooseMenuHandler(this);

	/**
	 * Shows the total exactly as stored on the order; onFoodsChanged formats it before calling
	 * this.
	 */
	private void updateSummaryBar() {
		this.titleBar.setTitle("总计: ¥ " + this.order.getOrderTotal());
		this.titleBar.setBackText("继续点菜");
		this.titleBar.setNextText("去结算");
		this.titleBar.refresh();
	}

	@Override
	public final void onFoodsChanged() {
		// First pass removes foods whose every unit has a count of zero, and a food with no units
		// at all also matches. i and count step back so the food shifted into slot i is checked
		// next.
		int i = 0;
		int count = foods.size();
		while (i < count) {
			UserFood userFood = foods.get(i);
			int countUserFoodUnit = userFood.getUserFoodUnits().size();
			int k = 0;
			int j = 0;
			while (k < countUserFoodUnit) {
				j = ((UserFoodUnit) userFood.getUserFoodUnits().get(k))
						.getCount() == 0 ? j + 1 : j;
				k++;
			}
			if (j == countUserFoodUnit) {
				foods.remove(i);
				i--;
				count--;
			}
			i++;
		}
		foodAdapter.notifyDataSetChanged();

		// Second pass sums count times unit price, using getPrice when quantity is negative.
		// Example: a unit with quantity 15 and count 2 plus a unit with quantity -1, price 6 and
		// count 1 give 36.
		double total = 0.0;
		int countTotal = foods.size();
		for (i = 0; i < countTotal; i++) {
			UserFood userFood = foods.get(i);
			int countUserFoodUnit = userFood.getUserFoodUnits().size();
			for (int j = 0; j < countUserFoodUnit; j++) {
				float f = ((UserFoodUnit) userFood.getUserFoodUnits().get(j))
						.getQuantity();
				if (f < 0) {
					f = ((UserFoodUnit) userFood.getUserFoodUnits().get(j))
							.getPrice();
				}
				total += (double) (((UserFoodUnit) userFood.getUserFoodUnits()
						.get(j)).getCount() * f);
			}
		}
		order.setOrderTotal("" + ScreenUtil.formatPrice("" + total));
		updateSummaryBar();
		// With nothing left, the screen closes and hands the order back.
		if (foods.size() == 0) {
			returnResult();
		}
	}

	/** Back to the menu; ScheduledTask calls this from its timer thread. */
	final void returnResultOnUiThread() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				returnResult();
			}
		});
	}

	public final ArrayList getExtraFoods() {
		return extraFoods;
	}

	/**
	 * The result carries the order as changed here; setResult comes before finish() so the caller
	 * receives it.
	 */
	public final void returnResult() {
		Intent data = new Intent();
		data.setClass(this, ChooseMenuActivityV2.class);
		data.putExtra("UserOrder", order);
		setResult(RESULT_OK, data);
		finish();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Request code 1 with data replaces the order and its food list with the ones in the
			// reply.
			if (data == null) {
				return;
			}
			order = (UserOrder) data.getParcelableExtra("UserOrder");
			foods = order.getFoods();
			foodAdapter.setUserFoods(foods);
			foodAdapter.notifyDataSetChanged();
		}
	}

	public void onClick(View v) {
		// confirm starts true and each failed check clears it, so more than one toast can appear
		// for one click.
		boolean confirm = true;
		switch (v.getId()) {
		case R.id.RelativeLayoutBack:
			returnResult();
			break;
		case R.id.RelativeLayoutNext:
			String orderTotal = this.order.getOrderTotal();
			// A total of 0, 0.0 or empty shows tip1 when foods remain and tip2 when the list is
			// empty.
			if ((this.foods.size() > 0)
					&& (orderTotal != null)
					&& ((orderTotal.equals("0")) || (orderTotal.equals("0.0")) || (orderTotal.equals("")))) {
				ToastUtil.showToast(this.appContext
						.getString(R.string.choosen_menu_tip1));
				confirm = false;
			} else if ((orderTotal != null)
					&& ((orderTotal.equals("0")) || (orderTotal.equals("0.0")) || (orderTotal.equals("")))) {
				ToastUtil.showToast(this.appContext
						.getString(R.string.choosen_menu_tip2));
				confirm = false;
			}
			// The minimum spend applies only when it is above 0 and the total is not empty; e.g. a
			// total of 45 with a minimum of 50 shows tip3.
			double minAmount = this.order.getMinAmount();
			if ((minAmount > 0.0D)
					&& (orderTotal != null)
					&& (!orderTotal.equals(""))
					&& (NumberParser.parseDoubleSafe(orderTotal) < minAmount)) {
				confirm = false;
				ToastUtil.showToast(this.appContext
						.getString(R.string.choosen_menu_tip3));
			}
			if (confirm) {
				this.loadingDialog = new LoadingDialog(this.appContext,
						"订单确认中，先吃两口～～", R.anim.loading);
				this.loadingDialog.show();
				RequestParams p = new RequestParams(1);
				// Passes true here, while the menu screen's back action passes false.
				OrderApi.submitFoodOrder(p, this.submitListener, this.order,
						this.foods, true);
			}
			break;
		default:
			return;
		}

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_hava_menu);
		this.appContext = this;
		setupTitleBoth();
		this.listView = ((ListView) findViewById(R.id.HaveChosenFoodList));
		Intent intent = getIntent();
		this.order = ((UserOrder) intent.getParcelableExtra("UserOrder"));
		this.foods = this.order.getFoods();
		this.extraFoods = intent.getParcelableArrayListExtra("foodList");
		updateSummaryBar();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			returnResult();
		}
		// Returns false after returnResult, so the key event is not consumed.
		return false;
	}

	protected void onResume() {
		super.onResume();
		this.selectedFoodName = null;
		this.firstSelected = false;
		// The marking below compares each food only with the last kept name, so it relies on this
		// order placing equal names next to each other.
		Collections.sort(this.foods, this.foodComparator);
		int i = 0;
		int cnt = 0;
		int countTotal = this.foods.size();
		while (i < countTotal) {
			int countUserFoodUnit = this.foods.get(i)
					.getUserFoodUnits().size();
			int k = 0;
			int j = 0;
			while (j < countUserFoodUnit) {
				UserFoodUnit foodUnit = (UserFoodUnit) this.foods
						.get(i).getUserFoodUnits().get(j);
				// k becomes 1 as soon as any unit is present with a non-zero count.
				k = (foodUnit == null) || (foodUnit.getCount() == 0) ? k : 1;
				j++;
			}
			if (k != 0) {
				String foodName = this.foods.get(i)
						.getFoodDescription();
				// A new name starts a run with food count 1, a repeat of the current name gets 0,
				// and the first kept food sets the name.
				if ((this.selectedFoodName != null)
						&& (!this.selectedFoodName.equals(foodName))) {
					cnt = 1;
					this.selectedFoodName = foodName;
					this.foods.get(i).setFoodCount(cnt);
				} else if ((this.selectedFoodName != null)
						&& (this.selectedFoodName.equals(foodName))) {
					cnt = 0;
					this.foods.get(i).setFoodCount(cnt);
				} else if (!this.firstSelected) {
					this.selectedFoodName = foodName;
					cnt = 1;
					this.firstSelected = true;
					this.foods.get(i).setFoodCount(cnt);
				}
			} else {
				// Foods with no counted unit are dropped, and i steps back so the food shifted
				// into this slot is checked.
				this.foods.remove(i);
				i--;
				countTotal--;
			}
			i++;
		}
		// The adapter is built on the first resume; later resumes give it the pruned list and
		// refresh it.
		if (this.foodAdapter == null) {
			this.foodAdapter = new ChooseMenuFoodAdapter(this.appContext,
					this.foods);
			this.foodAdapter.setUserFoods(this.foods);
			this.listView.setAdapter(this.foodAdapter);
		} else {
			this.foodAdapter.setUserFoods(this.foods);
			this.foodAdapter.notifyDataSetChanged();
		}
	}
}
