/*
 * Edits the diner's name, sex and mobile number on the UserOrder passed in the intent. onCreate
 * fills the fields from the order. The focus listener shows the matching clear button and checks a
 * field once the user leaves it. The radio group writes the sex code straight into the order. Save
 * runs all checks, stores the name and phone on the order, shows a success dialog, then posts a
 * delayed message to EaterInfoHandler.
 */
package com.welvemex.hualala.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.ui.LoadingDialog;
import com.welvemex.hualala.ui.widget.TitleBarView;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.hualala.util.ToastUtil;
import com.welvemex.xinladao.resource.R;

import java.util.regex.Pattern;

/**
 * 就餐人信息
 */
public class EaterInfoActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, RadioGroup.OnCheckedChangeListener {

	private EditText nameEditText;
	private RadioGroup sexRadioGroup;
	private EditText phoneEditText;
	FrameLayout nameDeleteLayout;
	FrameLayout phoneDeleteLayout;

	private String customerName;
	/**
	 * Stays null until a radio button is checked; the save check reads null as no sex chosen.
	 */
	private String sexValue;// 所选性别按钮的文字
	private String phoneNumber;
	/**
	 * Eleven digits, starting with 1 and with a second digit from 3 to 9. For example, 13000000000
	 * passes and 12000000000 fails.
	 */
	private String phonePattern = "^1[3456789][0-9]{9}$";
	/**
	 * Set on focus gain and cleared after the check on focus loss, so a field is validated on blur
	 * only after it was focused.
	 */
	private boolean nameEdited;
	private boolean phoneEdited;
	private InputMethodManager inputMethodManager;
	UserOrder userOrder;
	LoadingDialog savedDialog;

	private boolean validateName() {
		boolean isOK = false;
		// Lengths 1 to 20 pass. A length of 0 and a length of 21 or more each show their own
		// message.
		int nameLength = nameEditText.getText().length();
		if (nameLength == 0) {
			ToastUtil.showToast(appContext.getString(R.string.order_confirmation_user_activity_tip1));
		} else if (nameLength <= 20 && nameLength > 0) {
			isOK = true;
		} else {
			ToastUtil.showToast(appContext.getString(R.string.order_confirmation_user_activity_tip2));
		}
		return isOK;
	}

