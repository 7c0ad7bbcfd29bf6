/*
 * Starts a payment for the UserOrder carried in the launching intent. onCreate joins the order
 * fields into a quoted key=value string, signs it with the order's private key, and hands the
 * signed string and a PayHandler to SecurePayer.pay. A progress dialog appears only if pay reports
 * that it started, and onDestroy dismisses it.
 */
package com.welvemex.hualala.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;

import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.net.PayUtils;
import com.welvemex.hualala.net.RsaSigner;
import com.welvemex.hualala.net.SecurePayer;

import java.net.URLEncoder;

public class AlixActivity extends Activity {
	Context context;

	UserOrder userOrder;
	private ProgressDialog progressDialog = null;

	/**
	 * 关闭进度
	 */
	final void dismissProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 支付回调处理
	 */
	private Handler handler = new PayHandler(AlixActivity.this);

	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		userOrder = (UserOrder) getIntent().getParcelableExtra("UserOrder");
		// 订单
		String orderInfo = "";
		// Each value is wrapped in double quotes and the pairs are joined with &, e.g.
		// partner="P"&seller="S"&... This exact string is what gets signed, so field order and
		// quoting must stay as they are.
		orderInfo += "partner=\"" + userOrder.getPartner() + "\"";
		orderInfo += "&";
		orderInfo += "seller=\"" + userOrder.getSeller() + "\"";
		orderInfo += "&";
		orderInfo += "out_trade_no=\"" + userOrder.getMyOrderNo() + "\"";
		orderInfo += "&";
		orderInfo += "subject=\"" + userOrder.getProductName() + "\"";
		orderInfo += "&";
		orderInfo += "body=\"" + userOrder.getProductDescription() + "\"";
		orderInfo += "&";
		orderInfo += "total_fee=\"" + userOrder.getAmount() + "\"";
		orderInfo += "&";
		orderInfo += "notify_url=" + "\""+userOrder.getNotifyUrl()+"\"" ;

		// 带签名的完整订单信息
		final String payInfo = orderInfo + "&sign=\""
				+ URLEncoder.encode(RsaSigner.rsaSign(orderInfo, userOrder.getRsaPrivate()))
				+ "\"&sign_type=\"RSA\"";
		SecurePayer securePayer = new SecurePayer();
		boolean payStarted = securePayer.pay(payInfo, handler, AlixActivity.this);
		
		// A missing setting reads as 0, so both an absent and a disabled value open the
		// application settings screen. This runs whether or not pay started.
		if (Settings.Secure.getInt(getContentResolver(),
				Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 0) {
			Intent intent = new Intent();
			intent.setAction(android.provider.Settings.ACTION_APPLICATION_SETTINGS);
			startActivity(intent);
		}
		if (payStarted) {
			// Dismissing first means at most one dialog is held before the new one replaces it.
			dismissProgress();
			progressDialog = PayUtils
					.showProgressDialog(AlixActivity.this, "正在支付");
			
		}
	}

	public void onDestroy() {
		super.onDestroy();
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bKeyDown = false;
		// Only the back key is consumed; other keys return false without reaching the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			bKeyDown = true;
		}
		return bKeyDown;
	}
	
}
