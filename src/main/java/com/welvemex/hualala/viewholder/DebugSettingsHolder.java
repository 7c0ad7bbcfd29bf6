/*
 * Binds the widgets of a debug settings screen: a radio group with three choices, each paired with
 * a label, plus check boxes and rows for debug data and for a proxy with IP and port inputs. All
 * lookups run once in the constructor through findView on the target. Only useProxyCheckBox,
 * ipEditText and portEditText are public, so callers read the proxy choice and its address from
 * those. Every other field stays private to this holder.
 */
package com.welvemex.hualala.viewholder;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvemex.hualala.ui.widget.TitleBarView;
import com.welvemex.xinladao.resource.R;

public final class DebugSettingsHolder extends BaseHolder {
	
	private TitleBarView titleBar;
	private ScrollView scrollView;

	private LinearLayout linearLayout;
	
	private LinearLayout huanjingLayout;
	private RadioGroup voucherRadioGroup;
	private RadioButton wwwRadio;
	private TextView wwwText;
	private RadioButton dohkoRadio;
	private TextView dohkoText;
	private RadioButton muRadio;
	private TextView muText;
	
	private LinearLayout debugLayout;
	private CheckBox debugCheckBox;
	private TextView debugText;
	
	private LinearLayout proxyLayout;
	public CheckBox useProxyCheckBox;
	private TextView useProxyText;
	
	private LinearLayout ipLayout;
	private TextView ipText;
	public EditText ipEditText;
	
	private LinearLayout portLayout;
	private TextView portText;
	public EditText portEditText;
	
	public DebugSettingsHolder(Object target) {
		super(target);
		
		titleBar = (TitleBarView) findView(R.id.TitleBar);
		scrollView = (ScrollView) findView(R.id.ScrollView);
		// The id RelativeLayout is cast to LinearLayout, so the view under that id must be a
		// LinearLayout or construction fails.
		linearLayout = (LinearLayout) findView(R.id.RelativeLayout);
		huanjingLayout = (LinearLayout) findView(R.id.RelativeLayoutHuanJing);
		// wwwRadio, dohkoRadio and muRadio are looked up from the activity or view root, not from
		// the group, so they are found by id wherever they sit in the tree.
		voucherRadioGroup = (RadioGroup) findView(R.id.user_voucher_radio);
		wwwRadio = (RadioButton) findView(R.id.ButtonWWW);
		wwwText = (TextView) findView(R.id.TextViewWWW);
		dohkoRadio = (RadioButton) findView(R.id.ButtonDOHKO);
		dohkoText = (TextView) findView(R.id.TextViewDOHKO);
		muRadio = (RadioButton) findView(R.id.ButtonMU);
		muText = (TextView) findView(R.id.TextViewMU);
		debugLayout = (LinearLayout) findView(R.id.RelativeLayoutDebugDataSetting);
		debugCheckBox = (CheckBox) findView(R.id.CheckBoxIsUseDebugData);
		debugText = (TextView) findView(R.id.TextViewDebugDataSetting);
		proxyLayout = (LinearLayout) findView(R.id.RelativeLayoutProxySetting);
		useProxyCheckBox = (CheckBox) findView(R.id.CheckBoxIsUseProxy);
		useProxyText = (TextView) findView(R.id.TextViewUseProxy);
		ipLayout = (LinearLayout) findView(R.id.RelativeLaytoutIpAddress);
		ipText = (TextView) findView(R.id.TextViewProxyIpAddress);
		ipEditText = (EditText) findView(R.id.EditTextIpAddress);
		portLayout = (LinearLayout) findView(R.id.RelativeLaytoutPort);
		portText = (TextView) findView(R.id.TextViewProxyPort);
		portEditText = (EditText) findView(R.id.EditTextPort);
	}
}
