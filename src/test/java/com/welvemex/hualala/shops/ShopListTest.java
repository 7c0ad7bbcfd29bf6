/*
 * Drives the shop screens against a StubServer: the shop tab (a ShopSearchActivity hosted inside
 * ToolBarActivity), the nearby list and its map, and the other shops of a group. setUp starts the
 * server, selects city 1, deletes the cache folder that holds the shop and keyword history, and
 * gives the shadow LocationManager a GPS fix. tearDown stops the server and deletes the folder
 * again. Screens fill in after server replies, so each test waits on a condition over the shown
 * text or row count before it asserts. The helpers below build the tab, add copies of a shop to
 * the server, and tap or press Enter the way a user would.
 */
package com.welvemex.hualala.shops;

import static com.welvemex.hualala.host.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.welvemex.hualala.activity.LocationActivity;
import com.welvemex.hualala.activity.NearShopActivity;
import com.welvemex.hualala.activity.OtherShopActivity;
import com.welvemex.hualala.activity.ShopMainActivity;
import com.welvemex.hualala.activity.ShopSearchActivity;
import com.welvemex.hualala.activity.ToolBarActivity;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.host.HostRunner;
import com.welvemex.hualala.stubserver.StubServer;
import com.welvemex.hualala.util.CacheFileUtil;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.xinladao.resource.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * The tall screen gives the lists room to lay out many rows at once; getChildAt(position) and
 * tap() only reach rows that are laid out.
 */
