/*
 * Hosts four tabs in a TabHost: messages, shop search, user center and more, at indexes 0 to 3.
 * Each tab shows its own activity through a content intent. Extras from the launching intent are
 * copied into the search and user-center intents, and the "EsTab" extra picks the starting tab.
 * The TabHost is kept in a static field so the static selectTab and getTabWidgetHeight can reach
 * it, which means both need onCreate to have run first. onNewIntent rebuilds the search or
 * user-center content from the new extras and switches tabs again.
 */
package com.welvemex.hualala.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.welvemex.hualala.app.HualalaApp;
import com.welvemex.hualala.bean.UserInfo;
import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.ui.widget.DldTabIndicatorItem;
import com.welvemex.xinladao.resource.R;

public class ToolBarActivity extends TabActivity {
	static TabHost tabHost;
	/**
	 * Static so other screens can post to it without holding this activity; UserCenterActivity
	 * sends message 1001 here on every resume.
	 */
	public static Handler handler = new ToolBarHandler();
	private UserInfo userInfo;
	private UserOrder userOrder;

	/**
	 * Returns the measured height, so it is 0 until the tab widget has been laid out.
	 */
	public static int getTabWidgetHeight() {
		return tabHost.getTabWidget().getHeight();
	}

	/**
	 * Gives every tab indicator the same background at alpha 90 of 255 and shows the bottom line
	 * only under tabIndex. An index outside 0 to childCount-1 hides every line. It only changes
	 * the look and does not switch tabs, so callers follow it with setCurrentTab.
	 */
	public static void selectTab(int tabIndex) {
		// 当前选择控件
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			// Each indicator must contain a view with this id, or iv is null and setVisibility
			// throws.
			ImageView iv = (ImageView) tabHost.getTabWidget().getChildAt(i)
					.findViewById(R.id.tab_indicator_buttom_line);
			tabHost.getTabWidget().getChildAt(i)
					.setBackgroundResource(R.drawable.top_title_btn);
			tabHost.getTabWidget().getChildAt(i).getBackground().setAlpha(90);
			if (tabIndex == i) {
				iv.setVisibility(View.VISIBLE);
			} else {
				iv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * setOnTabChangedListener keeps a single listener, so calling this again replaces the previous
	 * one rather than adding another.
	 */
	private void setTabChangeListener() {
		/** 为TabHost 增加切换监听 */
		tabHost.setOnTabChangedListener(new ToolBarTabChangeListener(this));
	}

	@Override
	public void finish() {
		super.finish();
		System.gc();
		System.gc();
	}

	@Override
	protected void onDestroy() {
		HualalaApp.removeActivity(this);
		super.onDestroy();
		Log.i(getClass().getSimpleName(), "onResume");
		System.gc();
		System.gc();
	}

	private DldTabIndicatorItem messageTabItem;
	private DldTabIndicatorItem searchTabItem;
	private DldTabIndicatorItem userCenterTabItem;
	private DldTabIndicatorItem moreTabItem;

	/** 搜索 */
	private TabSpec searchTabSpec;
	/** 用户中心 */
	private TabSpec userCenterTabSpec;
	/** 更多 */
	private TabSpec moreTabSpec;
	private TabSpec messageTabSpec;
	private int currentTab = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab);
		Intent intent = getIntent();
		// 获取Activity组
		tabHost = getTabHost();
		// setup with the local activity manager is needed before adding tabs whose content is an
		// Intent.
		tabHost.setup(getLocalActivityManager());
		tabHost.setBackgroundResource(R.color.e8e4e0);

		// 总体设置
		messageTabItem = new DldTabIndicatorItem(HualalaApp.getInstance());
		messageTabItem.setIconResource(R.drawable.tab_message);
		messageTabItem.setTitleResource(R.string.tool_item_tip1);
		// selectTab and setCurrentTab work by the order of addTab, not by these tags: this is
		// index 0, search 1, user center 2, more 3.
		messageTabSpec = tabHost.newTabSpec("TAB_1").setIndicator(messageTabItem);
		Intent i = new Intent(this, MainActivity.class);
		messageTabSpec.setContent(i);
		tabHost.addTab(messageTabSpec);

		searchTabItem = new DldTabIndicatorItem(HualalaApp.getInstance());
		searchTabItem.setIconResource(R.drawable.tab_search);
		searchTabItem.setTitleResource(R.string.tool_item_tip2);
		searchTabSpec = tabHost.newTabSpec("TAB_2").setIndicator(searchTabItem);
		i = new Intent();
		String query;
		// Missing extras come back from getStringExtra as null and are passed on as null.
		if (intent != null) {
			query = intent.getStringExtra("query");
			String shopId = intent.getStringExtra("shopId");
			String groupID = intent.getStringExtra("groupID");
			String fearture = intent.getStringExtra("feature");
			i.putExtra("query", query);
			i.putExtra("shopId", shopId);
			i.putExtra("groupID", groupID);
			i.putExtra("feature", fearture);
		}
		i.setClass(this, ShopSearchActivity.class);
		searchTabSpec.setContent(i);
		tabHost.addTab(searchTabSpec);

		userCenterTabItem = new DldTabIndicatorItem(HualalaApp.getInstance());
		userCenterTabItem.setIconResource(R.drawable.tab_user_center);
		userCenterTabItem.setTitleResource(R.string.tool_item_tip4);
		userCenterTabSpec = tabHost.newTabSpec("TAB_4").setIndicator(userCenterTabItem);
		i = new Intent();
		if (intent != null) {
			// Kept in fields as well as forwarded, so the user-center tab starts with whatever
			// User and UserOrder came in; either may be null.
			userInfo = intent.getParcelableExtra("User");
			// 获取UserOrder中的数据
			userOrder = intent.getParcelableExtra("UserOrder");
			i.putExtra("User", userInfo);
			// 保存UserOrder数据
			i.putExtra("UserOrder", userOrder);
		}
		i.setClass(this, UserCenterActivity.class);
		userCenterTabSpec.setContent(i);
		tabHost.addTab(userCenterTabSpec);

		moreTabItem = new DldTabIndicatorItem(HualalaApp.getInstance());
		moreTabItem.setIconResource(R.drawable.tab_more);
		moreTabItem.setTitleResource(R.string.tool_item_tip5);
		moreTabSpec = tabHost.newTabSpec("TAB_5").setIndicator(moreTabItem);
		i = new Intent(this, MoreActivity.class);
		moreTabSpec.setContent(i);
		tabHost.addTab(moreTabSpec);

		// 获取要显示的Tab页面
		if (intent != null) {
			// Defaults to 0, the message tab; for example EsTab 2 opens the user center.
			currentTab = intent.getIntExtra("EsTab", 0);
		}
		selectTab(currentTab);
		tabHost.setCurrentTab(currentTab);
		// Attached last so the initial setCurrentTab does not reach the listener.
		setTabChangeListener();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.i("ToolBarActivity", "onNewIntent");
		// setIntent makes later getIntent calls return this new intent instead of the one the
		// activity was created with.
		setIntent(intent);
		intent = getIntent();
		Intent i;
		if (intent != null) {
			currentTab = intent.getIntExtra("EsTab", 0);
			// Only the search (1) and user-center (2) tabs get a new content intent built from the
			// new extras; other indexes just switch tabs.
			if (currentTab == 1) {
				i = new Intent();
				String query;
				if (intent != null) {
					query = intent.getStringExtra("query");
					String shopId = intent.getStringExtra("shopId");
					String groupId = intent.getStringExtra("groupID");
					String feature = intent.getStringExtra("feature");
					i.putExtra("query", query);
					i.putExtra("shopId", shopId);
					i.putExtra("groupID", groupId);
					i.putExtra("feature", feature);
				}
				i.setClass(this, ShopSearchActivity.class);
				searchTabSpec.setContent(i);
			} else if (currentTab == 2) {
				i = new Intent();
				if (intent != null) {
					userInfo = intent.getParcelableExtra("User");
					userOrder = intent.getParcelableExtra("UserOrder");
					i.putExtra("User", userInfo);
					i.putExtra("UserOrder", userOrder);
				}
				i.setClass(this, UserCenterActivity.class);
				userCenterTabSpec.setContent(i);
			}
		}
		// The listener from onCreate is still attached here, so this setCurrentTab can reach it
		// before setTabChangeListener installs a fresh one.
		selectTab(currentTab);
		tabHost.setCurrentTab(currentTab);
		setTabChangeListener();
	}

}
