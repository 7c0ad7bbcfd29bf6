/*
 * Runs the login screen, or signs in straight away when an account and password are already in
 * AppPrefs. onCreate picks one of two paths: with stored credentials it shows default_view and
 * calls login at once, so no input views are bound; otherwise it binds the form and routes clicks
 * and focus changes back here. login checks the inputs, saves them to AppPrefs, shows a
 * LoadingDialog and hands the request to UserApi, whose result goes to loginCallback. typeInput,
 * userOrder and beforeView come in through the launching Intent and are passed on to
 * RegisterActivity.
 */
package com.welvemex.hualala.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.welvemex.hualala.api.RequestParams;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.api.UserApi;
import com.welvemex.hualala.app.HualalaApp;
import com.welvemex.hualala.bean.UserInfo;
import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.ui.LoadingDialog;
import com.welvemex.hualala.ui.widget.TitleBarView;
import com.welvemex.hualala.util.ToastUtil;
import com.welvemex.xinladao.resource.R;

public class LoginActivity extends BaseActivity 
							implements View.OnClickListener, View.OnFocusChangeListener{
	private Button loginButton;
	private Button registerButton;
	private Button forgetPasswordButton;
	private EditText nameInput;
	private EditText passwordInput;
	private InputMethodManager inputMethodManager;
	private TextWatcher nameWatcher;
	private TextWatcher passwordWatcher;
	FrameLayout nameClearLayout;
	FrameLayout passwordClearLayout;
	/**
	 * Read from the Intent, 0 when absent, and always forwarded to RegisterActivity.
	 */
	int typeInput;
	/**
	 * May be null; only when it is set are it and beforeView forwarded to RegisterActivity.
	 */
	UserOrder userOrder;
	int beforeView;
	
	UserInfo userInfo;
	//监听逻辑结果
	private ResultCallback loginCallback = new LoginResultCallback(LoginActivity.this);
	/**
	 * The watchers are built here with a reference to this activity, before onCreate runs, so they
	 * exist by the time the fields are bound.
	 */
	public LoginActivity(){
		nameWatcher = new  LoginPhoneTextWatcher(LoginActivity.this);
		passwordWatcher = new LoginInputWatcher(LoginActivity.this);
	}
	
	
	   
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	 
		Intent intent = getIntent();
		typeInput = intent.getIntExtra("typeInput", 0);
		userOrder = intent.getParcelableExtra("UserOrder");
		beforeView = intent.getIntExtra("beforeView", 0);
		String account= AppPrefs.getUserAccount();
		String password = AppPrefs.getUserPassword();
		// Auto-login needs both values to be non-null; on this path nameInput and the other views
		// stay null, which onResume checks for.
		if(account!=null && password!=null){
			setContentView(R.layout.default_view);
			login(account, password);
		}else{
			setContentView(R.layout.login);
			titleBar = (TitleBarView) findViewById(R.id.TitleBar);
			nameInput = (EditText) findViewById(R.id.LoginEditName);
			nameInput.setOnFocusChangeListener(this);
			nameInput.addTextChangedListener(nameWatcher);
			passwordInput = (EditText) findViewById(R.id.LoginEditPassword);
			passwordInput.addTextChangedListener(passwordWatcher);
			passwordInput.setOnFocusChangeListener(this);
			loginButton = (Button) findViewById(R.id.LoginBtnLogin);
			loginButton.setOnClickListener(this);//注册登录监听
			registerButton = (Button) findViewById(R.id.LoginBtnRegister);
			registerButton.setOnClickListener(this);//注册注册监听
			forgetPasswordButton = (Button) findViewById(R.id.ForgetPsdBtn);
			forgetPasswordButton.setOnClickListener(this);//忘记密码
			nameClearLayout = (FrameLayout) findViewById(R.id.FrameLayoutNameDelect);
			// Alpha runs from 0 to 255, so 60 leaves the clear buttons' backgrounds mostly
			// transparent.
			nameClearLayout.getBackground().setAlpha(60);
			nameClearLayout.setOnClickListener(this);//清除用户名
			passwordClearLayout = (FrameLayout) findViewById(R.id.FrameLayoutPasswordDelect);
			passwordClearLayout.getBackground().setAlpha(60);
			passwordClearLayout.setOnClickListener(this);//清除密码
			titleBar.getBackLayout().setOnClickListener(this);//返回
		}
	}
	
	/**登陆请求
	 * @param phone
	 * @param password
	 */
	private void login(final String phone,final String password){
		boolean enable = true;// 请求是否有效
		// The else-if means only one toast is shown: an empty phone is reported even when the
		// password is empty too.
		if (TextUtils.isEmpty(phone)) {
			enable = false;
			ToastUtil.showToast(this.getString(R.string.register_activity_tip6));// 电话号码不能为空
		}
		else if (TextUtils.isEmpty(password)) {
			enable = false;
			ToastUtil.showToast(this.getString(R.string.register_activity_tip7));// 密码不能为空
		}
		if (enable) {
			loadingDialog = new LoadingDialog(this, 
					"登录中，先吃两口~~", 
					R.anim.loading);
			loadingDialog.show();
			UserApi userApi = new UserApi(this);
			final RequestParams requestParams = new RequestParams(1);
			// The credentials are stored before the request is sent, so the next onCreate finds
			// them and takes the auto-login path.
			AppPrefs.setUserAccount(phone);
			AppPrefs.setUserPassword(password);
			// The outcome is handled asynchronously by loginCallback, not in this method.
			userApi.requestLogin( requestParams, loginCallback);
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RelativeLayoutBack:// 返回
			finish();
			break;
		case R.id.LoginBtnLogin:// 登陆
			// Both fields are trimmed, so input made only of spaces becomes empty and is rejected
			// by login.
			String nameText = nameInput.getText().toString().trim();
			String passwordText = passwordInput.getText().toString().trim();
			ConnectivityManager connectivityManager = (ConnectivityManager) HualalaApp.getInstance()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager != null
					? connectivityManager.getActiveNetworkInfo() : null;
			// Counts as online only if the network is both available and connected; a null manager
			// or null active network gives false and the toast below.
			boolean networkAvailable = activeNetworkInfo != null
					&& activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
			if (networkAvailable) {
				login(nameText, passwordText);
			} else {
				ToastUtil.showToast(getString(R.string.choose_datetable_activity_tip1));
			}

			break;
		case R.id.FrameLayoutNameDelect:// 清空用户名
			nameInput.setText("");
			nameClearLayout.setVisibility(View.GONE);
			break;
		case R.id.FrameLayoutPasswordDelect:// 清空密码
			passwordInput.setText("");
			passwordClearLayout.setVisibility(View.GONE);
			break;
		case R.id.ForgetPsdBtn://忘记密码
			Intent intent = new Intent();
			intent.setClass(this, UserPassWordForgetActivity.class);
			startActivity(intent);
			break;
		case R.id.LoginBtnRegister://注册
			Intent intent1 = new Intent();
			
			intent1.setClass(this, RegisterActivity.class);
			intent1.putExtra("typeInput", typeInput);
			if(userOrder!=null){
				intent1.putExtra("UserOrder", userOrder);
				intent1.putExtra("beforeView", beforeView);
			}
			startActivity(intent1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Keeps at most one clear button visible. Losing focus does nothing, since the field that
		// gains focus switches the buttons itself.
		switch (v.getId()) {
		case R.id.LoginEditName:

			if (hasFocus) {

				nameClearLayout.setVisibility(View.VISIBLE);
				passwordClearLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.LoginEditPassword:

			if (hasFocus) {

				nameClearLayout.setVisibility(View.GONE);
				passwordClearLayout.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and consumes the event; any other key returns false without
		// calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The service is fetched once and kept for later pauses.
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// Hides the soft keyboard only when some view holds focus, since the window token comes
		// from that view.
		if (getCurrentFocus() != null)
			inputMethodManager.hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(),
					0);
	}

	@Override
	public void onResume() {
		super.onResume();
		// nameInput is null on the auto-login path. Otherwise both fields are cleared and the
		// title bar is reset each time the screen comes back to the front, for example after
		// returning from RegisterActivity.
		if(nameInput!= null){
			nameInput.setText(null);
			passwordInput.setText(null);
			titleBar.setTitleText("登录");
			titleBar.setBackText("取消");
			titleBar.setRightButtonVisible(false);
			titleBar.update();
		}
	}

}
