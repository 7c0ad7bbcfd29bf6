/*
 * Menu screen where dishes are picked for an order. A SlidingMenu holds a MenuSearchPanel on the
 * left and a ChooseMenuController on the right, and this activity links them with the title bar
 * and the order. On create, the menu is read from a cache file when the shop's stored menu version
 * equals the current one; otherwise it is queried from the server. refreshSummary recomputes the
 * total and the badge count from the foods held in selectedFoods. Next opens the chosen-dishes
 * screen for a result, while back either submits the order or returns to the date and table
 * screen.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.welvemex.hualala.api.FoodListRequester;
import com.welvemex.hualala.api.OrderApi;
import com.welvemex.hualala.api.RequestParams;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.bean.FoodDetail;
import com.welvemex.hualala.bean.UserFood;
import com.welvemex.hualala.bean.UserFoodUnit;
import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.data.DataRefresher;
import com.welvemex.hualala.dataset.Dataset;
import com.welvemex.hualala.listener.FoodChangeListener;
import com.welvemex.hualala.order.FoodDetailParser;
import com.welvemex.hualala.ui.LoadingDialog;
import com.welvemex.hualala.ui.widget.SlidingMenu;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.CacheFileUtil;
import com.welvemex.hualala.util.OrderMode;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.hualala.util.ToastUtil;
import com.welvemex.xinladao.resource.R;

import java.util.ArrayList;

public class ChooseMenuActivityV2 extends BaseActivity implements
		View.OnClickListener, FoodChangeListener {
	SlidingMenu slidingMenu;
	/**
	 * Right-hand content panel; its viewHolder supplies the title bar and the food list used by
	 * this activity.
	 */
	ChooseMenuController rightPanel;
	MenuSearchPanel leftPanel;
	OrderMode orderMode;
	UserOrder order;
	FoodDetail foodDetail;
	/**
	 * Passed to the chosen-dishes screen under the foodList extra.
	 */
	ArrayList foodList;
	/**
	 * Foods picked in the current order; refreshSummary removes any unit whose count is zero from
	 * these foods.
	 */
	ArrayList<UserFood> selectedFoods;
	/**
	 * Passed as FoodTypeList when onResume opens the often-ordered screen.
	 */
	ArrayList foodTypes;
	/**
	 * Set while the chosen-dishes screen is open for a result; the back action clears it.
	 */
	boolean waitingResult;

	/**
	 * Receives both the menu query reply and the order submit reply.
	 */
	private ResultCallback orderCallback = new ChooseMenuCallback(this);
	/**
	 * Number of dishes shown on the title badge; refreshSummary sets it.
	 */
	private int foodCount = 0;
	
	/**
	 * Back action. When AppConfig.isMenuChanged is set, the current selection is submitted and the
	 * flag is cleared, so this happens once. Otherwise the order goes back to the date and table
	 * screen.
	 */
	private void backOrConfirm() {
		this.waitingResult = false;
		if (AppConfig.isMenuChanged) {
			this.loadingDialog = new LoadingDialog(this.appContext,
					"订单确认中，先吃两口～～", R.anim.loading);
			this.loadingDialog.show();
			RequestParams p = new RequestParams(2);
			OrderApi.submitFoodOrder(p, this.orderCallback, this.order,
					this.selectedFoods, false);
			AppConfig.isMenuChanged = false;
		} else {
			Intent intent = new Intent();
			intent.setClass(this, ChooseDateTableActivity.class);
			intent.putExtra("UserOrder", this.order);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public final void onFoodsChanged() {
		refreshSummary();
	}

	/**
	 * Reads the pixel top of the food item, then posts message what 1 with the category position
	 * and that y value to the right panel's handler after 100 ms.
	 */
	public final void scrollToItem(int foodTypePositionId, int foodPositionId) {
		int y = rightPanel.gridAdapter.getItemTop(foodPositionId);
		Message msg = new Message();
		Bundle bundle = new Bundle();
		msg.what = 1;
		bundle.putInt("position", foodTypePositionId);
		bundle.putInt("y", y);
		msg.setData(bundle);
		rightPanel.handler.sendMessageDelayed(msg, 100);
	}
	/** Brings the search panel up to date when the sliding menu opens. */
	final void refreshMenu() {
		leftPanel.refreshPanel();
	}

	/**
	 * Closes the sliding menu so the content shows, then has the right panel move to the chosen
	 * category and item.
	 */
	public final void updateFoodUnit(int position, int itemPosition,
			boolean isSpecial) {
		this.slidingMenu.showContent();
		rightPanel.scrollToCategory(position, itemPosition, isSpecial);
	}

	/**
	 * A unit with a negative quantity is priced by getPrice; otherwise its quantity is used as the
	 * unit price and multiplied by its count. k counts foods left without units and units with
	 * zero quantity, and foodCount is the list size minus k. Example: A has one unit with quantity
	 * 12 and count 2, and B has one unit with quantity 8 and count 0. The total is 24, B's unit is
	 * removed and k becomes 1, so the badge shows 1.
	 */
	public final void refreshSummary() {
		int k = 0;
		float total = 0.0f;
		int countTotal = this.selectedFoods.size();
		UserFood userFood;
		int countFoodUnit;
		int count;
		for (int index = 0; index < this.selectedFoods.size(); index++) {
			userFood = this.selectedFoods.get(index);
			countFoodUnit = userFood.getUserFoodUnits().size();
			if (countFoodUnit == 0) {
				k++;
			}
			// Runs backwards so remove(j) does not shift the units not yet visited.
			for (int j = countFoodUnit - 1; j >= 0; j--) {
				float f = ((UserFoodUnit) userFood.getUserFoodUnits().get(j))
						.getQuantity();
				if (f < 0) {
					f = ((UserFoodUnit) userFood.getUserFoodUnits().get(j))
							.getPrice();
				} else if (f == 0) {
					k++;
				}
				count = ((UserFoodUnit) userFood.getUserFoodUnits().get(j))
						.getCount();
				total += f * count;
				if (count == 0) {
					countFoodUnit--;
					userFood.getUserFoodUnits().remove(j);
					if (countFoodUnit == 0) {
						k++;
					}
				}
			}
		}
		// The total is stored on the order as formatted text; onClick tests this string.
		this.order.setOrderTotal(""
				+ ScreenUtil.formatPrice("" + total));
		this.foodCount = (countTotal - k);
		// The badge shows the number for 1 to 99 and the letter N for 100 or more; zero or less
		// hides it.
		if ((this.foodCount > 0) && (this.foodCount < 100)) {
			this.titleBar.setBadgeVisible(true);
			this.titleBar.setBadgeText("" + this.foodCount);
		} else if ((this.foodCount > 0) && (this.foodCount >= 100)) {
			this.titleBar.setBadgeVisible(true);
			this.titleBar.setBadgeText("N");
		} else {
			this.titleBar.setBadgeVisible(false);
			this.titleBar.setBadgeText(null);
		}
		if (this.order.getOrderTotal() != null) {
			this.titleBar.setTitle("总价: ¥ "
					+ ScreenUtil.formatPrice(this.order.getOrderTotal()));
		} else {
			this.titleBar.setTitle("总价: ¥ " + 0);
		}
		this.titleBar.setBackText("改时间");
		this.titleBar.setNextText("查看已选");
		this.titleBar.refresh();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results of screens opened from here, such as the chosen-dishes screen (code 1) and the
		// often-ordered screen (code 3), are handled by the right panel.
		rightPanel.handleActivityResult(requestCode, data);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RelativeLayoutBack:
			backOrConfirm();
			break;
		case R.id.RelativeLayoutNext:
			boolean confirm = false;
			// Without an order there is no total and no chosen list (null), so the total is checked
			// first and tip2 is shown.
			String orderTotal = this.order == null ? null : this.order.getOrderTotal();
			// With dishes selected but a total of 0, 0.0 or empty, tip1 is shown and the list
			// scrolls back to the top.
			if ((orderTotal != null)
					&& (this.selectedFoods.size() > 0)
					&& ((orderTotal.equals("0")) || (orderTotal.equals("0.0")) || (orderTotal.equals("")))) {
				ToastUtil.showToast(this.appContext
						.getString(R.string.choosen_menu_tip1));
				rightPanel.viewHolder.foodList.setSelection(0);
			} else if ((orderTotal != null)
					&& ((orderTotal == null)
							|| ((!orderTotal.equals("0"))
									&& (!orderTotal.equals("0.0")) && (!orderTotal
										.equals(""))))) {
				// Any non-null total that is not 0, 0.0 or empty lets the order go on.
				confirm = true;
			} else {
				ToastUtil.showToast(this.appContext
						.getString(R.string.choosen_menu_tip2));
			}
			if (confirm) {
				Intent intent = new Intent();
				intent.setClass(this, ChooseMenuHaveActivity.class);
				intent.putExtra("UserOrder", this.order);
				intent.putParcelableArrayListExtra("foodList", this.foodList);
				// Request code 1; the reply reaches the right panel through onActivityResult.
				startActivityForResult(intent, 1);
				this.waitingResult = true;
				return;
			} else {
				return;
			}
		default:
			return;
		}
		
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_menu_v2);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		View leftMenu = getLayoutInflater().inflate(R.layout.choose_menu_left_part_v2, null);
		View rightPart = getLayoutInflater().inflate(R.layout.choose_menu_right_part_v2, null);
		rightPanel = new ChooseMenuController(this, rightPart);
		leftPanel = new MenuSearchPanel(this, leftMenu);
		slidingMenu = (SlidingMenu) findViewById(R.id.slidingMenu);
		// The left menu takes four fifths of the screen width, e.g. a width of 1080 px gives 864
		// px.
		slidingMenu.setMenuWidth(dm.widthPixels / 5 * 4);
		slidingMenu.setMenuView(leftMenu);
		slidingMenu.setContentLayout(rightPanel.viewHolder.contentView);
		slidingMenu.setRightView(rightPart);
		slidingMenu.setMenuListener(new ChooseMenuLoadListener(this));
		this.titleBar = rightPanel.viewHolder.titleBar;
		Intent intent = getIntent();
		this.orderMode = OrderMode.normal;
		this.order = ((UserOrder) intent.getParcelableExtra("UserOrder"));
		this.titleBar.getBackLayout().setOnClickListener(this);
		this.titleBar.getNextLayout().setOnClickListener(this);
		// Views and listeners are already set up, so without an order the screen shows but no menu
		// is loaded and refreshSummary does not run.
		if (this.order == null) {
			return;
		}
		this.selectedFoods = this.order.getFoods();
		// The food version stored before the line below overwrites it.
		String storedFoodVersion = AppPrefs.getShopFoodVersion(this.order
				.getShopId());
		boolean isLoadCache = false;
		String shopFoodVersion = null;
		if (this.order.getShopInfo() != null) {
			shopFoodVersion = this.order.getShopInfo().getMenuVersionNo();
			AppPrefs.setShopFoodVersion(shopFoodVersion, this.order.getShopId());
		} else {
			shopFoodVersion = AppPrefs
					.getShopFoodVersion(this.order.getShopId());
		}
		// The cache is used only when both the old stored version and the current one exist and
		// are equal.
		if ((storedFoodVersion != null) && (shopFoodVersion != null)
				&& (storedFoodVersion.equals(shopFoodVersion))) {
			isLoadCache = true;
		}
		if (isLoadCache) {
			// If no cache file exists, foodDetail stays null and the menu is fetched below.
			Dataset rc = CacheFileUtil.loadJsonModel("FOOD_INFO"
					+ this.order.getShopId());
			FoodDetailParser parser = new FoodDetailParser();
			if (rc != null) {
				this.foodDetail = parser.parseFoodDetail(rc);
			}
		}
		if (this.foodDetail == null) {
			// A loading dialog is created only if none is showing yet.
			if (this.loadingDialog == null) {
				Log.d("WaitProgressDialog", "WaitProgressDialog");
				this.loadingDialog = new LoadingDialog(this.appContext);
				this.loadingDialog.show();
			}
			DataRefresher.refresh();
			FoodListRequester foodQueryApi = new FoodListRequester(this);
			RequestParams p = new RequestParams(1);
			p.put("property.shopID", this.order.getShopId());
			p.put("pageNo", 1);
			p.put("pageSize", 20);
			foodQueryApi.queryFoodList(p, this.orderCallback);
		}
		refreshSummary();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false leaves the key to default handling too.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			backOrConfirm();
		}
		// Returning false after backOrConfirm leaves the key unconsumed.
		return false;
	}

	protected void onResume() {
		super.onResume();
		// One-shot flag, cleared before the often-ordered screen opens with request code 3, so
		// that screen opens only once.
		if (AppConfig.openOftenOrderOnResume) {
			AppConfig.openOftenOrderOnResume = false;
			Intent intent = new Intent();
			intent.setClass(this, ChooseMenuOftenOrderActivity.class);
			intent.putExtra("UserOrder", this.order);
			intent.putExtra("FoodTypeList", this.foodTypes);
			startActivityForResult(intent, 3);

		} else if (this.foodDetail != null) {
			rightPanel.showListMode();
			leftPanel.refreshPanel();
		}
	}
}
