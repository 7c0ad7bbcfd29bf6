/*
 * Lists the user's orders for one status group in a pull-to-refresh list. onCreate wires the list,
 * adapter and load-more listener once. Every onResume rereads the intent extras, resets to page 1,
 * clears the held orders, titles the screen from inputViewType and calls applyStatusFilter, which
 * maps that type to a status filter and starts loadOrders; replies go to requestCallback. Tapping
 * a row opens OrderDetailActivity, and back returns to the user-center tab of ToolBarActivity.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvemex.hualala.adapter.UserOrderAdapter;
import com.welvemex.hualala.api.OrderApi;
import com.welvemex.hualala.api.RequestParams;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.bean.UserCenterOrderItemInfo;
import com.welvemex.hualala.bean.UserInfo;
import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.ui.LoadingDialog;
import com.welvemex.hualala.ui.widget.PullRefreshListView;
import com.welvemex.hualala.util.OrderStatus;
import com.welvemex.xinladao.resource.R;

import java.util.ArrayList;

public class UserCenterAllOrderActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	RelativeLayout noOrderPrompt;
	ArrayList pageOrders;
	UserOrderAdapter orderAdapter;
	PullRefreshListView orderListView;

	private ResultCallback requestCallback = new OrderListCallback(this);

	/** 页码 */
	int pageNo = 1;

	/** 每页的条数 */
	private int pageSize = 15;

	private String itemOrderId;

	private String itemStatus;

	private UserInfo userInfo;

	private int orderNumber;

	private String statusFilter = "";

	/**
	 * Backing list for row taps; onItemClick indexes it by list position.
	 */
	ArrayList orderItems = new ArrayList();

	TextView orderTitle;
	int inputViewType;
	int orderCount;

	/**
	 * Shows a new LoadingDialog for each request, then sends the current filter and page; the
	 * reply goes to requestCallback.
	 */
	private void loadOrders() {
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		hideLoadFail();
		OrderApi api = new OrderApi(this);
		RequestParams params = new RequestParams(1);
		params.put("record.orderStatus", statusFilter);
		params.put("record.flag", " ");
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		api.queryOrderDetail(params, requestCallback);
	}

	/**
	 * EsTab 2 makes ToolBarActivity select its third tab, the user center; this screen is then
	 * finished.
	 */
	private void backToToolBar() {
		Intent intent = new Intent();
		intent.putExtra("User", userInfo);
		intent.putExtra("EsTab", 2);
		intent.setClass(this, ToolBarActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Maps 63 to "10,15", 61 to "20" and 6 to an empty filter. Any other type, including the
	 * default 0, sends no request.
	 */
	public final void applyStatusFilter() {
		if (inputViewType == 63) {

			statusFilter = "10,15";
			loadOrders();
		} else if (inputViewType == 61) {
			statusFilter = "20";
			loadOrders();
		} else if(inputViewType == 6){
			statusFilter = "";
			loadOrders();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Retry repeats the request with the same page and filter.
		case R.id.BntLoad:
			loadOrders();
			break;
		case R.id.RelativeLayoutBack:
			backToToolBar();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.all_order);
		setupTitleLeft();
		orderTitle = (TextView) findViewById(R.id.order);
		noOrderPrompt = (RelativeLayout) findViewById(R.id.RelativeLayoutNoOrderPrompt);

		orderListView = (PullRefreshListView) findViewById(R.id.allorderlistview);
		orderListView.setOnItemClickListener(this);
		setupLoadFail();
		orderAdapter = new UserOrderAdapter(this);
		orderListView.setRefreshAdapter(orderAdapter);
		orderListView.setOnLoadMoreListener(new OrderLoadMoreListener(this));
		setupLoadFail();
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View v,
			final int position, final long id) {

		// position is used directly as the index into orderItems.
		final UserCenterOrderItemInfo item = (UserCenterOrderItemInfo) orderItems
				.get(position);
		itemOrderId = item.getOrderId();
		itemStatus = item.getStatus();
		final UserOrder userOrderTemp = new UserOrder();
		userOrderTemp.setOrderId(itemOrderId);
		userOrderTemp.setShopName(item.getShopName());
		userOrderTemp.setOrderStatus(item.getStatus());
		userOrderTemp.setOrderTime(item.getOrderTime());
		userOrderTemp.setAmount(item.getAmount());
		userOrderTemp.setShopId(item.getShopId());
		userOrderTemp.setOrderType(item.getOrderType());

		final Intent intent = new Intent();
		// beforeView follows the item's status: createdwithuserinfo or precreated give 63,
		// payeduncosumed 61, consumed 2, unsubscribe 4, anything else 6. Every branch opens
		// OrderDetailActivity, and itemStatus must be non-null.
		int beforeView;
		if (itemStatus.equals(OrderStatus.createdwithuserinfo.getValue())
				|| itemStatus.equals(OrderStatus.precreated.getValue())) {
			beforeView = 63;
			intent.setClass(this, OrderDetailActivity.class);
		} else if (itemStatus.equals(OrderStatus.payeduncosumed.getValue())) {
			beforeView = 61;
			intent.setClass(this, OrderDetailActivity.class);
		} else if (itemStatus.equals(OrderStatus.consumed.getValue())) {
			beforeView = 2;
			intent.setClass(this, OrderDetailActivity.class);
		} else if (itemStatus.equals(OrderStatus.unsubscribe.getValue())) {
			intent.setClass(this, OrderDetailActivity.class);
			beforeView = 4;
		} else {
			beforeView = 6;
			intent.setClass(this, OrderDetailActivity.class);
		}
		intent.putExtra("orderNumber", orderNumber);
		intent.putExtra("beforeView", beforeView);
		intent.putExtra("UserOrder", userOrderTemp);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// backToToolBar finishes this screen, yet false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			backToToolBar();
		}
		return false;
	}

	@Override
	protected void onResume() {
		orderListView.setVisibility(View.GONE);
		// Restarting at page 1 and clearing both lists makes each resume reload from scratch.
		pageNo = 1;
		Intent intent = getIntent();
		inputViewType = intent.getIntExtra("inputViewType", 0);
		intent.getParcelableExtra("UserOrder");
		userInfo = intent.getParcelableExtra("User");
		orderNumber = intent.getIntExtra("orderNumber", 0);

		if (pageOrders != null) {
			pageOrders.clear();
		}
		if (orderItems != null) {
			orderItems.clear();
			orderAdapter.notifyDataSetChanged();
		}
		// Type 61 gets the title "待就餐", 63 "待付款" and 6 "全部订单"; any other type leaves the title
		// unchanged.
		if (inputViewType == 61) {
			titleBar.setTitle("待就餐");
		} else if (inputViewType == 63) {
			titleBar.setTitle("待付款");
		} else if (inputViewType == 6) {
			titleBar.setTitle("全部订单");
		}
		titleBar.setBackVisible(true);
		titleBar.setRightVisible(false);
		titleBar.refresh();
		applyStatusFilter();
		super.onResume();
	}
}
