/*
 * Drives a returning user's start from the splash into the tab host and its home tab under
 * Robolectric, against a stub server started for each test. Every test enters through start(),
 * which runs the splash, builds the tab host from the intent the splash started, waits for the
 * home tab to finish loading and drops any other started intents. Tests then pick up the intents
 * that screens start through the application's shadow and pass them back to the same tab host with
 * newIntent, so tabs switch in place. Static app flags and the activity list are reset before each
 * test, and the history files written outside the sandbox are deleted after it.
 */
package com.welvemex.hualala.home;

import static com.welvemex.hualala.host.TestSupport.idle;
import static com.welvemex.hualala.host.TestSupport.latestDialog;
import static com.welvemex.hualala.host.TestSupport.latestToast;
import static com.welvemex.hualala.host.TestSupport.next;
import static com.welvemex.hualala.host.TestSupport.visibleText;
import static com.welvemex.hualala.host.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.welvemex.hualala.activity.ChangeCityActivity;
import com.welvemex.hualala.activity.HistoryBrowseActivity;
import com.welvemex.hualala.activity.LogoActivity;
import com.welvemex.hualala.activity.MainActivity;
import com.welvemex.hualala.activity.MoreActivity;
import com.welvemex.hualala.activity.NoticeActivity;
import com.welvemex.hualala.activity.ShopMainActivity;
import com.welvemex.hualala.activity.ToolBarActivity;
import com.welvemex.hualala.activity.UserCenterActivity;
import com.welvemex.hualala.app.HualalaApp;
import com.welvemex.hualala.bean.ShopSearchItemInfo;
import com.welvemex.hualala.bean.UserInfo;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.host.HostRunner;
import com.welvemex.hualala.host.TestSupport;
import com.welvemex.hualala.stubserver.StubServer;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.CacheFileUtil;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.xinladao.resource.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** A returning user's start, the main tabs and the home tab (jobs 1, 2, 3, 27, 30, 31). */
@RunWith(HostRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeTest {
	/**
	 * The Robolectric application; its shadow queues every activity the screens start.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		// Static state of the app outlives a test's application.
		AppConfig.isVersionChecked = false;
		AppConfig.isCityChanged = false;
		HualalaApp.activityList.clear();
	}

	@After
	public void tearDown() {
		server.stop();
		// Shop and keyword history lie outside the test's sandbox (CacheFileUtil's own paths).
		File dir = new File(CacheFileUtil.getShopHistoryDir()).getParentFile();
		// Deletes the files first and then the emptied parent directory.
		ScreenUtil.deleteFiles(dir.getPath());
		dir.delete();
	}

	/** A returning user's start: the splash, the tabs, the home tab loaded from the server. */
	private ActivityController<ToolBarActivity> start() {
		// Set before the splash runs, so the splash starts ToolBarActivity, which started() then
		// checks.
		AppPrefs.setPassFreshman();
		Robolectric.buildActivity(LogoActivity.class).setup();
		ActivityController<ToolBarActivity> tabs = Robolectric.buildActivity(ToolBarActivity.class,
				started(ToolBarActivity.class)).setup();
		View progress = home(tabs).findViewById(R.id.RelativeLayoutProgressBar);
		// Home loads its content from the server, and the progress overlay turning GONE marks that
		// load as done.
		waitUntil(() -> progress.getVisibility() == View.GONE);
		// Drops the intents queued during start, so a test's first read sees only what its own
		// actions started.
		shadowOf(app).clearNextStartedActivities();
		return tabs;
	}

	private static MainActivity home(ActivityController<ToolBarActivity> tabs) {
		// Right after start the current activity is the home tab; the cast would fail once another
		// tab is current.
		return (MainActivity) tabs.get().getLocalActivityManager().getCurrentActivity();
	}

	private Intent started(Class<?> type) {
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		// Fails unless the next started intent targets the given type; the intent is consumed
		// either way.
		assertEquals(type.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	/** The shops the search tab lists once the home screen's intent has opened it and they show the shop. */
	private String searchTab(ActivityController<ToolBarActivity> tabs, Intent intent, String shop) {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setTime(System.currentTimeMillis());
		// A last-known GPS fix dated now is in place before the search tab opens.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		// Passing the intent to the existing tab host switches it to the search tab in place.
		tabs.newIntent(intent);
		View list = tabs.get().getLocalActivityManager().getCurrentActivity().findViewById(R.id.Shoplistview);
		waitUntil(() -> visibleText(list).contains(shop));
		return visibleText(list);
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static Dialog shownDialog() {
		// A dismissed dialog can still be the latest one, so the wait requires a dialog that is
		// showing.
		waitUntil(() -> latestDialog() != null && latestDialog().isShowing());
		return latestDialog();
	}

	@Test
	public void homeShowsCityGridAndTurningBannerThatOpensByLinkType() {
		ActivityController<ToolBarActivity> tabs = start();
		// visibleText puts each tab label on its own line.
		assertEquals("首页\n搜索\n我的\n更多\n", visibleText(tabs.get().getTabWidget()));
		MainActivity home = home(tabs);
		assertEquals("北京", text(home.findViewById(R.id.BtnCitySearch)));
		AdapterView grid = home.findViewById(R.id.gridview);
		StringBuilder labels = new StringBuilder();
		for (int i = 0; i < grid.getCount(); i++) {
			// Each cell is built straight from the adapter, so labels are read even for cells that
			// are not laid out.
			labels.append(text(grid.getAdapter().getView(i, null, grid).findViewById(R.id.GridItemText))).append(' ');
		}
		assertEquals("点菜 到店即吃 外卖 浏览历史 我的 更多 ", labels.toString());
		AdapterView banner = home.findViewById(R.id.ImageGallery);
		waitUntil(() -> text(banner.getSelectedView().findViewById(R.id.ADImageText)).length() > 0);
		String shown = text(banner.getSelectedView().findViewById(R.id.ADImageText));
		// The first wait is for the banner to fill and the second for its caption to change, which
		// shows that the banner turns by itself.
		waitUntil(() -> !text(banner.getSelectedView().findViewById(R.id.ADImageText)).equals(shown));
		Map<String, Intent> opened = new HashMap<>();
		int at = banner.getSelectedItemPosition();
		// Records the intent each of four consecutive ads starts under its caption, so the checks
		// below don't depend on which ad was selected first.
		for (int i = 0; i < 4; i++) {
			View ad = banner.getAdapter().getView(at + i, null, banner);
			banner.performItemClick(ad, at + i, at + i);
			opened.put(text(ad.findViewById(R.id.ADImageText)), shadowOf(app).getNextStartedActivity());
		}
		Intent shop = opened.get("蜀香川菜新店开业");
		assertEquals(ShopMainActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("101", shop.getStringExtra("shopId"));
		// The 蜀香全部门店 ad's intent opens the search tab with the brand's shops and without 京味楼.
		assertFalse(searchTab(tabs, opened.get("蜀香全部门店"), "蜀香川菜(三里屯店)").contains("京味楼"));
		assertEquals("http://api.example/web/shop_offer?i=103", opened.get("京味楼优惠").getDataString());
		// The notice ad's intent is passed to a real NoticeActivity to check what that screen
		// shows.
		NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, opened.get("营业公告")).setup().get();
		String noticeText = visibleText(notice.getWindow().getDecorView());
		assertTrue(noticeText, noticeText.contains("营业公告") && noticeText.contains("五一期间部分门店营业时间调整"));
	}

	@Test
	public void gridOpensTabsAndTakeoutNotice() {
		ActivityController<ToolBarActivity> tabs = start();
		AdapterView grid = home(tabs).findViewById(R.id.gridview);
		// Position 2 is 外卖, which only shows a notice dialog.
		grid.performItemClick(null, 2, 2);
		Dialog takeout = shownDialog();
		assertTrue(visibleText(takeout.getWindow().getDecorView()).contains("外卖服务即将开通~敬请关注哈"));
		takeout.findViewById(R.id.DialogBtnConfirm).performClick();
		assertFalse(takeout.isShowing());
		grid.performItemClick(null, 0, 0);
		// 点菜 starts the tab host again with EsTab 1.
		assertEquals(1, started(ToolBarActivity.class).getIntExtra("EsTab", 0));
		grid.performItemClick(null, 4, 4);
		// 我的 and 更多 also restart the tab host; passing each intent back must land on the user
		// centre and then on the more tab.
		tabs.newIntent(started(ToolBarActivity.class));
		assertTrue(tabs.get().getLocalActivityManager().getCurrentActivity() instanceof UserCenterActivity);
		grid.performItemClick(null, 5, 5);
		tabs.newIntent(started(ToolBarActivity.class));
		assertTrue(tabs.get().getLocalActivityManager().getCurrentActivity() instanceof MoreActivity);
		// Only the selected tab, index 3, shows its underline, and home at 0 hides it.
		assertEquals(View.VISIBLE, tabs.get().getTabWidget().getChildTabViewAt(3).findViewById(R.id.tab_indicator_buttom_line).getVisibility());
		assertEquals(View.GONE, tabs.get().getTabWidget().getChildTabViewAt(0).findViewById(R.id.tab_indicator_buttom_line).getVisibility());
	}

	/** An intent for the user centre tab hands its user on to the centre. */
	@Test
	public void userCentreTabGetsTheIntentsUser() {
		ActivityController<ToolBarActivity> tabs = start();
		UserInfo user = new UserInfo();
		user.setNickname("小王");
		// EsTab 2 selects the user centre tab.
		tabs.newIntent(new Intent(app, ToolBarActivity.class).putExtra("EsTab", 2).putExtra("User", user));
		Intent shown = tabs.get().getLocalActivityManager().getCurrentActivity().getIntent();
		assertEquals("小王", ((UserInfo) shown.getParcelableExtra("User")).getNickname());
	}

	/** Two searches in a row: the search tab, opened again, lists the second one's shops. */
	@Test
	public void keywordBoxSearchesOncePerEnterInTheSearchTab() {
		ActivityController<ToolBarActivity> tabs = start();
		EditText input = home(tabs).findViewById(R.id.InputText);
		input.setText("川 菜");
		// Enter goes as a down and up pair, and exactly one search starts, as the null next intent
		// confirms.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		Intent search = started(ToolBarActivity.class);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(searchTab(tabs, search, "蜀香川菜(三里屯店)").contains("京味楼"));
		// Going back to the home tab reuses the same input box for the second search.
		tabs.get().getTabWidget().getChildTabViewAt(0).performClick();
		input.setText("意面");
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertFalse(searchTab(tabs, started(ToolBarActivity.class), "意面工坊").contains("蜀香"));
	}

	@Test
	public void backAsksBeforeLeaving() {
		ActivityController<ToolBarActivity> tabs = start();
		MainActivity home = home(tabs);
		View window = tabs.get().getWindow().getDecorView();
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Dialog exit = shownDialog();
		assertTrue(visibleText(exit.getWindow().getDecorView()).startsWith("退出\n客官～您当真要退出示例订餐?"));
		exit.findViewById(R.id.DialogBtnCancel).performClick();
		assertFalse(home.isFinishing());
		// This time only the key-down is sent and the dialog still appears, so it opens on the
		// down event.
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shownDialog().findViewById(R.id.DialogBtnConfirm).performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void updateDialogOnlyForANewerVersion() {
		start();
		Dialog update = shownDialog();
		// The seeded version 1.1 is newer, so the update dialog appears, and cancelling it starts
		// nothing.
		assertTrue(visibleText(update.getWindow().getDecorView()).startsWith("版本升级\n示例订餐 发现新版本 1.1"));
		update.findViewById(R.id.DialogBtnCancel).performClick();
		assertFalse(update.isShowing());
		assertNull(shadowOf(app).getNextStartedActivity());

		// Cleared before each further start so the version is checked again.
		AppConfig.isVersionChecked = false;
		start();
		shownDialog().findViewById(R.id.DialogBtnConfirm).performClick();
		// Confirm starts an ACTION_VIEW intent for the APK.
		Intent download = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertTrue(download.getDataString().endsWith("/update/app-1.1.apk"));

		// With the served version lowered to 1.0 nothing newer is offered, so the latest dialog
		// must not be showing.
		server.state().seed.getAsJsonObject("version").addProperty("versionNo", "1.0");
		AppConfig.isVersionChecked = false;
		start();
		assertFalse(latestDialog().isShowing());
	}

	@Test
	public void changedCityShownAndGpsCityOfferedOnRefresh() {
		ActivityController<ToolBarActivity> tabs = start();
		MainActivity home = home(tabs);
		LocationManager locations = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location beijing = new Location(LocationManager.NETWORK_PROVIDER);
		beijing.setLatitude(39.91);
		beijing.setLongitude(116.40);
		// A network fix near central Beijing goes to the enabled network provider, and idle gives
		// the home tab time to receive it.
		shadowOf(locations).simulateLocation(beijing);
		idle(50);

		home.findViewById(R.id.FrameLayoutCityBtn).performClick();
		// Paused while the city list is open and resumed after it, so home shows the chosen city
		// on resume.
		tabs.pause();
		ChangeCityActivity cities = next(ChangeCityActivity.class);
		AdapterView list = cities.findViewById(R.id.CityList);
		waitUntil(() -> list.getChildCount() == 3);
		assertEquals("北京\n上海\n广州\n", visibleText(list));
		// Position 1 is 上海.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertTrue(cities.isFinishing());
		tabs.resume();
		assertEquals("上海", text(home.findViewById(R.id.BtnCitySearch)));

		View pull = home.findViewById(R.id.TryRefresh);
		long t = SystemClock.uptimeMillis();
		// A down at y 10, a move to 60, a move to 400 and an up at 400 make a pull-down on
		// TryRefresh; Math.min keeps the up at the last y.
		int[] ys = { 10, 60, 400 };
		for (int i = 0; i < 4; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, ys[Math.min(i, 2)], 0));
		}
		Dialog gps = shownDialog();
		// The refresh finds that the located city differs from the chosen 上海 and offers to switch
		// back to 北京.
		assertEquals("客官～定位您在北京,是否切换？", text(gps.findViewById(R.id.DialogMessage)));
		gps.findViewById(R.id.DialogBtnConfirm).performClick();
		assertEquals("北京", text(home.findViewById(R.id.BtnCitySearch)));
	}

	@Test
	public void historyEmptyThenNewestFirstThenCleared() throws Exception {
		File file = new File(CacheFileUtil.getShopHistoryDir(), "seeShopList0.txt");
		// Deleted first so the history starts empty whatever earlier runs left behind.
		file.delete();
		AdapterView grid = home(start()).findViewById(R.id.gridview);
		// Position 3 is 浏览历史.
		grid.performItemClick(null, 3, 3);
		HistoryBrowseActivity empty = next(HistoryBrowseActivity.class);
		// An empty history shows the prompt and hides the clear button.
		assertEquals(View.VISIBLE, empty.findViewById(R.id.rel_prompt).getVisibility());
		assertEquals(View.GONE, empty.findViewById(R.id.RelativeLayoutNext).getVisibility());

		// Storage is reported mounted only from here on, after the empty-history check.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A JSON template gives both shops the same fields apart from id and name; pointRatio 2.00
		// is what shows as 2倍积分.
		String shop = "{shopId:'%s',shopName:'%s',totalValue:4.5,PCCL:80,areaID:1,areaName:'三里屯',cuisineName1:'川菜',"
				+ "cuisineName2:'',cuisineID1:1,baiduLatitude:'',baiduLongitude:'',orderCountRecent:'3',shopStatus:'1',"
				+ "promotionInfo:'',serviceFeatures:'',pointRatio:'2.00'}";
		CacheFileUtil.saveRecentShop(app, ShopSearchItemInfo.fromJson(new JSONObject(String.format(shop, "101", "蜀香川菜(三里屯店)"))));
		CacheFileUtil.saveRecentShop(app, ShopSearchItemInfo.fromJson(new JSONObject(String.format(shop, "103", "京味楼"))));
		grid.performItemClick(null, 3, 3);
		HistoryBrowseActivity history = next(HistoryBrowseActivity.class);
		AdapterView list = history.findViewById(R.id.history_shoplistview);
		waitUntil(() -> visibleText(list).contains("京味楼"));
		String shown = visibleText(list);
		// 京味楼 was saved last, so newest-first order puts it above 蜀香川菜(三里屯店).
		assertTrue(shown, shown.indexOf("京味楼") >= 0 && shown.indexOf("京味楼") < shown.indexOf("蜀香川菜(三里屯店)"));
		assertTrue(shown, shown.contains("2倍积分"));
		history.findViewById(R.id.RelativeLayoutNext).performClick();
		Dialog confirm = shownDialog();
		assertEquals("确定清空最近浏览记录？", text(confirm.findViewById(R.id.DialogMessage)));
		confirm.findViewById(R.id.DialogBtnConfirm).performClick();
		// After the confirm the prompt shows again, the list empties and the history file is
		// deleted.
		assertEquals(View.VISIBLE, history.findViewById(R.id.rel_prompt).getVisibility());
		waitUntil(() -> !visibleText(list).contains("京味楼"));
		assertFalse(file.exists());
	}

	/** A shop saved without a promotion keeps the fields saved after it, such as its points ratio. */
	@Test
	public void historyKeepsAShopWithoutPromotion() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The promotionInfo key is left out entirely, unlike the template in the test above.
		CacheFileUtil.saveRecentShop(app, ShopSearchItemInfo.fromJson(new JSONObject("{shopId:'101',shopName:'蜀香川菜(三里屯店)',"
				+ "totalValue:4.5,PCCL:80,areaID:1,areaName:'三里屯',cuisineName1:'川菜',cuisineName2:'',cuisineID1:1,baiduLatitude:'',"
				+ "baiduLongitude:'',orderCountRecent:'3',shopStatus:'1',serviceFeatures:'',pointRatio:'2.00'}")));
		((AdapterView) home(start()).findViewById(R.id.gridview)).performItemClick(null, 3, 3);
		AdapterView list = next(HistoryBrowseActivity.class).findViewById(R.id.history_shoplistview);
		waitUntil(() -> visibleText(list).contains("2倍积分"));
	}
}
