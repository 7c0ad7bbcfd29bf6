/*
 * Collects feedback text and an optional email address, checks them and submits them through
 * ApiClient. onCreate binds the inputs and clear buttons, onResume empties both inputs and resets
 * the title bar each time the screen returns, and onClick handles back, clearing and submitting.
 * On submit the cleaned text and address are kept in fields, the inherited loading dialog is
 * shown, and the reply goes to the shared responseListener.
 */
package com.welvemex.hualala.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.welvemex.hualala.api.ApiClient;
import com.welvemex.hualala.api.RequestParams;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.ui.LoadingDialog;
import com.welvemex.hualala.ui.widget.TitleBarView;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.ToastUtil;
import com.welvemex.hualala.viewholder.FeedBackHelper;
import com.welvemex.xinladao.resource.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	private EditText contentInput;
	private EditText mailInput;
	private String contentText;
	private String mailAddress;
	/**
	 * Built once per activity with a reference back to it; every submit reuses this same callback.
	 */
	private ResultCallback responseListener = new FeedBackResponseListener(this);
	public Handler handler = new FeedBackHandler(this);
	private FeedBackHelper helper;
	/** 清理内容按钮 **/
	FrameLayout clearContentButton;
	/** 清理邮箱按钮 **/
	FrameLayout clearMailButton;

	/**
	 * 提交成功提示框
	 */
	LoadingDialog successDialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RelativeLayoutBack:
			finish();
			break;
		case R.id.FrameLayoutClearContent:
			// 清空内容
			contentInput.setText("");
			break;
		case R.id.FrameLayoutClearMail:
			mailInput.setText("");
			break;
		case R.id.RelativeLayoutNext:
			// All spaces are stripped, so content made only of spaces counts as empty and is
			// rejected below.
			contentText = contentInput.getText().toString().replaceAll(" ", "");
			mailAddress = mailInput.getText().toString().replaceAll(" ", "");
			if (TextUtils.isEmpty(contentText)) {
				ToastUtil.showToast("请输入内容~");
				return;
			}
			if (!TextUtils.isEmpty(mailAddress)) {
				Pattern emailNamePattern = Pattern
						.compile("^[a-zA-Z0-9]{1,}[a-zA-Z0-9\\_\\.\\-]{0,}@(([a-zA-Z0-9]){1,}\\.){1,3}[a-zA-Z0-9]{0,}[a-zA-Z]{1,}$");
				Matcher mailName = emailNamePattern.matcher(mailAddress);
				if (!mailName.matches()) {
					ToastUtil.showToast("请输入正确的邮箱地址~");
					return;
				}
			}
			
			/** 弹出进度条 **/
			loadingDialog = new LoadingDialog(
					FeedBackActivity.this, "反馈提交中，客官请稍候...", R.anim.loading);
			// Shown before the request is sent so it covers the wait; this method never dismisses
			// it.
			loadingDialog.show();
			ApiClient apiClient = new ApiClient(this);
			RequestParams requestParams = new RequestParams(1);
			// Carriage returns and line breaks are removed as well as spaces, so multi-line text
			// is sent as one line.
			requestParams.put("record.content",
					contentText.trim().replaceAll(" ", "").replaceAll("\r","").replaceAll("\n",""));
			requestParams.put("record.fromAddress", mailAddress);
			requestParams.put("record.fromUrl",AppConfig.getPayUrl());
			requestParams.put("pageNo", 1);
			requestParams.put("pageSize", 20);
			ApiClient.submitFeedback(requestParams, responseListener);
			break;
		default:
			break;
		}
		
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back);
		helper = new FeedBackHelper(this);
		titleBar = (TitleBarView) findViewById(R.id.TitleBar);

		clearContentButton = (FrameLayout) findViewById(R.id.FrameLayoutClearContent);
		// An alpha of 60 out of 255 leaves each clear button's background at about a quarter
		// opacity.
		clearContentButton.getBackground().setAlpha(60);
		clearContentButton.setOnClickListener(this);
		clearMailButton = (FrameLayout) findViewById(R.id.FrameLayoutClearMail);
		clearMailButton.getBackground().setAlpha(60);
		clearMailButton.setOnClickListener(this);
		contentInput = (EditText) findViewById(R.id.FeedBackContent);
		mailInput = (EditText) findViewById(R.id.FeedBackMail);
		contentInput.addTextChangedListener(new ContentWatcher(this));
		mailInput.addTextChangedListener(new FeedBackTextWatcher(this));
		titleBar.getBackView().setOnClickListener(this);
		titleBar.getNextView().setOnClickListener(this);

	}

	protected void onResume() {
		// Runs on every resume, so text typed before leaving the screen is gone on return.
		contentInput.setText("");
		mailInput.setText("");
		titleBar.setTitle("意见反馈");
		titleBar.setRightText("提交");
		titleBar.refresh();
		super.onResume();
	}

}
