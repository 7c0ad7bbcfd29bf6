/*
 * Shows a shop's offer-details web page. onCreate builds the URL from the shop ID in the Intent,
 * sets up the title bar, applies WebView settings and loads the URL. It shows a loading dialog
 * first, and the handler and web client receive this activity.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;

import com.welvemex.hualala.ui.HualalaWebView;
import com.welvemex.hualala.ui.LoadingDialog;
import com.welvemex.hualala.ui.widget.TitleBarView;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.xinladao.resource.R;

/**
 * 优惠详情
 * */

public class ShopOfferDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	// 控件
	HualalaWebView webView;

	// 从外界界面拿到的数据
	private String shopId;
	// 局部参数
	private String offerUrl;

	public Handler handler = new OfferHandler(this);

	/*
	 * @功能：视图的监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RelativeLayoutBack:
			finish();
			break;
		default:
			break;
		}
	}

	/*
	 * @功能：生命周期命名会掉函数 初始化资源
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shop_offer_details);
		this.appContext = this;
		// 进度条
		this.loadingDialog = new LoadingDialog(appContext);
		this.loadingDialog.show();
		// 获取从上个界面传过来的值
		Intent intent = getIntent();
		shopId = intent.getStringExtra("shopId");
		offerUrl = AppConfig.getShopDetailUrl(shopId);
		// 控件
		titleBar = (TitleBarView) findViewById(R.id.TitleBar);
		titleBar.getBackView().setOnClickListener(this);
		webView = (HualalaWebView) findViewById(R.id.wv_shop_offer_details);
		titleBar.setTitle("优惠详情");
		titleBar.setRightVisible(false);
		titleBar.refresh();
		// WebView 实现的相关工作
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setUseWideViewPort(false);
		// Appends the app's own token to the device's default user agent instead of replacing it.
		String userAgent = webView.getSettings().getUserAgentString()
				+ AppConfig.getUserAgent();
		webView.getSettings().setUserAgentString(userAgent);
		webView.loadUrl(offerUrl);

		webView.setWebViewClient(new OfferWebViewClient(
				ShopOfferDetailsActivity.this));
		Log.d("webViewUrl", "webViewUrl" + offerUrl);
	}
}
