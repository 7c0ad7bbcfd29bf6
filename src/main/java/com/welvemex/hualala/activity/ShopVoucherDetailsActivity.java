/*
 * Shows a voucher's details page in a WebView, with a loading dialog shown at creation. When the
 * "ShopVoucherDetailsViewFrom" extra is empty, the URL is built from a
 * UserCenterShopVoucherItemInfo; otherwise it is built from a ChooseShopVoucherInfo. Only the
 * first kind with status "1" shows the right title button, which opens OtherShopActivity. When the
 * voucher's group id is not "0", that button passes the id as groupID and sets isOtherShopsMode to
 * true.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welvemex.hualala.bean.ChooseShopVoucherInfo;
import com.welvemex.hualala.bean.UserCenterShopVoucherItemInfo;
import com.welvemex.hualala.ui.HualalaWebView;
import com.welvemex.hualala.ui.LoadingDialog;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.xinladao.resource.R;

public class ShopVoucherDetailsActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * An empty or null value selects the voucherInfo path; any other value selects
	 * chosenVoucherInfo.
	 */
	private String fromView;
	WebView webView;
	/**
	 * Set only on the path with no fromView; onClick reads its group id.
	 */
	private UserCenterShopVoucherItemInfo voucherInfo;
	private ChooseShopVoucherInfo chosenVoucherInfo;
	private String voucherStatus;
	private String url;
	
	public Handler handler = new VoucherDetailsHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_offer_details);

        Intent intent = getIntent();
    	// appContext must be set before the LoadingDialog is built from it.
    	appContext = this;
        loadingDialog=new LoadingDialog(appContext);
        loadingDialog.show();
        setupTitleBoth();
        webView = (HualalaWebView)findViewById(R.id.wv_shop_offer_details);
        fromView = intent.getStringExtra("ShopVoucherDetailsViewFrom");

        if(TextUtils.isEmpty(fromView)){
        	voucherInfo = (UserCenterShopVoucherItemInfo)intent.getExtras().get("itemIfo");
        	voucherStatus = voucherInfo.getStatus();
            // The numeric value from ScreenUtil.parseValue is sent as text in the URL.
            String couponName = String.valueOf(ScreenUtil.parseValue(voucherInfo.getValue()));
        	// Keeps the first 8 characters of the expiry date, so the date must have at least 8
        	// characters.
        	String expireDate = voucherInfo.getExpireDate().substring(0, 8);
        	String couponState = voucherInfo.getStatus();
			url = AppConfig.getVoucherDetailUrl(voucherInfo.getVoucherId(),
					couponName, expireDate, couponState);
        }else{
        	chosenVoucherInfo = (ChooseShopVoucherInfo)intent.getExtras().get("chooseShopVoucherInfo");
        	url = AppConfig.getVoucherDetailUrl(chosenVoucherInfo.getItemId(), chosenVoucherInfo.getMaxCount(),
        			chosenVoucherInfo.getValidUntilDate(), chosenVoucherInfo.getValidUntilDate());
        }
        titleBar.setTitle("商家电子代金券详情");
        // The right button appears only for a voucher from the first path whose status is "1", so
        // voucherInfo is set whenever it is visible.
        if(TextUtils.isEmpty(fromView) && "1".equals(voucherStatus)){           
	        titleBar.setRightVisible(true);
	    	titleBar.setRightText("去使用");
        }else{
	    	titleBar.setRightVisible(false);        	
        }
    	titleBar.refresh();
        // A cached copy of the page is used when present; otherwise it is fetched from the
        // network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(false);
        // The app's own agent text is appended to the WebView's default user agent.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + AppConfig.getUserAgent());  
        webView.setInitialScale(50);
        
        webView.loadUrl(url);
        webView.setWebViewClient(new VoucherWebViewClient(this));
        Log.d("webviewurl", "webviewurl"+url);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RelativeLayoutBack:
			finish();
			break;
		case R.id.RelativeLayoutNext:
			// A group id of "0" opens OtherShopActivity with the flag off; any other id is passed
			// as groupID with isOtherShopsMode on. ShopSearchActivity.onResume also reads that
			// flag to take groupID from its intent.
			if(voucherInfo.getGroupId().equals("0")) {
				AppConfig.isOtherShopsMode = false;
				Intent intent=new Intent();
				intent.setClass(ShopVoucherDetailsActivity.this,OtherShopActivity.class);
				startActivity(intent);
			} else {
				AppConfig.isOtherShopsMode = true;
				Intent intent=new Intent();
				intent.putExtra("groupID",voucherInfo.getGroupId());
				intent.setClass(ShopVoucherDetailsActivity.this,OtherShopActivity.class);
				startActivity(intent);
			}
			Log.d("gotoShop",""+ voucherInfo.getGroupId());
			break;
		}
			
	}
}
