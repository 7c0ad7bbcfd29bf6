/*
 * The More tab: onCreate binds eight rows to one onClick, which opens a screen, starts a version
 * check or starts a cache clear. The version check shows loadingDialog and sends request 1 through
 * ApiClient with versionCallback. The cache clear goes through CacheClearController, whose tasks
 * use the dialog fields and flags here and post to handler. onResume sets the title each time the
 * tab comes back.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.welvemex.hualala.api.ApiClient;
import com.welvemex.hualala.api.RequestParams;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.bean.VersionUpdatesInfo;
import com.welvemex.hualala.config.RequestKeys;
import com.welvemex.hualala.ui.ConfirmDialog;
import com.welvemex.hualala.ui.LoadingDialog;
import com.welvemex.hualala.ui.widget.TitleBarView;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.xinladao.resource.R;

/**
 * 更多: the last tab. Opens feedback, customer service, change password (the login screen while
 * nobody is logged in), about us and the debug settings, checks for a new version by hand and
 * clears the cache.
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {

	/** 缓存清除中 **/
	LoadingDialog clearingDialog;
	/** 缓存清除成功 **/
	LoadingDialog successDialog;
	/** Skips the next "clearing" dialog; the handler resets it. */
	boolean skipClearingDialog;
	/** Set once ClearAdCacheTask has cleared the cache. */
	boolean cacheCleared;
	/** Shows and closes the clearing dialogs (messages 4, 3 and 5). */
	public Handler handler = new CacheClearHandler(this);
	/**
	 * One callback object serves every check made from this screen.
	 */
	private ResultCallback versionCallback = new VersionCheckCallback(this);

	/**
	 * The update dialog: "立即升级" opens the download address, "取消" closes it.
	 */
	static void showUpdateDialog(MoreActivity activity, VersionUpdatesInfo updateInfo) {
		// The arguments follow main_activity_tip2's placeholders: group name, version number,
		// update remark.
		String confirmInfo = String.format(activity.getString(R.string.main_activity_tip2),
				activity.getString(R.string.group_name), updateInfo.getVersionNo(),
				updateInfo.getUpdateRemark());

		// UpdateDownloadListener gets updateInfo to take the download from; both listeners get the
		// dialog so they can close it.
		ConfirmDialog updateDialog = new ConfirmDialog(activity);
		updateDialog.setTitleText("版本升级");
		updateDialog.setMessage(confirmInfo);
		updateDialog.setConfirmText("立即升级");
		updateDialog.setCancelText("取消");
		updateDialog.setOnConfirmListener(new UpdateDownloadListener(activity, updateDialog, updateInfo));
		updateDialog.setOnCancelListener(new MoreCancelListener(activity, updateDialog));
		updateDialog.show();
	}

	/**
	 * Asks the server for the newest version; the reply goes to VersionCheckCallback (code 1).
	 */
	private void checkVersion() {
		// A new dialog is made on every check and stored in loadingDialog, where the callback can
		// reach it.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		RequestParams params = new RequestParams(1);
		params.put("property.groupID", getResources().getString(R.string.gruop_id));
		params.put("property.localVersionNo", getResources().getString(R.string.apk_version));
		// Width and height are joined as width "x" height, for example "720x1280".
		params.put("property.clietScreenSize",
				ScreenUtil.getScreenWidth(this) + "x" + ScreenUtil.getScreenHeight(this));
		params.put("property.clientType", RequestKeys.defaultTypeCode);
		params.put("pageNo", 1);
		params.put("pageSize", Integer.valueOf(20));
		ApiClient.checkVersion(params, versionCallback);
	}

	/**
	 * Starts the given activity with an explicit Intent and no extras; this screen stays
	 * underneath it.
	 */
	private void open(Class screen) {
		Intent intent = new Intent();
		intent.setClass(this, screen);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.TextViewNearShop:
			open(NearShopActivity.class);
			break;
		case R.id.TextViewFeedBack:
			open(FeedBackActivity.class);
			break;
		case R.id.TextViewCustomerService:
			open(CustomerServiceActivity.class);
			break;
		case R.id.TextViewCheckVersion:
			checkVersion();
			break;
		case R.id.TextViewClearCache:
			// Each tap builds a new controller that carries only this activity.
			new CacheClearController(this).start();
			break;
		case R.id.TextViewChangePassword:
			// The login flag is read at tap time, so logging in elsewhere changes where this row
			// leads.
			open(AppConfig.isUserLoggedIn ? ChangePasswordActivity.class : LoginActivity.class);
			break;
		case R.id.TextViewAboutUs:
			open(AboutUsActivity.class);
			break;
		case R.id.TextViewDebugSetting:
			open(DebugSettingActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		titleBar = (TitleBarView) findViewById(R.id.TitleBar);
		findViewById(R.id.TextViewNearShop).setOnClickListener(this);
		findViewById(R.id.TextViewFeedBack).setOnClickListener(this);
		findViewById(R.id.TextViewCustomerService).setOnClickListener(this);
		findViewById(R.id.TextViewCheckVersion).setOnClickListener(this);
		findViewById(R.id.TextViewClearCache).setOnClickListener(this);
		findViewById(R.id.TextViewChangePassword).setOnClickListener(this);
		findViewById(R.id.TextViewAboutUs).setOnClickListener(this);
		findViewById(R.id.TextViewDebugSetting).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// The title is set in onResume, not onCreate, so it is applied again each time the tab
		// shows; back is hidden on this top-level tab.
		titleBar.setTitle(getString(R.string.tool_item_tip5));
		titleBar.setBackVisible(false);
		titleBar.refresh();
		super.onResume();
	}
}
