/*
 * Collects and checks the fields of a registration form: phone, login name, password and repeated
 * password. Each validate method copies its box's text into a field and shows a toast for the
 * first rule it breaks. Losing focus on the phone or name box runs its check and then asks the
 * server whether the value is already registered. Both server lookups report to the one
 * requestListener. The get-code button needs phoneAvailable to be true, then sets requestPending
 * and starts the name lookup. validatePasswordRepeat compares against the password field, so it
 * relies on validatePassword having run first.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.welvemex.hualala.api.RequestParams;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.api.UserApi;
import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.ui.EditTextClearer;
import com.welvemex.hualala.ui.FocusCallback;
import com.welvemex.hualala.ui.widget.TitleBarView;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.hualala.util.ToastUtil;
import com.welvemex.xinladao.resource.R;

import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity implements View.OnClickListener,
		FocusCallback {

	// 定义控件
	private Button getCodeButton;
	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText passwordEdit;
	private EditText passwordRepeatEdit;

	FrameLayout phoneDeleteLayout;
	private FrameLayout nameDeleteLayout;
	private FrameLayout passwordDeleteLayout;
	private FrameLayout passwordRepeatDeleteLayout;
	private Button userTreatyButton;
	/**
	 * This class only reads this flag, in the get-code click, and never assigns it. It starts
	 * false, so the button refuses until the flag is set from elsewhere.
	 */
	boolean phoneAvailable;
	// 控件的值
	String userName;
	String password;
	String phone;
	int typeInput;
	UserOrder userOrder;
	int beforeView;
	// 正则表达式
	private String userNamePattern = "^[a-zA-Z0-9_]{5,20}$";// 字母或数字或下划线5-20位
	/**
	 * Used to reject names made only of digits, such as "12345", even though they pass
	 * userNamePattern.
	 */
	private String digitsPattern = "^[0-9]{1,20}$";// 1-20位的数字
	private String passwordPattern = "^[a-zA-Z0-9]{6,16}$";// 字母或数字6-16位
	/**
	 * Eleven digits in all: a leading 1, one digit from 3 to 9, then nine more. For example,
	 * "13812345678" passes, and "12812345678" fails on its second digit.
	 */
	private String phonePattern = "^1[3456789][0-9]{9}$";// 手机号
	/**
	 * These request codes are passed to RequestParams, so the two lookups that share
	 * requestListener carry different codes.
	 */
	private static final int REQUEST_PHONE = 2;
	private static final int REQUEST_NAME = 3;
	boolean nameAvailable;

	private View userLine;

	/** 点击注册按钮后发起用户名检查时置为 true */
	boolean requestPending;

	/** 手机号码输入框监听器 */
	private TextWatcher phoneWatcher = new RegisterTextWatcher(this);
	/** 请求参数注册监听器 */
	private ResultCallback requestListener = new RegisterResultListener(this);

	/**
	 * Asks for page 1, 20 rows, of records whose registered mobile equals the phone. The answer
	 * goes to requestListener, not back to this method.
	 */
	final void checkPhoneRegistered(String phone) {
		UserApi api = new UserApi(RegisterActivity.this);
		RequestParams param = new RequestParams(REQUEST_PHONE);
		param.put("record.regMobile", phone);
		param.put("pageNo", Integer.valueOf(1));
		param.put("pageSize", Integer.valueOf(20));
		api.queryPhone(param, requestListener);
	}

	final boolean validatePhone() {
		// Stores the text in the phone field, which onFocusChanged then passes to
		// checkPhoneRegistered.
		phone = phoneEdit.getText().toString();
		if (phone == null || phone.equals("")) {
			ToastUtil.showToast(appContext
					.getString(R.string.register_activity_tip8));
			return false;
		} else if (!Pattern.matches(phonePattern, phone)) {
			ToastUtil
					.showToast(appContext
							.getString(R.string.order_confirmation_user_activity_tip4));
			return false;
		}
		return true;
	}

	private boolean validateUserName() {
		userName = nameEdit.getText().toString();
		if (userName == null || userName.equals("")) {
			ToastUtil
					.showToast(appContext
							.getString(R.string.register_activity_tip6));
			return false;
		} else if (!Pattern.matches(userNamePattern, userName)) {
			ToastUtil
					.showToast(appContext
							.getString(R.string.register_activity_tip2));
			return false;
		} else if (Pattern.matches(digitsPattern, userName)) {
			ToastUtil
					.showToast(appContext
							.getString(R.string.register_activity_tip14));

			return false;
		}
		return true;
	}

	/**
	 * Same paging as the phone lookup, filtered on login name and tagged with REQUEST_NAME.
	 */
	private void checkUserNameRegistered(String name) {
		UserApi api = new UserApi(this);
		RequestParams param = new RequestParams(REQUEST_NAME);
		param.put("record.userLoginName", name);
		param.put("pageNo", Integer.valueOf(1));
		param.put("pageSize", Integer.valueOf(20));
		api.queryUserName(param, requestListener);
	}

	/**
	 * The name lookup has answered: a later lookup (on focus loss) no longer opens the code screen.
	 */
	final void finishCodeRequest() {
		requestPending = false;
	}

	final boolean validatePassword() {
		password = passwordEdit.getText().toString();
		if (password == null || password.equals("")) {
			ToastUtil
					.showToast(appContext
							.getString(R.string.register_activity_tip7));
			return false;
		} else if (!Pattern.matches(passwordPattern, password)) {
			ToastUtil
					.showToast(appContext
							.getString(R.string.register_activity_tip11));
			return false;
		}
		return true;
	}

	/**
	 * The repeated text must be non-empty, match passwordPattern, and then equal the stored
	 * password field.
	 */
	final boolean validatePasswordRepeat() {
		String passwordRepeat = passwordRepeatEdit.getText().toString();
		if (passwordRepeat == null || passwordRepeat.equals("")) {
			ToastUtil
					.showToast(appContext
							.getString(R.string.register_activity_tip13));
			return false;
		} else if (!Pattern.matches(passwordPattern, passwordRepeat)) {
			ToastUtil
					.showToast(appContext
							.getString(R.string.register_activity_tip11));
			return false;
		} else if (passwordRepeat != null && !passwordRepeat.equals(password)) {
			ToastUtil
					.showToast(appContext
							.getString(R.string.register_activity_tip5));
			return false;
		}
		return true;
	}

	@Override
	public final void onFocusChanged(View v, boolean hasFocus) {
		if (hasFocus)
			return;
		switch (v.getId()) {
		case R.id.RegisterEditPhone:
			if (validatePhone()) {
				// The lookup runs only for a well-formed number, so no bad numbers are sent to the
				// server.
				checkPhoneRegistered(phone);
			}
			break;
		case R.id.RegisterEditName:
			if (validateUserName()) {
				checkUserNameRegistered(userName);
			}
			break;
		case R.id.RegisterEditPassword:
			validatePassword();
			break;
		case R.id.RegisterEditPasswordRepeat:
			validatePasswordRepeat();
			break;
		}
	}

	/*
	 * @功能：视图的监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RegisterBtnUser:
			Intent intent = new Intent();
			intent.setClass(RegisterActivity.this, UserTreatyActivity.class);
			startActivity(intent);
			break;

		case R.id.RegisterBtnGet:
			// Nothing is sent until the server has found the phone number unregistered.
			if (!phoneAvailable) {
				ToastUtil
						.showToast(appContext
								.getResources()
								.getString(R.string.register_activity_tip1));
				return;
			}
			// Set before validation. If the name fails, the flag stays true with no lookup in
			// flight.
			requestPending = true;
			if (validateUserName()) {
				checkUserNameRegistered(userName);
			}
			break;
		case R.id.RelativeLayoutBack:
			this.hideKeyboard();
			finish();
			break;
		}
	}

	/*
	 * @功能：生命周期命名会掉函数 初始化资源
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.register);
		// The validators build their toast text through appContext, so this must be set before any
		// focus or click event.
		appContext = this;
		// 接收从前个页面传过来的值
		Intent intent = this.getIntent();
		typeInput = intent.getIntExtra("typeInput", 0);
		userOrder = intent.getParcelableExtra("UserOrder");
		beforeView = intent.getIntExtra("beforeView", 0);

	}

	/*
	 * @功能：生命周期命名会掉函数 绑定相应的UI控件
	 */
	@Override
	protected void onResume() {
		super.onResume();

		Typeface boldTypeface = ScreenUtil.getTypeface(appContext, Typeface.BOLD);
		phoneEdit = (EditText) findViewById(R.id.RegisterEditPhone);
		// onResume runs on every return to the screen. Removing the watcher before adding it keeps
		// it from being attached twice.
		phoneEdit.removeTextChangedListener(phoneWatcher);
		phoneEdit.addTextChangedListener(phoneWatcher);
		phoneEdit.setTypeface(boldTypeface);

		nameEdit = (EditText) findViewById(R.id.RegisterEditName);
		nameEdit.setTypeface(boldTypeface);
		// Places the cursor after any existing text in the name box.
		nameEdit.setSelection(nameEdit.length());
		passwordEdit = (EditText) findViewById(R.id.RegisterEditPassword);
		passwordEdit.setTypeface(boldTypeface);
		passwordRepeatEdit = (EditText) findViewById(R.id.RegisterEditPasswordRepeat);
		passwordRepeatEdit.setTypeface(boldTypeface);

		// 删除按钮的透明度
		phoneDeleteLayout = (FrameLayout) findViewById(R.id.FrameLayoutPhoneDelect);
		phoneDeleteLayout.getBackground().setAlpha(60);
		nameDeleteLayout = (FrameLayout) findViewById(R.id.FrameLayoutNameDelect);
		nameDeleteLayout.getBackground().setAlpha(60);
		passwordDeleteLayout = (FrameLayout) findViewById(R.id.FrameLayoutPasswordDelect);
		passwordDeleteLayout.getBackground().setAlpha(60);
		passwordRepeatDeleteLayout = (FrameLayout) findViewById(R.id.FrameLayoutPasswordRepeatDelect);
		passwordRepeatDeleteLayout.getBackground().setAlpha(60);
		// 初始化输入框删除按钮监听器
		new EditTextClearer(phoneEdit, phoneDeleteLayout, this);
		new EditTextClearer(nameEdit, nameDeleteLayout, this);
		new EditTextClearer(passwordEdit, passwordDeleteLayout, this);
		new EditTextClearer(passwordRepeatEdit, passwordRepeatDeleteLayout,
				this);
		// 控件的监听事件
		titleBar = (TitleBarView) findViewById(R.id.TitleBar);
		titleBar.getBackView().setOnClickListener(this);
		getCodeButton = (Button) findViewById(R.id.RegisterBtnGet);
		getCodeButton.setOnClickListener(this);
		userTreatyButton = (Button) findViewById(R.id.RegisterBtnUser);
		userTreatyButton.setOnClickListener(this);
		userLine = findViewById(R.id.RegisterUserLine);
		userLine.setBackgroundColor(appContext.getResources().getColor(
				R.color.fffffff));

		// 给标题赋值
		titleBar.setTitle("注册");
		titleBar.setRightVisible(false);
		titleBar.refresh();
	}
}
