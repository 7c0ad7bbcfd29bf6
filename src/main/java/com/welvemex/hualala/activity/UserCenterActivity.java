/*
 * Shows the account screen: order counts, vouchers, integral and balance for a logged-in user, or
 * a login prompt otherwise. onCreate takes the User and UserOrder extras and saves the user. Every
 * onResume rebuilds the layout, and when logged in, showLoading sends an order-count request whose
 * reply goes to requestCallback. populateAccountView fills orderContainer from accountInfo with
 * menu rows whose view ids encode a row index, and onClick decodes that index to open the matching
 * screen. Tapping a count of exactly one requests orders by status instead of opening the order
 * list.
 */
package com.welvemex.hualala.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvemex.hualala.api.OrderApi;
import com.welvemex.hualala.api.RequestParams;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.api.UserApi;
import com.welvemex.hualala.app.HualalaApp;
import com.welvemex.hualala.bean.OrderSummary;
import com.welvemex.hualala.bean.UserCenterOrderItemInfo;
import com.welvemex.hualala.bean.UserInfo;
import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.image.ImageLoader;
import com.welvemex.hualala.ui.widget.MenuItemView;
import com.welvemex.hualala.ui.widget.TitleBarView;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.hualala.util.StorageUtil;
import com.welvemex.xinladao.resource.R;

