/*
 * Debug settings screen for choosing the server, an HTTP proxy and the debug-data switch, all kept
 * in AppPrefs. onCreate fills the controls from the stored values. Each server button writes its
 * server and then logs the user out. The save button writes only the proxy fields, while the
 * debug-data checkbox acts through its own listener.
 */
package com.welvemex.hualala.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.ui.widget.TitleBarView;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.NumberParser;
import com.welvemex.hualala.util.ToastUtil;
import com.welvemex.hualala.viewholder.DebugSettingsHolder;
import com.welvemex.xinladao.resource.R;

/**
 * 调试设置
 */
public class DebugSettingActivity extends BaseActivity implements View.OnClickListener {
	private DebugSettingsHolder debugInputs;
	private CheckBox useDebugDataCheckBox;
	private RadioButton wwwRadioButton;
	private RadioButton dohkoRadioButton;
	private RadioButton muRadioButton;

	/**
	 * Called after every server change. It clears the stored account, password and logged-in flag,
	 * then shows a notice.
	 */
	private void resetDebugSettings() {
		AppPrefs.setUserAccount(null);
		AppPrefs.setUserPassword(null);
		AppConfig.isUserLoggedIn = false;
		ToastUtil.showToast(getString(R.string.more_activity_tip2));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RelativeLayoutBack:
			this.finish();
			break;
		case R.id.ButtonWWW:
			AppPrefs.resetServerUrl();
			resetDebugSettings();
			break;
		case R.id.ButtonDOHKO:
			AppPrefs.setServerDohko();
			resetDebugSettings();
			break;
		case R.id.ButtonMU:
			AppPrefs.setServerMu();
			resetDebugSettings();
			break;
		case R.id.RelativeLayoutNext:
			// With the proxy box unchecked, the address is stored as null, which onCreate reads as
			// no proxy. The port is written only when the box is checked, so an old port can stay
			// stored.
			if (!debugInputs.useProxyCheckBox.isChecked()) {
				AppPrefs.setProxyAddress(null);
			} else {
				AppPrefs.setProxyAddress(debugInputs.ipEditText.getText().toString());
				// The port text is parsed with parseIntSafe, so any text typed in the field
				// reaches the preference as an int.
				AppPrefs.setProxyPort(NumberParser.parseIntSafe(debugInputs.portEditText.getText().toString()));
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.debugsetting);

		debugInputs = new DebugSettingsHolder(this);
		
		titleBar = (TitleBarView) findViewById(R.id.TitleBar);
		titleBar.getBackButton().setOnClickListener(this);
		titleBar.getNextButton().setOnClickListener(this);
		
		wwwRadioButton = (RadioButton) findViewById(R.id.ButtonWWW);
		wwwRadioButton.setOnClickListener(this);
		dohkoRadioButton = (RadioButton) findViewById(R.id.ButtonDOHKO);
		dohkoRadioButton.setOnClickListener(this);
		muRadioButton = (RadioButton) findViewById(R.id.ButtonMU);
		muRadioButton.setOnClickListener(this);

		// A null address means no proxy, so the ip and port fields are left as laid out.
		if (AppPrefs.getProxyAddress() == null) {
			debugInputs.useProxyCheckBox.setChecked(false);
		} else {
			debugInputs.useProxyCheckBox.setChecked(true);
			debugInputs.ipEditText.setText(AppPrefs.getProxyAddress());
			debugInputs.portEditText.setText(AppPrefs.getProxyPort() + "");
		}
		
		// These are exact matches against three stored values, so any other value leaves no button
		// checked.
		if (AppPrefs.getServerUrl().equals("http://dohko.")) {
			dohkoRadioButton.setChecked(true);
		} else if (AppPrefs.getServerUrl().equals("http://")) {
			wwwRadioButton.setChecked(true);
		} else if (AppPrefs.getServerUrl().equals("http://mu.")) {
			muRadioButton.setChecked(true);
		}

		useDebugDataCheckBox = (CheckBox) findViewById(R.id.CheckBoxIsUseDebugData);

		if (AppPrefs.isDebugDataEnabled()) {
			useDebugDataCheckBox.setChecked(true);
		} else {
			useDebugDataCheckBox.setChecked(false);
		}

		// The listener is attached after setChecked, so loading the stored state does not fire it.
		useDebugDataCheckBox.setOnCheckedChangeListener(new DebugSwitchListener(this));
	}

	@Override
	protected void onResume() {
		titleBar.setTitleText("调试设置");
		titleBar.setNextText("保存");
		titleBar.setNextVisible(true);
		titleBar.refresh();
		super.onResume();
	}
}