	private boolean validatePhone() {
		boolean isOK = false;
		// getText().toString() gives a string, so an empty field fails the pattern rather than the
		// null test.
		phoneNumber = phoneEditText.getText().toString();
		if (phoneNumber != null && Pattern.matches(phonePattern, phoneNumber)) {
			isOK = true;
		} else {
			ToastUtil.showToast(appContext.getString(R.string.order_confirmation_user_activity_tip4));
		}
		return isOK;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A cleared group has no checked id, so this relies on a button being checked when the
		// listener fires.
		RadioButton sexRadioButton = (RadioButton) findViewById(group.getCheckedRadioButtonId());
		sexValue = sexRadioButton.getText().toString();
		// Writes "0" when the checked button's text equals tip5 and "1" otherwise. onCreate maps
		// "0" to the woman button and "1" to the man button.
		userOrder.setUserSex(sexValue.equals(appContext.getString(R.string.order_confirmation_user_activity_tip5)) ? "0" : "1");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RelativeLayoutBack:
			this.finish();
			break;
		case R.id.RelativeLayoutNameDelect:
			nameEditText.setText("");
			nameDeleteLayout.setVisibility(View.GONE);
			break;
		case R.id.RelativeLayoutPhoneDelect:
			phoneEditText.setText("");
			phoneDeleteLayout.setVisibility(View.GONE);
			break;
		case R.id.RelativeLayoutNext:
			boolean isOK = true;
			// All three checks run before the results are combined, so every failing field shows
			// its own message.
			boolean isNameOK = validateName();
			boolean isPhoneOK = validatePhone();
			if (sexValue == null || sexValue.equals("-1")) {
				isOK = false;
				ToastUtil.showToast(appContext.getString(R.string.order_confirmation_user_activity_tip8));
			}
			if (!isOK || !isNameOK || !isPhoneOK) {
				isOK = false;
			}
			if (isOK) {
				customerName = nameEditText.getText().toString();
				phoneNumber = phoneEditText.getText().toString();
				// The order object is changed in place, and nothing here puts it into a result
				// intent.
				userOrder.setUserName(customerName);
				userOrder.setUserMobile(phoneNumber);
				savedDialog = new LoadingDialog(this, "修改成功", R.anim.success);
				savedDialog.show();
				// Sends message 1 after 1000 ms, so the success dialog stays up before
				// EaterInfoHandler acts.
				handler.sendEmptyMessageDelayed(1, 1000);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 处理保存成功后的延时消息
	 */
	private Handler handler = new EaterInfoHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_confirmation_user_info);
		appContext = this;
		Typeface face = ScreenUtil.getTypeface(appContext, Typeface.BOLD);
		titleBar = (TitleBarView) findViewById(R.id.TitleBar);
		titleBar.getBackButton().setOnClickListener(this);
		titleBar.getNextButton().setOnClickListener(this);

		nameEditText = (EditText) findViewById(R.id.OrderUserEditName);
		nameEditText.setOnFocusChangeListener(this);
		// The watchers are added before the prefill below, so setting the stored name and phone
		// also passes through them.
		nameEditText.addTextChangedListener(new EaterNameWatcher(this));
		sexRadioGroup = (RadioGroup) findViewById(R.id.OrderUserRgSex);
		sexRadioGroup.setOnCheckedChangeListener(this);
		phoneEditText = (EditText) findViewById(R.id.OrderUserEditPhone);
		phoneEditText.setTypeface(face);
		phoneEditText.setOnFocusChangeListener(this);
		phoneEditText.addTextChangedListener(new EaterPhoneWatcher(this));

		nameDeleteLayout = (FrameLayout) findViewById(R.id.RelativeLayoutNameDelect);
		nameDeleteLayout.getBackground().setAlpha(60);
		nameDeleteLayout.setOnClickListener(this);
		phoneDeleteLayout = (FrameLayout) findViewById(R.id.RelativeLayoutPhoneDelect);
		phoneDeleteLayout.getBackground().setAlpha(60);
		phoneDeleteLayout.setOnClickListener(this);

		titleBar.setTitleText("就餐者信息");
		titleBar.setNextText("保存");
		titleBar.refresh();

		// Must be read before the radio buttons are checked below, because onCheckedChanged is
		// already registered and writes to userOrder.
		userOrder = getIntent().getParcelableExtra("UserOrder");
		String name = userOrder.getUserName();
		if (!TextUtils.isEmpty(name)) {
			nameEditText.setText(name);
		}
		String sex = userOrder.getUserSex();
		// Only "0" and "1" pick a button; any other value leaves the group unchecked and sexValue
		// null.
		if (!TextUtils.isEmpty(sex) && sex.equals("0")) {
			((RadioButton) findViewById(R.id.OrderUserRbWoman)).setChecked(true);
		} else if (!TextUtils.isEmpty(sex) && sex.equals("1")) {
			((RadioButton) findViewById(R.id.OrderUserRbMan)).setChecked(true);
		}
		String phone = userOrder.getUserMobile();
		if (!TextUtils.isEmpty(phone)) {
			phoneEditText.setText(phone);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.OrderUserEditName:
			// Moves the cursor to the end on both gaining and losing focus.
			nameEditText.setSelection(nameEditText.length());
			if (hasFocus) {
				nameEdited = true;
				if (inputMethodManager == null) {
					inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				}
				inputMethodManager.showSoftInput(v, 0);
				nameDeleteLayout.setVisibility(View.VISIBLE);
				// Only the focused field's clear button is visible.
				phoneDeleteLayout.setVisibility(View.GONE);
			} else {
				if (nameEdited) {
					validateName();
					nameEdited = false;
				}
			}
			break;
		case R.id.OrderUserEditPhone:
			phoneEditText.setSelection(phoneEditText.length());
			if (hasFocus) {
				phoneEdited = true;
				if (inputMethodManager == null) {
					inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				}
				inputMethodManager.showSoftInput(v, 0);
				nameDeleteLayout.setVisibility(View.GONE);
				phoneDeleteLayout.setVisibility(View.VISIBLE);
			} else {
				if (phoneEdited) {
					validatePhone();
					phoneEdited = false;
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			event.getAction();
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Skipped when no field has taken focus yet, since the manager is fetched only in
		// onFocusChange.
		if (inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both clear buttons start hidden until a field takes focus.
		nameDeleteLayout.setVisibility(View.GONE);
		phoneDeleteLayout.setVisibility(View.GONE);
	}
}