import java.util.ArrayList;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener {
	ScrollView scrollView;
	TextView nameView;
	private Button loadButton;

	private AnimationDrawable loadingAnimation;

	private Button loginButton;

	private RelativeLayout progressLayout;

	private ImageView progressImage;

	private RelativeLayout loginLayout;

	private RelativeLayout loginButtonLayout;

	private FrameLayout editUserLayout;

	private UserInfo userInfo;

	private String headerUrl;

	/**
	 * Read by populateAccountView and onClick. getCode feeds row 1, getTotal row 2, getToken row
	 * 3, getNextUrl row 6, getMessage row 4 and getExtra row 5.
	 */
	OrderSummary accountInfo;

	private ImageView headerImage;

	private LinearLayout orderContainer;

	// 待消费&预约确认 number orderStatusFilter status userOrder
	private int reservedCount;

	private int pendingPaymentCount;

	/**
	 * Status filter sent by loadOrdersByStatus: "10,15" after a tap on row 1, or "20" after a tap
	 * on row 2.
	 */
	String orderStatusFilter;
	UserOrder userOrder;

	/**
	 * Order entries read by openOrderDetail, which uses only the first one.
	 */
	ArrayList orderItems;

	ArrayList records;
	/** 页码 */
	private int pageNo = 1;

	/** 每页的条数 */
	private int pageSize = 20;

	/**
	 * One callback instance serves both the count request from showLoading and the order request
	 * from loadOrdersByStatus.
	 */
	private ResultCallback requestCallback = new UserCenterCallback(this);

	/**
	 * Must run after every setContentView, because it looks views up in the layout just set and
	 * wires their listeners. The scroll view starts invisible.
	 */
	private void bindViews() {
		titleBar = (TitleBarView) findViewById(R.id.TitleBar);

		titleBar.getRightButton().setOnClickListener(new LogoutClickListener(this));

		loginLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutLogin);
		loginButton = (Button) findViewById(R.id.LoginBtn);
		loginButton.setOnClickListener(new LoginClickListener(this));
		loginButtonLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutLoginBtn);
		loginButtonLayout.getBackground().setAlpha(120);

		progressLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutProgressBar);
		progressImage = (ImageView) findViewById(R.id.iv_progressBar);
		progressImage.setBackgroundResource(R.anim.small_loading);

		loadFailTip = findViewById(R.id.LoadFailTip);
		loadButton = (Button) findViewById(R.id.BntLoad);
		loadButton.setOnClickListener(new UserCenterButtonListener(this));

		scrollView = (ScrollView) findViewById(R.id.ScrollView);
		scrollView.setVisibility(View.INVISIBLE);

		headerImage = (ImageView) findViewById(R.id.header);
		nameView = (TextView) findViewById(R.id.name);

		orderContainer = (LinearLayout) findViewById(R.id.userOrderAccountlativeLayout);

		findViewById(R.id.edit_User);
		editUserLayout = (FrameLayout) findViewById(R.id.FrameLayoutEditUser);
		editUserLayout.getBackground().setAlpha(60);

		editUserLayout.setOnClickListener(new PersonInfoClickListener(this));

	}

	/**
	 * Appends a vertical card with 5px top and bottom margins to orderContainer and returns it, so
	 * rows can then be added to the card.
	 */
	private LinearLayout addSection() {
		final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 5, 0, 5);
		final LinearLayout sectionContainer = new LinearLayout(this);
		sectionContainer.setOrientation(LinearLayout.VERTICAL);
		sectionContainer.setBackgroundResource(R.drawable.tableicon_bg);
		sectionContainer.setLayoutParams(lp);
		orderContainer.addView(sectionContainer);
		return sectionContainer;
	}

	private void addSectionTitle(final String s) {
		final TextView tv = new TextView(this);
		tv.setText(s);
		tv.setTextSize(13);
		tv.setTextColor(getResources().getColor(R.color.base_color));
		tv.setPadding(5, 20, 5, 5);
		orderContainer.addView(tv);
	}

	/**
	 * The right button text follows the login flag as read at this moment, which is why this runs
	 * on every resume.
	 */
	private void setupTitleBar() {
		titleBar.setTitle("我的帐户");
		titleBar.setLeftText("主页");
		if(AppConfig.isUserLoggedIn){
			titleBar.setRightText("退出");
		} else {
			titleBar.setRightText("注册");
		}
		titleBar.setBackVisible(false);
		titleBar.refresh();
	}

	/**
	 * Requests orders matching orderStatusFilter on the current page. The reply reaches
	 * requestCallback, just as the count request does.
	 */
	private void loadOrdersByStatus() {
		loadFailTip.setVisibility(View.GONE);
		OrderApi api = new OrderApi(this);
		RequestParams params = new RequestParams(2);
		params.put("record.orderStatus", orderStatusFilter);
		params.put("record.flag", " ");
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		api.queryOrderDetail(params, requestCallback);
	}

	/**
	 * When no account or password is saved, the photo comes from the intent's userInfo, which must
	 * then be non-null; otherwise it comes from the stored user. A non-empty photo path is loaded
	 * at 79 by 79 with a placeholder; an empty one shows only the placeholder. orderContainer is
	 * cleared first so a repeated call rebuilds the rows instead of duplicating them. accountInfo
	 * must be set before this runs.
	 */
	public final void populateAccountView() {
		final String uid = AppPrefs.getUserAccount();
		final String pwd = AppPrefs.getUserPassword();
		if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(pwd)) {
			headerUrl = userInfo.getPhoto();
		} else {
			headerUrl = UserInfo.loadUser().getPhoto();
		}

		if (!TextUtils.isEmpty(headerUrl)) {
			Bitmap headerBitmap = ImageLoader.loadBitmap(
					"http://img.images.example/"
							+ headerUrl, 79, 79, false,
					R.drawable.user_image, new Handler(), headerImage,
					StorageUtil.getRootPath()
							+ "/FOODAPP"
							+ HualalaApp.getInstance().getResources()
									.getString(R.string.gruop_id) + "/");
			headerImage.setImageBitmap(headerBitmap);
		} else {
			headerImage.setImageResource(R.drawable.user_image);
		}

		orderContainer.removeAllViews();
		addSectionTitle(getString(R.string.pay_order_avtivity));
		LinearLayout layout = addSection();
		addMenuItem(layout, getString(R.string.user_center_activity_tip2), "", 0);
		// Rows 1 and 2 appear only for positive counts, each preceded by a divider. With getCode 3
		// and getTotal 0, the card holds row 0, one divider and row 1 showing "3".
		reservedCount = accountInfo.getCode();
		if (reservedCount > 0) {
			addDivider(layout);
			addMenuItem(layout, getString(R.string.user_center_activity_tip3),
					reservedCount + "", 1);
		}

		pendingPaymentCount = accountInfo.getTotal();
		if (pendingPaymentCount > 0) {
			addDivider(layout);
			addMenuItem(layout, getString(R.string.user_center_activity_tip4),
					pendingPaymentCount + "", 2);
		}
		addSectionTitle(getString(R.string.user_center_activity_tip1));
		layout = addSection();
		// Each amount goes through ScreenUtil.formatNumber and gets a unit string appended. The
		// rows appear in the order 3, 6, 4, 5; their indexes, not their positions, decide what
		// onClick opens.
		final String account = ScreenUtil.formatNumber(accountInfo.getToken());
		final String shopvoucher = ScreenUtil.formatNumber(accountInfo.getNextUrl());// 商家代金券
		final String integral = ScreenUtil.formatNumber(accountInfo.getMessage());
		final String balance = ScreenUtil.formatNumber(accountInfo.getExtra());
		addMenuItem(layout, getString(R.string.user_account_voucher), account
				+ getString(R.string.pay_activity_tip5), 3);
		addDivider(layout);
		addMenuItem(layout, getString(R.string.user_account_shop_voucher),
				shopvoucher + getString(R.string.pay_activity_tip5), 6);
		addDivider(layout);
		addMenuItem(layout, getString(R.string.user_account_integral), integral
				+ getString(R.string.user_balance_activity_tip3), 4);
		addDivider(layout);
		addMenuItem(layout, getString(R.string.user_account_balance), balance
				+ getString(R.string.pay_activity_tip5), 5);
	}

	/**
	 * A 2px-high TextView with a background colour serves as the line between rows.
	 */
	private void addDivider(final LinearLayout layout) {
		final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		final TextView divider = new TextView(this);
		divider.setLayoutParams(lp);
		divider.setHeight(2);
		divider.setBackgroundResource(R.color.eeebe4);
		layout.addView(divider, lp);
	}

	/**
	 * For example, index 6 becomes id 0x777D (30589), which onClick turns back into 6; this
	 * activity is the click listener for every row.
	 */
	private void addMenuItem(final LinearLayout layout, final String title,
			final String value, final int itemView) {
		final MenuItemView mi = new MenuItemView(this);
		mi.setTitleAndValue(title, value);
		// item ids are offset by 0x7777 and decoded again in onClick
		mi.setId(itemView + 0x7777);
		mi.setOnClickListener(this);
		mi.setBackgroundResource(R.drawable.list_selector);
		layout.addView(mi);
	}

	/**
	 * Builds a UserOrder from the first entry of orderItems, so the list must hold at least one
	 * item, then opens OrderDetailActivity. The "10,15" branch sends reservedCount with view type
	 * 63. The other branch sends pendingPaymentCount with 61, matching rows 1 and 2 in onClick.
	 */
	protected final void openOrderDetail(String orderStatusFilter) {
		final Intent intent = new Intent();
		if (orderStatusFilter == "10,15") {
			final UserCenterOrderItemInfo orderItem = (UserCenterOrderItemInfo) orderItems
					.get(0);
			final UserOrder userOrder = new UserOrder();
			userOrder.setOrderId(orderItem.getOrderId());
			userOrder.setShopName(orderItem.getShopName());
			userOrder.setOrderStatus(orderItem.getStatus());
			userOrder.setOrderTime(orderItem.getOrderTime());
			userOrder.setAmount(orderItem.getAmount());
			userOrder.setShopId(orderItem.getShopId());
			userOrder.setOrderType(orderItem.getOrderType());
			intent.setClass(this, OrderDetailActivity.class);
			intent.putExtra("orderNumber", reservedCount);
			intent.putExtra("beforeView", 63);
			intent.putExtra("inputViewType", 63);
			intent.putExtra("UserOrder", userOrder);
			intent.putExtra("User", UserInfo.loadUser());
			startActivity(intent);
		} else {
			final UserCenterOrderItemInfo orderItem = (UserCenterOrderItemInfo) orderItems
					.get(0);
			final UserOrder userOrder = new UserOrder();
			userOrder.setOrderId(orderItem.getOrderId());
			userOrder.setShopName(orderItem.getShopName());
			userOrder.setOrderStatus(orderItem.getStatus());
			userOrder.setOrderTime(orderItem.getOrderTime());
			userOrder.setAmount(orderItem.getAmount());
			userOrder.setShopId(orderItem.getShopId());
			userOrder.setOrderType(orderItem.getOrderType());
			intent.setClass(this, OrderDetailActivity.class);
			intent.putExtra("orderNumber", pendingPaymentCount);
			intent.putExtra("beforeView", 61);
			intent.putExtra("UserOrder", userOrder);
			intent.putExtra("inputViewType", 61);
			intent.putExtra("User", UserInfo.loadUser());
			startActivity(intent);
		}
	}

	/**
	 * Saves an incoming user so later UserInfo.loadUser calls return it. A missing UserOrder is
	 * replaced with an empty one, so the intents built in onClick carry an object. No layout is
	 * set here; onResume sets it each time.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取保存登录用户的数据
		Intent intent = getIntent();
		userInfo = intent.getParcelableExtra("User");
		if(userInfo != null){
			UserInfo.saveUser(userInfo);
		}
		
		
		// 获取UserOrder中的数据
		userOrder = intent.getParcelableExtra("UserOrder");
		if(userOrder == null){
			userOrder = new UserOrder();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens ToolBarActivity with no extras, so it selects tab 0 because EsTab is absent,
		// and the event is consumed; other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			final Intent intent = new Intent();
			intent.setClass(this, ToolBarActivity.class);
			startActivity(intent);
			return true;
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Posts 1001 to the tab host's static handler on every resume.
		ToolBarActivity.handler.sendEmptyMessage(1001);
		if(AppConfig.isUserLoggedIn){
			// The layout is set again on every resume, so bindViews and setupTitleBar must follow
			// it before any view is touched.
			setContentView(R.layout.user_center);
			bindViews();
			setupTitleBar();
			showLoading();
			loginLayout.setVisibility(View.GONE);
			scrollView.scrollTo(0, 0);
		} else {
			// 获取本地保存的帐户信息
			String account = AppPrefs.getUserAccount();
			String accountPwd = AppPrefs.getUserPassword();
			ConnectivityManager connectivityManager = (ConnectivityManager) HualalaApp
					.getInstance()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// 获取网络状况
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			boolean isNetwork;
			// Any non-null active network info counts as available; its connected state is not
			// checked.
			isNetwork = networkInfo != null;
			// 判断 有没有保存用户 没有显示登录按钮 并且需要有网络
			if (account == null || accountPwd == null || !isNetwork) {
				setContentView(R.layout.user_center);
				bindViews();
				setupTitleBar();
				loginLayout.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				loadFailTip.setVisibility(View.GONE);
			} else {
				 Intent intent = new Intent();
				 intent.setClass(this, LoginActivity.class);
				 startActivity(intent);
			}
		}
	}

	/**
	 * The animation starts only when the background's class is exactly AnimationDrawable, and it
	 * is kept for hideLoading. The count request then goes out with blank status and flag values.
	 */
	public final void showLoading() {
		loadFailTip.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);
		if (progressImage.getBackground().getClass() == AnimationDrawable.class) {
			loadingAnimation = (AnimationDrawable) progressImage
					.getBackground();
			loadingAnimation.start();
		}
		UserApi api = new UserApi(this);
		RequestParams params = new RequestParams(1);
		params.put("record.orderStatus", " ");
		params.put("record.flag", " ");
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		api.queryOrderCount(params, requestCallback);
	}

	/**
	 * loadingAnimation stays null if showLoading found another background type, hence the check.
	 */
	public final void hideLoading() {
		progressLayout.setVisibility(View.GONE);
		if (loadingAnimation != null) {
			loadingAnimation.stop();
		}
	}

	/**
	 * Subtracting 0x7777 recovers the row index from addMenuItem. Any view id outside 0 to 6 falls
	 * to default and does nothing.
	 */
	@Override
	public void onClick(View v) {
		int flag = v.getId() - 0x7777;
		Intent intent = new Intent();
		switch (flag) {
		case 0: {

			// Type 6 makes UserCenterAllOrderActivity use an empty status filter; this screen is
			// then finished.
			intent.putExtra("inputViewType", 6);
			intent.putExtra("UserOrder", userOrder);
			intent.putExtra("User", UserInfo.loadUser());
			intent.setClass(this, UserCenterAllOrderActivity.class);
			startActivity(intent);
			finish();
			break;
		}

		case 1: {
			// A single order skips the list and requests orders with filter "10,15". Otherwise the
			// list opens with type 63, which it maps to the same filter.
			if (reservedCount == 1) {
				orderStatusFilter = "10,15";
				loadOrdersByStatus();

			} else {
				intent.putExtra("orderNumber", reservedCount);
				intent.putExtra("inputViewType", 63);
				intent.putExtra("UserOrder", userOrder);
				intent.putExtra("User", UserInfo.loadUser());
				intent.setClass(this, UserCenterAllOrderActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		}
		case 2: {
			// Same pattern as row 1, with filter "20" and list type 61.
			if (pendingPaymentCount == 1) {
				orderStatusFilter = "20";
				loadOrdersByStatus();
			} else {
				intent.putExtra("orderNumber", pendingPaymentCount);
				intent.putExtra("inputViewType", 61);
				intent.putExtra("UserOrder", userOrder);
				intent.putExtra("User", UserInfo.loadUser());
				intent.setClass(this, UserCenterAllOrderActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		}
		case 3: {
			intent.putExtra("userVoucher", accountInfo.getToken());
			intent.putExtra("User", UserInfo.loadUser());
			intent.setClass(this, UserCenterVoucherActivity.class);
			startActivity(intent);
			break;
		}
		case 4: {
			intent.putExtra("view", "integralView");
			intent.putExtra("User", UserInfo.loadUser());
			intent.putExtra("userIntegralBalance", accountInfo.getMessage());
			intent.setClass(this, UserCenterBalanceActivity.class);
			startActivity(intent);
			break;
		}
		case 5: {
			intent.putExtra("view", "balanceView");
			intent.putExtra("User", UserInfo.loadUser());
			intent.putExtra("userIntegralBalance", accountInfo.getExtra());
			intent.setClass(this, UserCenterBalanceActivity.class);
			startActivity(intent);
			break;
		}
		case 6: {
			intent.putExtra("userShopVoucher", accountInfo.getNextUrl());
			intent.setClass(this, UserCenterShopVoucherActivity.class);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}
}
