/*
 * Dispatches the booking screen's replies by request code, closing the loading dialog first. Code
 * 5 fills timeRules and shopInfo, builds the time table and refreshes the screen. Code 4 refreshes
 * from the server clock, code 3 applies the rules and the tables left and then redraws the time
 * wheel, and codes 1 and 2 carry the order on to ChooseMenuActivityV2 and close this screen.
 * Failures of 4 and 5 also show the load-fail view.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.welvemex.hualala.api.ApiResult;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.bean.OrderShopBundle;
import com.welvemex.hualala.data.ResultNode;
import com.welvemex.hualala.dataset.Dataset;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.NumberParser;
import com.welvemex.hualala.util.ToastUtil;

import java.util.ArrayList;

/**
 * Results of the booking screen: 5 the shop (time rules and shop info), 4 the server's copy of
 * the order, 3 tables left and promotions of the day, 1 and 2 the chosen time (new or changed
 * order), after which the dishes are chosen.
 */
final class RecordResultCallback implements ResultCallback {
	private ChooseDateTableActivity activity;

	RecordResultCallback(ChooseDateTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int method, ApiResult apiResult) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.cancel();
		}
		Dataset dataset = apiResult.getDataSet();
		switch (method) {
		case 5:
			OrderShopBundle bundle = (OrderShopBundle) apiResult.getExtra();
			// A missing bundle or a missing rule list counts as a failed load, and the activity's
			// state is left unchanged.
			if (bundle == null || bundle.getTimeRuleList() == null) {
				activity.showLoadFail();
				break;
			}
			AppConfig.setServerTime(apiResult.getTitle());
			activity.timeRules = bundle.getTimeRuleList();
			activity.shopInfo = bundle.getShopInfo();
			// From here on the order carries the shop info along with it.
			activity.userOrder.setShopInfo(activity.shopInfo);
			activity.buildTimeTable();
			activity.refreshUi();
			break;
		case 4:
			// processTime is the server's clock, from which today and the bookable slots follow.
			AppConfig.setServerTime(apiResult.getTitle());
			activity.refreshUi();
			break;
		case 3:
			// Rules are the top-level records, tables left per rule the records of surplusDs.
			Dataset surplus = dataset.getDataset("surplusDs");
			activity.applyTimeRuleResult(new ResultNode(dataset),
					(ArrayList) new ResultNode(surplus).getChildren());
			activity.refreshTimeWheel();
			break;
		case 1:
		case 2:
			// OrderTimeTask keeps the reply's order key in AppConfig.orderKey.
			activity.userOrder.setOrderKey(AppConfig.orderKey);
			// The minimum amount from this reply goes on with the order to the menu screen.
			activity.userOrder.setMinAmount(NumberParser.parseDoubleSafe(dataset.getProperty("minAmount")));
			Intent intent = new Intent();
			intent.setClass(activity, ChooseMenuActivityV2.class);
			intent.putExtra("UserOrder", activity.userOrder);
			activity.startActivity(intent);
			// This screen is finished once the menu opens, so it is not left behind it.
			activity.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailure(int method, ApiResult apiResult) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.cancel();
		}
		// Only the two loads that fill the screen show the load-fail view. A failed 3, 1 or 2 only
		// shows the toast.
		if (method == 4 || method == 5) {
			activity.showLoadFail();
		}
		// The server's reason where it gives one (a full slot, the shop's lead time).
		ToastUtil.showToast(TextUtils.isEmpty(apiResult.getDetail()) ? apiResult.getErrorMessage() : apiResult.getDetail());
	}
}
