/*
 * Edits the user's profile. onCreate takes the user from the intent, or else the stored copy,
 * fills the read-only login name and phone, and fills the editable fields. The title's right
 * button sends the edited values through UserApi. Only in onSuccess are the same field values
 * copied into the user object and saved locally, so a failed save leaves the stored user
 * unchanged. checkedSex is read both when sending and when saving, so both use the same rule.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvemex.hualala.api.ApiResult;
import com.welvemex.hualala.api.RequestParams;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.api.UserApi;
import com.welvemex.hualala.bean.UserInfo;
import com.welvemex.hualala.ui.LoadingDialog;
import com.welvemex.hualala.util.ToastUtil;
import com.welvemex.xinladao.resource.R;

/**
 * 个人信息: shows the logged-in user; nickname, sex, birthday and e-mail are saved on the server
 * (user_modifyAccountInfoWithPhone) and in the stored user. The password is changed on its own
 * screen.
 */
public class PersoninfoActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

	private EditText nicknameEdit;
	private RadioButton maleRadio;
	private RadioButton femaleRadio;
	private EditText birthdayEdit;
	private EditText emailEdit;
	private UserInfo userInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personinfo);
		setupTitleBoth();
		titleBar.setTitle("个人信息");
		titleBar.setRightText("保存");
		titleBar.refresh();
		userInfo = getIntent().getParcelableExtra("User");
		if (userInfo == null) {
			userInfo = UserInfo.loadUser();
		}
		((TextView) findViewById(R.id.PersonInfoTextLoginName)).setText("用户名：" + userInfo.getLoginName());
		((TextView) findViewById(R.id.PersonInfoTextPhone)).setText("手机号：" + userInfo.getPhone());
		nicknameEdit = (EditText) findViewById(R.id.PersonInfoEditNickname);
		nicknameEdit.setText(userInfo.getNickname());
		maleRadio = (RadioButton) findViewById(R.id.PersonInfoRadioMale);
		// Sex is held as "1" or "0". Any other value leaves both buttons unchecked.
		maleRadio.setChecked("1".equals(userInfo.getSex()));
		femaleRadio = (RadioButton) findViewById(R.id.PersonInfoRadioFemale);
		femaleRadio.setChecked("0".equals(userInfo.getSex()));
		birthdayEdit = (EditText) findViewById(R.id.PersonInfoEditBirthday);
		birthdayEdit.setText(userInfo.getBirthday());
		emailEdit = (EditText) findViewById(R.id.PersonInfoEditEmail);
		emailEdit.setText(userInfo.getEmail());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RelativeLayoutBack:
			finish();
			break;
		case R.id.RelativeLayoutNext:
			// A new dialog is made for each save, and onSuccess and onFailure both cancel it.
			loadingDialog = new LoadingDialog(this);
			loadingDialog.show();
			RequestParams params = new RequestParams(1);
			params.put("record.nickname", nicknameEdit.getText().toString());
			params.put("record.userSex", checkedSex());
			params.put("record.birthday", birthdayEdit.getText().toString());
			params.put("record.regEmail", emailEdit.getText().toString());
			// Fixed paging values are sent along with the profile fields.
			params.put("pageNo", Integer.valueOf(1));
			params.put("pageSize", Integer.valueOf(20));
			new UserApi(this).modifyAccountInfo(params, this);
			break;
		}
	}

	/** "1" 先生, "0" 女士; with neither checked the stored value stays. */
	private String checkedSex() {
		// With only the female button checked this gives "0". With neither checked, the user's
		// current value is sent and saved again.
		return maleRadio.isChecked() ? "1" : femaleRadio.isChecked() ? "0" : userInfo.getSex();
	}

	/** The server has the new values: the stored user takes them too. */
	@Override
	public void onSuccess(int requestCode, ApiResult result) {
		loadingDialog.cancel();
		// The fields are read again when the reply arrives, so the text in the fields at that
		// moment is what gets stored.
		userInfo.setNickname(nicknameEdit.getText().toString());
		userInfo.setSex(checkedSex());
		userInfo.setBirthday(birthdayEdit.getText().toString());
		userInfo.setEmail(emailEdit.getText().toString());
		UserInfo.saveUser(userInfo);
		ToastUtil.showToast("保存成功");
		// The screen closes only after a successful save. On failure it stays open with the edits
		// kept.
		finish();
	}

	@Override
	public void onFailure(int requestCode, ApiResult result) {
		loadingDialog.cancel();
		// The server's error message is shown as it comes.
		ToastUtil.showToast(result.getErrorMessage());
	}
}
