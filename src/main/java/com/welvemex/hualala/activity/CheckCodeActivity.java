/*
 * Screen for the check code step of registration. It reads the phone, user name and password from
 * the intent and requests a check code for that phone as soon as it is created. Later it sends the
 * typed code with the stored credentials to register, and both requests report to the same
 * ResultCallback. The resend button is driven by a countdown: startCountdown sets 60 seconds and
 * runs this activity as a Runnable on a new thread. That loop posts messages to timerHandler each
 * second until countingDown is cleared.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvemex.hualala.api.RequestParams;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.api.UserApi;
import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.ui.LoadingDialog;
import com.welvemex.hualala.ui.widget.TitleBarView;
import com.welvemex.hualala.util.ToastUtil;
import com.welvemex.xinladao.resource.R;

public class CheckCodeActivity extends BaseActivity implements
		View.OnClickListener, Runnable {
	private TitleBarView titleBar2;
	/**
	 * One callback handles the replies to both the check code request and the register request.
	 */
	private ResultCallback requestListener = new CheckCodeCallback(this);
	/**
	 * Receives the per-second messages from run(): what 1 while counting down, what 2 once the
	 * count reaches zero.
	 */
	private Handler timerHandler = new CheckCodeHandler(this);
	private TextView phoneText;
	private EditText codeEdit;
	Button getCodeButton;
	private Button registerButton;
	UserOrder userOrder;
	int beforeView;
	String userName;
	String password;
	String phoneNumber;
	int typeInput;
	boolean phoneValid;
	/**
	 * Seconds left before a new code may be requested; run() lowers it by one on each loop pass.
	 */
	int countdownSeconds;
	/**
	 * Loop flag for run(); clearing it stops the countdown thread after its current one-second
	 * sleep.
	 */
	boolean countingDown;
	FrameLayout clearCodeLayout;
	/**
	 * Asks the server to send a check code to the given phone; the paging fields are sent along
	 * with the phone field.
	 */
	private void requestCheckCode(String phone) {
		UserApi userApi = new UserApi(this);
		RequestParams p = new RequestParams(2);
		p.put("record.regMobile", phone);
		p.put("pageNo", 1);
		p.put("pageSize", 20);
		userApi.sendCheckCode(p, this.requestListener);
	}

	// Starts the 60-second countdown before the code can be requested again.
	static void startCountdown(CheckCodeActivity activity) {
		activity.countdownSeconds = 60;
		activity.countingDown = true;
		// The activity itself is the Runnable, so run() on the new thread reads and writes these
		// same fields.
		new Thread(activity).start();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Resend request; the button is not clickable until run() finishes a countdown.
		case R.id.CheckCodeBtnGet:
			requestCheckCode(phoneNumber);
			break;
		case R.id.FrameLayoutCheckCodeDelect:
			codeEdit.setText("");
			clearCodeLayout.setVisibility(View.GONE);
			break;
		case R.id.CheckCodeBtnRegister:
			if (phoneValid) {
				if ((codeEdit.getText().toString() == null)
						|| (codeEdit.getText().toString().equals(""))) {
					ToastUtil.showToast("请输入验证码");
				} else {
					String userName = this.userName;
					String userPasswd = this.password;
					String userPhone = this.phoneNumber;
					String userCheckCode = codeEdit.getText().toString();
					// Stops the countdown thread before registering.
					this.countingDown = false;
					loadingDialog = new LoadingDialog(appContext,
							"努力注册中,先吃两口～～", R.anim.loading);
					loadingDialog.show();
					UserApi userApi = new UserApi(this);
					RequestParams p = new RequestParams(1);
					p.put("record.userLoginName", userName);
					p.put("record.regMobile", userPhone);
					p.put("record.userLoginPWD", userPasswd);
					p.put("record.checkCode", userCheckCode);
					p.put("pageNo", 1);
					p.put("pageSize", 20);
					userApi.registerUser(p, this.requestListener);
				}
			} else {
				ToastUtil.showToast(appContext
						.getString(R.string.check_code_activity_tip14));
			}
			break;
		case R.id.RelativeLayoutBack:
			finish();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_code);
		this.appContext = this;
		Intent intent = getIntent();
		this.userOrder = ((UserOrder) intent.getParcelableExtra("UserOrder"));
		this.beforeView = intent.getIntExtra("beforeView", 0);
		this.phoneNumber = intent.getStringExtra("userPhone");
		this.userName = intent.getStringExtra("userName");
		this.password = intent.getStringExtra("userPassword");
		this.typeInput = intent.getIntExtra("typeInput", 0);

		this.phoneText = ((TextView) findViewById(R.id.CheckCodeTextPhone));
		this.phoneText.setText(this.phoneNumber);
		this.codeEdit = ((EditText) findViewById(R.id.CheckCodeEdit));
		codeEdit.addTextChangedListener(new PhoneTextWatcher(this));
		this.getCodeButton = ((Button) findViewById(R.id.CheckCodeBtnGet));
		// countdownSeconds is still 0 here, so the label starts as 0 followed by the tip2 text.
		this.getCodeButton
				.setText(this.countdownSeconds
						+ this.appContext
								.getString(R.string.check_code_activity_tip2));
		this.getCodeButton.setOnClickListener(this);
		this.getCodeButton.setClickable(false);
		this.registerButton = ((Button) findViewById(R.id.CheckCodeBtnRegister));
		this.registerButton.setOnClickListener(this);

		this.clearCodeLayout = ((FrameLayout) findViewById(R.id.FrameLayoutCheckCodeDelect));
		// An alpha of 60 out of 255 leaves the clear button background mostly transparent.
		this.clearCodeLayout.getBackground().setAlpha(60);
		this.clearCodeLayout.setOnClickListener(this);
		
		this.titleBar2 = ((TitleBarView) findViewById(R.id.TitleBar));
		
		this.titleBar2.getBackLayout().setOnClickListener(this);
		this.titleBar2.setTitle("注册");
		this.titleBar2.setNextVisible(false);
		this.titleBar2.refresh();
		// The first code is requested right away, with no click needed.
		requestCheckCode(this.phoneNumber);
	}

	protected void onResume() {
		super.onResume();
	}

	/**
	 * Each pass sleeps one second, so a 60-second countdown takes about 60 passes plus one last
	 * pass that sends message 2 and ends the loop. While getCodeButton is null, neither branch
	 * acts and the loop only sleeps.
	 */
	public void run() {
		while (this.countingDown) {
			if (this.countdownSeconds > 0) {
				if (this.getCodeButton != null) {
					this.getCodeButton.setClickable(false);
					this.timerHandler.sendEmptyMessage(1);
					this.countdownSeconds--;
				}
			} else if (this.getCodeButton != null) {
				this.countingDown = false;
				this.getCodeButton.setClickable(true);
				this.timerHandler.sendEmptyMessage(2);
			}
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
