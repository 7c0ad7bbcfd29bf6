/*
 * Shows one order in full. onCreate reads the order, the user and the originating list from the
 * intent, hides the content and calls loadOrder. onSuccess replaces the order with the fetched
 * one, binds it field by field through OrderDetailBinder, renders its dishes and only then shows
 * the content. A failure shows the load-fail view, whose reload button repeats loadOrder. Clicks
 * open the shop page, dial the shop, or hand the order to the confirmation screen.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welvemex.hualala.adapter.DishListRenderer;
import com.welvemex.hualala.adapter.OrderDetailBinder;
import com.welvemex.hualala.api.ApiResult;
import com.welvemex.hualala.api.OrderApi;
import com.welvemex.hualala.api.RequestParams;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.bean.UserInfo;
import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.ui.LoadingDialog;
import com.welvemex.hualala.viewholder.ReserveOrderHolder;
import com.welvemex.xinladao.resource.R;

/**
 * One order of the user: the order block (shop, consume code, diner, time, total, remark, order
 * number, address and phone) and the dishes bought. The order ("UserOrder") comes from the order
 * list or the user centre; its detail is fetched by its order id. An order still to pay (63) goes
 * on to the order confirmation from the title's right button.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener,
		ResultCallback {
	private ReserveOrderHolder holder;
	private UserOrder userOrder;
	private UserInfo userInfo;
	/** the list the order was opened from (63 to pay, 61 to dine, 2, 4, 6) */
	private int beforeView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);
		setupTitleBoth();
		setupLoadFail();
		holder = new ReserveOrderHolder(this);

		Intent intent = getIntent();
		userOrder = (UserOrder) intent.getParcelableExtra("UserOrder");
		userInfo = (UserInfo) intent.getParcelableExtra("User");
		// Without the extra, 6 is assumed.
		beforeView = intent.getIntExtra("beforeView", 6);

		titleBar.setTitle("订单详情");
		titleBar.setBackVisible(true);
		titleBar.setRightVisible(false);
		titleBar.refresh();
		holder.shopHolder.shopNameLayout.setOnClickListener(this);
		holder.shopHolder.phoneButton.setOnClickListener(this);
		// INVISIBLE still keeps the layout, but nothing is seen until the detail has arrived and
		// been bound.
		holder.scrollView.setVisibility(View.INVISIBLE);
		loadOrder();
	}

	private void loadOrder() {
		// A new dialog is made for each attempt, and both callbacks cancel it.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		hideLoadFail();
		// Queries the payment info by order id, first page of 20. The current order goes along,
		// and onSuccess reads the reply's extra back as the order.
		RequestParams params = new RequestParams(1);
		params.put("record.orderID", userOrder.getOrderId());
		params.put("pageNo", 1);
		params.put("pageSize", 20);
		OrderApi.queryOrderPaymentInfo(params, this, userOrder);
	}

	@Override
	public void onSuccess(int method, ApiResult apiResult) {
		loadingDialog.cancel();
		// From here on, the clicks use the fetched order, not the one from the intent.
		userOrder = (UserOrder) apiResult.getExtra();
		// The binder shows the meal time under the name the booking screens give it.
		userOrder.setOrderSnapshot(userOrder.getOrderTime());
		OrderDetailBinder binder = new OrderDetailBinder(holder.shopHolder, userOrder, userInfo, this);
		binder.bindName();
		binder.bindStatus();
		binder.bindUserInfo();
		binder.bindTimeAndPeople();
		binder.bindPrice();
		binder.bindExtraDiscount();
		binder.bindTotalDiscount(userOrder.getScantTotal());
		binder.bindRemark();
		// The originating list is handed to these two binders.
		binder.bindActivityTip(beforeView);
		binder.bindOrderNumber(beforeView);
		binder.bindContact();
		// Old dish rows are removed first, so a reload does not append a second copy.
		holder.orderInfoLayout.removeAllViews();
		new DishListRenderer(this).render(userOrder.getFoods(), holder.orderInfoLayout, 1);
		holder.scrollView.setVisibility(View.VISIBLE);
		// Only an order opened from the to-pay list (63) gets the "去支付" text. The click handler
		// below does not check beforeView itself.
		if (beforeView == 63) {
			titleBar.setRightText("去支付");
			titleBar.refresh();
		}
	}

	@Override
	public void onFailure(int method, ApiResult apiResult) {
		loadingDialog.cancel();
		// The load-fail view's BntLoad button retries through loadOrder.
		showLoadFail();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RelativeLayoutBack:
			finish();
			break;
		case R.id.BntLoad:
			loadOrder();
			break;
		case R.id.RelativeLayoutNext: {
			Intent intent = new Intent();
			intent.setClass(this, OrderConfirmationInfoActivity.class);
			intent.putExtra("UserOrder", userOrder);
			intent.putExtra("User", userInfo);
			// Tells the confirmation screen it was opened from here, with the fetched order and
			// the user.
			intent.putExtra("isFromOrderDetail", true);
			startActivity(intent);
			break;
		}
		case R.id.RelativeLayoutShopName: {
			Intent intent = new Intent();
			intent.setClass(this, ShopMainActivity.class);
			intent.putExtra("shopId", userOrder.getShopId());
			startActivity(intent);
			break;
		}
		case R.id.BtnPhone:
			dialPhone(userOrder.getTel());
			break;
		default:
			break;
		}
	}
}
