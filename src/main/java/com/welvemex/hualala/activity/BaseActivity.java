/*
 * Common base for the app's screens. onCreate keeps the activity as appContext and adds it to
 * HualalaApp.activities, and onCreate, onPause and onResume each make one further call into
 * com.gozap.android.b. Subclasses get helpers that bind the title bar and the load-fail view and
 * cast this to View.OnClickListener. They also get shortcuts that start LocationActivity, the
 * dialer, or ToolBarActivity on a given tab.
 */
package com.welvemex.hualala.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.welvemex.hualala.app.HualalaApp;
import com.welvemex.hualala.bean.ShopInfo;
import com.welvemex.hualala.ui.LoadingDialog;
import com.welvemex.hualala.ui.widget.TitleBarView;
import com.welvemex.hualala.util.ToastUtil;
import com.welvemex.xinladao.resource.R;

/**
 * 界面基类
 */
public class BaseActivity extends FragmentActivity{

	protected TitleBarView titleBar;
	protected Context appContext;

	protected LoadingDialog loadingDialog;
	
	protected View loadFailTip;
	private Button loadButton;
	
	// 启动地图界面
	protected final void startLocation(ShopInfo shopInfo, String shopId) {
		Intent locationIntent = new Intent();
		locationIntent.setClass(this, LocationActivity.class);
		locationIntent.putExtra("shopInfo", shopInfo);
		locationIntent.putExtra("type", 1);
		locationIntent.putExtra("shopId", shopId);
		startActivity(locationIntent);
	}
	
	/**
	 * 设备号为null则Toast告知无法拨号，否则拨号
	 */
	protected final void dialPhone(final String phoneNumber) {
		// A null device id is treated as no telephony support. Otherwise ACTION_DIAL opens the
		// dialer with a tel: URI prefilled, leaving the user to place the call.
		TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE); 
		String imei = telephonyManager.getDeviceId();
		if (imei == null) {
			ToastUtil.showToast("此设备不支持通话功能");
		} else { 
			Intent intent = new Intent();
			intent.setAction("android.intent.action.DIAL");
		    intent.setData(Uri.parse("tel:" + phoneNumber));
		    startActivity(intent);
		}
	}

	@Override 
	public void finish() { 
		super.finish(); 
		// Requests garbage collection twice after finishing; both calls are only hints to the VM.
		System.gc(); 
		System.gc(); 
	}

	/**
	 * The cast requires the subclass to implement View.OnClickListener, otherwise it throws
	 * ClassCastException. The same holds for setupTitleRight, setupTitleBoth and setupLoadFail.
	 */
	protected final void setupTitleLeft() {
		titleBar = (TitleBarView) this.findViewById(R.id.TitleBar);
		titleBar.getLeftButton().setOnClickListener((View.OnClickListener) this);
	}

	protected final void setupTitleRight() {
		titleBar = (TitleBarView) this.findViewById(R.id.TitleBar);
		titleBar.getRightButton().setOnClickListener((View.OnClickListener) this);
	}

	protected final void setupTitleBoth() {
		titleBar = (TitleBarView) this.findViewById(R.id.TitleBar);
		titleBar.getLeftButton().setOnClickListener((View.OnClickListener) this);
		titleBar.getRightButton().setOnClickListener((View.OnClickListener) this);
	}
	
	protected final void initTitleBar() {
		titleBar = (TitleBarView) this.findViewById(R.id.TitleBar);
	}
    
    /**
     * Must run before showLoadFail, hideLoadFail or any other use of loadFailTip, since that field
     * is assigned only here. The tip starts hidden.
     */
    protected final void setupLoadFail() {
		loadFailTip = this.findViewById(R.id.LoadFailTip); 
		loadButton = (Button) this.findViewById(R.id.BntLoad);
		loadButton.setOnClickListener((View.OnClickListener) this);
		loadFailTip.setVisibility(View.GONE); 	
	}
	
    protected final void showLoadFail() {
    	loadFailTip.setVisibility(View.VISIBLE);
    }
    
    protected final void hideLoadFail() {
    	loadFailTip.setVisibility(View.GONE);
    }

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appContext = this;
		// Every created activity is added to the static HualalaApp.activities; nothing in this
		// class removes it.
		HualalaApp.activities.add(this);
		com.gozap.android.b.a(this.appContext);
		
	}

	/**
	 * Finishes on the back key's down event and always returns false, so the event is reported as
	 * unconsumed. Subclasses that call super inherit this.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				this.finish();
			}
		}
		return false;
	}

	protected void onPause() {
		super.onPause();
		com.gozap.android.b.b(appContext);
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	protected void onResume() {
		super.onResume();
		com.gozap.android.b.c(appContext);
		Log.i(this.getClass().getCanonicalName(), "onResume");
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
		Log.i(this.getClass().getSimpleName(), "onResume");
	}

	/**
	 * 隐藏软键盘
	 */
	protected final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager)getSystemService(
			Context.INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS hides the keyboard unless it was forced open. The token comes from
			// the decor view, so this works whatever view has focus.
			imm.hideSoftInputFromWindow(getWindow().getDecorView().
			getWindowToken(), 
			InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * Opens ToolBarActivity with EsTab 2, the same value openMyOrdersAndFinish sends. openMoreTab
	 * sends 3, and openToolBarAndFinish sends no tab.
	 */
	protected final void openMyOrders() {
		Intent orderIntent = new Intent();
		orderIntent.setClass(this, ToolBarActivity.class);
		orderIntent.putExtra("EsTab", 2);
		startActivity(orderIntent);
	}
	
	protected final void openMoreTab() {
		Intent orderIntent = new Intent();
		orderIntent.setClass(this, ToolBarActivity.class);
		orderIntent.putExtra("EsTab", 3);
		startActivity(orderIntent);
	}
	
    protected final void openMyOrdersAndFinish() {
        Intent orderIntent = new Intent();
        orderIntent.setClass(this, ToolBarActivity.class);
        orderIntent.putExtra("EsTab", 2);
        startActivity(orderIntent);
        finish();
    }
	
    protected final void openToolBarAndFinish() {
        Intent orderIntent = new Intent();
        orderIntent.setClass(this, ToolBarActivity.class);
        startActivity(orderIntent);
        finish();
    }

}
