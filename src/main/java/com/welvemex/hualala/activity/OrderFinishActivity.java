/*
 * Shown after payment. onCreate binds the paid order from the intent into the holder's order block
 * at once, then loadRewards asks the server to confirm the payment, with OrderFinishCallback
 * taking the reply. The load-fail view's button repeats that request, and the OK button leaves
 * through openToolBarAndFinish. The title's back control is hidden.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welvemex.hualala.adapter.OrderDetailBinder;
import com.welvemex.hualala.api.OrderApi;
import com.welvemex.hualala.bean.PaySuccessInfo;
import com.welvemex.hualala.bean.UserInfo;
import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.ui.LoadingDialog;
import com.welvemex.hualala.viewholder.OrderFinishHolder;
import com.welvemex.xinladao.resource.R;

/**
 * 支付完成界面: the paid order and the rewards it earned (vouchers returned, points).
 */
public class OrderFinishActivity extends BaseActivity implements View.OnClickListener {
	OrderFinishHolder rewardHolder;
	PaySuccessInfo paySuccessInfo;
	String voucherValue;
	String insideVoucherAmount;
	String returnVoucher;
	String returnPoints;
	private UserOrder userOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_finish);
		initTitleBar();
		titleBar.setTitle("支付成功");
		titleBar.setBackVisible(false);
		titleBar.refresh();
		setupLoadFail();
		findViewById(R.id.BtnFinishOk).setOnClickListener(this);
		rewardHolder = new OrderFinishHolder(this);
		Intent intent = getIntent();
		userOrder = intent.getParcelableExtra("UserOrder");
		UserInfo userInfo = intent.getParcelableExtra("User");
		// Without a user extra, the stored user is loaded instead.
		if (userInfo == null) {
			userInfo = UserInfo.loadUser();
		}
		OrderDetailBinder binder = new OrderDetailBinder(rewardHolder.orderInfoHolder, userOrder, userInfo, this);
		binder.bindName();
		binder.bindStatus();
		binder.bindUserInfo();
		binder.bindTimeAndPeople();
		binder.bindPrice();
		binder.bindTotalDiscount(userOrder.getScantTotal());
		binder.bindExtraDiscount();
		binder.bindRemark();
		// The tip and the order number are bound with 0 here, where the order detail screen passes
		// its originating list value.
		binder.bindActivityTip(0);
		binder.bindOrderNumber(0);
		binder.bindContact();
		loadRewards();
	}

	private void loadRewards() {
		// The fail view is hidden before each attempt, so a retry starts without it.
		hideLoadFail();
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		// The payment is confirmed by the order key, not the order id, and the order itself goes
		// along too.
		new OrderApi(this).confirmPaySuccess(userOrder.getOrderKey(), new OrderFinishCallback(this), userOrder);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.BntLoad:
				loadRewards();
				break;
			case R.id.BtnFinishOk:
				openToolBarAndFinish();
				break;
		}
	}
}