@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ShopListTest {
	/**
	 * A new server per test, so shops added through state() never reach another test.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		// Set before any screen is built, so the first load asks for this city's shops.
		AppPrefs.setCurrentCityId("1");
		// shop and keyword history of earlier runs
		ScreenUtil.deleteFiles(new File(CacheFileUtil.getShopHistoryDir()).getParent());
		// This fix is where every distance is measured from. The nearby test expects its first
		// shop at 0m and shop 101 at 3.1km, so the point must match the server's data for those
		// shops.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9087);
		fix.setLongitude(116.46);
		fix.setTime(System.currentTimeMillis());
		// A shadow's last known fix is what getLastKnownLocation(GPS_PROVIDER) returns to the app,
		// so no fix has to be simulated for the first load.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	@After
	public void tearDown() {
		server.stop();
		// Deleted after the test as well, so the next test class starts without this run's
		// history.
		ScreenUtil.deleteFiles(new File(CacheFileUtil.getShopHistoryDir()).getParent());
	}

	@Test
	public void tabListsTheCityShopsAndOpensOne() throws Exception {
		// Set before the tab is built. This is the only test here that reads the saved history
		// file back.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShopSearchActivity tab = tab(new Intent());
		ListView list = tab.findViewById(R.id.Shoplistview);
		// Waits on the last shop in the default order, so all four rows are in when the order is
		// checked.
		waitUntil(() -> visibleText(list).contains("意面工坊"));
		// (?s) lets .* run across line breaks, so this checks only the order of the four names in
		// the whole list text.
		assertTrue(visibleText(list).matches("(?s)蜀香川菜\\(三里屯店\\).*蜀香川菜\\(中关村店\\).*京味楼.*意面工坊.*"));
		assertFalse(visibleText(list).contains("粤港"));
		// Row 2 is the third shop in the order checked above. Its id must be 103, the extra
		// checked on the opened screen.
		list.performItemClick(list.getChildAt(2), 2, 2);
		ShopMainActivity shop = next(ShopMainActivity.class);
		assertEquals("103", shop.getIntent().getStringExtra("shopId"));
		JSONArray history = CacheFileUtil.readJsonArrayFile(new File(CacheFileUtil.getShopHistoryDir(), "seeShopList0.txt"));
		// The newest visit is appended at the end of the history array, so the last entry is the
		// shop just opened.
		assertEquals("103", history.getJSONObject(history.length() - 1).getString("shopId"));
	}

	@Test
	public void keywordSearchSuggestsListsAndRemembersOnlyHits() {
		ShopSearchActivity tab = tab(new Intent());
		ListView list = tab.findViewById(R.id.Shoplistview);
		waitUntil(() -> visibleText(list).contains("意面工坊"));
		// Clicked before the input is used, as a user would do before typing.
		tab.findViewById(R.id.RelativeLayoutNext).performClick();
		EditText input = tab.findViewById(R.id.InputText);
		// the user taps the box: it takes the focus
		shadowOf(tab).setCurrentFocus(input);
		input.setText("川");
		ViewGroup main = tab.findViewById(R.id.rl_shopSearchMain);
		// suggestions with their hits
		waitUntil(() -> ("\n" + visibleText(main)).contains("\n川菜\n2\n"));
		input.setText("京 味");
		enter(input);
		waitUntil(() -> !visibleText(list).contains("意面工坊") && visibleText(list).contains("京味楼"));
		input.setText("无此店");
		enter(input);
		// A keyword with no hits shows this toast and leaves no history entry.
		waitUntil(() -> tab.getString(R.string.main_activity_tip1).equals(latestToast()));
		// the emptied box lists the keywords that found shops
		tab.findViewById(R.id.RelativeLayoutNext).performClick();
		input.setText("");
		waitUntil(() -> ("\n" + visibleText(main)).contains("\n京味\n"));
		// Only keywords that found shops are remembered.
		assertFalse(visibleText(main).contains("无此店"));
	}

	@Test
	public void sortThenAreaFilterOrdersTheAreaShops() {
		ShopSearchActivity tab = tab(new Intent());
		ListView list = tab.findViewById(R.id.Shoplistview);
		waitUntil(() -> visibleText(list).contains("意面工坊"));
		tab.findViewById(R.id.ButtonSortType).performClick();
		// tap waits for the menu rows, since the menu list fills in after the button opens it.
		tap(tab.findViewById(R.id.lv_searchMenulistLevel1), 2);
		// After sorting by distance (menu item 2), the 0m shop comes before shop 101 at 3.1km.
		waitUntil(() -> visibleText(list).matches("(?s)京味楼.*三里屯店.*"));
		tab.findViewById(R.id.ButtonArea).performClick();
		tap(tab.findViewById(R.id.lv_searchMenulistLevel1), 1);
		// The first area (item 1), then its first sub-area (item 0). The button titles checked
		// below show that these are 朝阳区 and the distance sort.
		tap(tab.findViewById(R.id.lv_searchMenulistLevel2), 0);
		// The area filter keeps the chosen sort, and the shop outside the area drops out.
		waitUntil(() -> visibleText(list).matches("(?s)京味楼.*三里屯店.*") && !visibleText(list).contains("中关村"));
		assertEquals("朝阳区", ((TextView) tab.findViewById(R.id.ButtonArea)).getText().toString());
		assertEquals("距离最近", ((TextView) tab.findViewById(R.id.ButtonSortType)).getText().toString());
	}

	@Test
	public void lastPageStopsLoadMore() {
		// 4 shops plus 21 copies gives 25 in the city: a full first page of 20 and a second page
		// of 5.
		addShops(21);
		ShopSearchActivity tab = tab(new Intent());
		ListView list = tab.findViewById(R.id.Shoplistview);
		// getCount includes the footer view, so the footer count is subtracted to get the shop
		// rows.
		waitUntil(() -> list.getCount() - list.getFooterViewsCount() == 20);
		tab.findViewById(R.id.PullListFooter).performClick();
		// The footer click loads page 2. Because only 5 of the 20 came back, the footer then shows
		// that all shops are loaded.
		waitUntil(() -> list.getCount() - list.getFooterViewsCount() == 25);
		TextView footer = tab.findViewById(R.id.PullListFooterText);
		assertEquals("已全部加载", footer.getText().toString());
		tab.findViewById(R.id.PullListFooter).performClick();
		// A click on the footer of a finished list must start no request and show no toast.
		idle(500);
		assertEquals(25, list.getCount() - list.getFooterViewsCount());
		assertNull(latestToast());
		// the phone moves on: the list was built for the first fix and stays
		Location moved = new Location(LocationManager.GPS_PROVIDER);
		// The new fix has no coordinates set, so it is far from the first one. If the list were
		// rebuilt on a new fix, the count would change.
		moved.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(moved);
		idle(500);
		assertEquals(25, list.getCount() - list.getFooterViewsCount());
	}

	@Test
	public void nearbyShopsNearestFirstWithTheirMap() {
		addShops(21);
		NearShopActivity near = Robolectric.buildActivity(NearShopActivity.class).setup().get();
		ListView list = near.findViewById(R.id.NearShopList);
		waitUntil(() -> visibleText(list).contains("京味楼"));
		// Nearest first, each row with its distance from the setUp fix: 0m for the first shop,
		// 3.1km for shop 101.
		assertTrue(visibleText(list).matches("(?s)京味楼.*\n0m\n.*三里屯店.*\n3\\.1km\n.*"));
		// the user scrolls to the end of the first page: the next one follows
		list.setSelection(19);
		waitUntil(() -> list.getCount() - list.getFooterViewsCount() == 25);
		near.findViewById(R.id.RelativeLayoutNext).performClick();
		LocationActivity map = next(LocationActivity.class);
		// The map gets every shop loaded so far, both pages, as a parcelable list extra.
		assertEquals(25, map.getIntent().getParcelableArrayListExtra("ShopList").size());
		assertTrue(visibleText(map.findViewById(R.id.TitleBar)).contains("附近餐厅"));
		// 列表模式
		map.findViewById(R.id.RelativeLayoutNext).performClick();
		// The map's list-mode button closes the map and goes back to the list.
		assertTrue(map.isFinishing());
	}

	@Test
	public void nearbyWithoutLocationOffersTheSettings() {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// With both providers off the screen has no way to get a fix and shows a dialog at once.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		NearShopActivity near = Robolectric.buildActivity(NearShopActivity.class).setup().get();
		latestDialog().findViewById(R.id.DialogBtnConfirm).performClick();
		// Confirming the dialog starts the system location settings and closes the dialog.
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(near).getNextStartedActivity().getAction());
		assertFalse(latestDialog().isShowing());
	}

	@Test
	public void otherShopsOfTheGroupLeaveTheShopOut() {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ShopMainActivity.class).putExtra("shopId", "101");
		ShopMainActivity shop = Robolectric.buildActivity(ShopMainActivity.class, open).setup().get();
		View row = shop.findViewById(R.id.RelativeLayoutOtherShop);
		// The other-shops row only shows once the shop's data has loaded.
		waitUntil(() -> row.getVisibility() == View.VISIBLE);
		row.performClick();
		OtherShopActivity others = next(OtherShopActivity.class);
		ListView list = others.findViewById(R.id.Shoplistview);
		waitUntil(() -> visibleText(list).contains("中关村店"));
		// The group's list leaves out shop 101, the one it was opened from.
		assertFalse(visibleText(list).contains("三里屯店"));
	}

	/** The shop tab, as the tab bar opens it with the intent's extras. */
	private static ShopSearchActivity tab(Intent intent) {
		// EsTab 1 makes the tab bar open the shop tab. The tab is a child activity of the
		// LocalActivityManager, so it is fetched from there rather than from the controller.
		intent.setClass(RuntimeEnvironment.getApplication(), ToolBarActivity.class).putExtra("EsTab", 1);
		return (ShopSearchActivity) Robolectric.buildActivity(ToolBarActivity.class, intent).setup().get()
				.getLocalActivityManager().getCurrentActivity();
	}

	/** n more shops in the city, like 104. */
	private void addShops(int n) {
		for (int i = 0; i < n; i++) {
			// A deep copy, so changing the id does not change shop 104 or an earlier copy. Copies
			// are appended after the original shops.
			JsonObject shop = server.state().shop("104").deepCopy();
			// Ids run "900" to "909", then "9010" up to "90"+(n-1). All of them are distinct, and
			// they are set under the key "shopID".
			shop.addProperty("shopID", "90" + i);
			server.state().shops.add(shop);
		}
	}

	private static void tap(ListView list, int position) {
		// Waits until the row at position has been laid out, since getChildAt returns null until
		// then.
		waitUntil(() -> list.getChildCount() > position);
		// Position and id are passed alike, so the click reaches the listener with the row's
		// index.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	private static void enter(View input) {
		// A full press, down then up, so a listener that acts on either action sees it.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}
}
