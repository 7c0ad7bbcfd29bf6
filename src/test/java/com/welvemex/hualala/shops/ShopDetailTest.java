/*
 * Opens shop pages against a fresh stub server per test and checks what they show and where their
 * rows lead: calling, booking, offers, the map route and comment paging. Several tests edit the
 * server's shop data through server.state() before opening the page, so the reply carries the
 * change. openShop treats the page as loaded once its ScrollView turns VISIBLE.
 */
package com.welvemex.hualala.shops;

import static com.welvemex.hualala.host.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.welvemex.hualala.activity.LocationActivity;
import com.welvemex.hualala.activity.ShopMainActivity;
import com.welvemex.hualala.activity.ShopOfferDetailsActivity;
import com.welvemex.hualala.activity.UserCommentActivity;
import com.welvemex.hualala.host.HostRunner;
import com.welvemex.hualala.stubserver.StubServer;
import com.welvemex.xinladao.resource.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ShopDetailTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static ShopMainActivity openShop(String shopId) {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ShopMainActivity.class).putExtra("shopId", shopId);
		ShopMainActivity shop = Robolectric.buildActivity(ShopMainActivity.class, open).setup().get();
		// A page that never turns visible fails waitUntil after 15 s.
		waitUntil(() -> shop.findViewById(R.id.ScrollView).getVisibility() == View.VISIBLE);
		return shop;
	}

	@Test
	public void shopPageShowsItsInfoDialsAndBooks() {
		ShopMainActivity shop = openShop("101");
		String text = visibleText(shop.findViewById(R.id.ScrollView));
		for (String shown : new String[] { "蜀香川菜(三里屯店)", "朝阳区三里屯路19号", "010-64160001", "10:00-22:00", "最近订单320笔",
				"全单9折(酒水除外)", "满300送甜品一份", "座位保留15分钟。包间另收服务费。", "网友点评", "(2条)", "其他分店" }) {
			assertTrue(shown, text.contains(shown));
		}
		// With no device id set, the app reports that calling is unsupported. Once the
		// TelephonyManager shadow has an id, the same tap starts a dial intent for the shop's
		// number.
		shop.findViewById(R.id.BtnPhone).performClick();
		assertEquals("此设备不支持通话功能", latestToast());
		TelephonyManager phone = (TelephonyManager) shop.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("860000000000001");
		shop.findViewById(R.id.BtnPhone).performClick();
		assertEquals("tel:010-64160001", shadowOf(shop).getNextStartedActivity().getDataString());
		assertEquals(View.VISIBLE, shop.findViewById(R.id.BntOrder).getVisibility());
		shop.findViewById(R.id.BntOrder).performClick();
		Intent booking = shadowOf(shop).getNextStartedActivity();
		// Compared by class name; the booking intent carries the shop's two time rules.
		assertEquals("com.welvemex.hualala.activity.ChooseDateTableActivity", booking.getComponent().getClassName());
		assertEquals(2, booking.getParcelableArrayListExtra("timeRuleList").size());
	}

	/** Full-width letters, digits and signs show half-width; other characters stay as they are. */
	@Test
	public void noticeShowsFullWidthFormsHalfWidth() {
		// Set before openShop so the page loads this notice: （ ） ， and １ ０ become half-width,
		// while ￥ stays as it is.
		server.state().shop("101").getAsJsonObject("orderParams").addProperty("revNotice", "寿星（生日当天）送长寿面，限１份，￥０");
		String text = visibleText(openShop("101").findViewById(R.id.ScrollView));
		assertTrue(text, text.contains("寿星(生日当天)送长寿面,限1份,￥0"));
	}

	@Test
	public void closedAndNotYetOpenShopsHideBooking() {
		// Both shops' pages load, yet neither shows the booking button.
		assertEquals(View.GONE, openShop("203").findViewById(R.id.BntOrder).getVisibility());
		assertEquals(View.GONE, openShop("104").findViewById(R.id.BntOrder).getVisibility());
	}

	@Test
	public void promotionsRowOpensTheOfferPage() {
		openShop("101").findViewById(R.id.rel_promotional_info).performClick();
		ShopOfferDetailsActivity offer = next(ShopOfferDetailsActivity.class);
		WebView web = offer.findViewById(R.id.wv_shop_offer_details);
		String url = shadowOf(web).getLastLoadedUrl();
		// The offer page's URL starts with the shop id as its first query parameter, followed by
		// more parameters.
		assertTrue(url, url.startsWith("http://api.example/web/shop_offer?i=101&"));
		// The loading dialog stays up until onPageFinished, which is called by hand because
		// Robolectric's WebView loads nothing and so never reports a finished page. The idle then
		// lets the dismissal run.
		Dialog loading = latestDialog();
		assertTrue(loading.isShowing());
		// the page has loaded
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		idle(100);
		assertFalse(loading.isShowing());
	}

	@Test
	public void addressShowsTheShopOnTheMapAndFindsARoute() {
		openShop("101").findViewById(R.id.BtnAddress).performClick();
		LocationActivity map = next(LocationActivity.class);
		String popup = visibleText(map.findViewById(R.id.map_View));
		assertTrue(popup.contains("蜀香川菜(三里屯店)") && popup.contains("朝阳区三里屯路19号"));
		map.findViewById(R.id.RelativeLayoutNext).performClick();
		// With no map app installed, the tap only shows tip3. After one is installed through the
		// package manager shadow, the tap offers a chooser listing its label.
		assertEquals(map.getString(R.string.location_activity_tip3), latestToast());
		PackageInfo app = new PackageInfo();
		app.packageName = "com.example.maps";
		app.applicationInfo = new ApplicationInfo();
		app.applicationInfo.packageName = app.packageName;
		app.applicationInfo.nonLocalizedLabel = "示例地图";
		shadowOf(map.getPackageManager()).installPackage(app);
		map.findViewById(R.id.RelativeLayoutNext).performClick();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("示例地图", shadowOf(chooser).getItems()[0].toString());
		shadowOf(chooser).clickOnItem(0);
		// Choosing it starts an intent aimed at that package, with a geo: URI holding the shop's
		// coordinates to six decimals as both location and query.
		Intent route = shadowOf(map).getNextStartedActivity();
		assertEquals("com.example.maps", route.getPackage());
		assertEquals("geo:39.936500,116.454000?q=39.936500,116.454000", route.getDataString());
	}

	@Test
	public void commentsWithRepliesPageUpToTheLast() {
		// The 23 added to the shop's 2 comments make 25: a first page of 20 and a second of 5.
		for (int i = 0; i < 23; i++) {
			JsonObject comment = new JsonObject();
			comment.addProperty("itemID", String.valueOf(800 + i));
			comment.addProperty("userNickName", "食客" + i);
			comment.addProperty("content", "不错");
			server.state().shop("101").getAsJsonArray("comments").add(comment);
		}
		openShop("101").findViewById(R.id.RelativeLayout9).performClick();
		UserCommentActivity comments = next(UserCommentActivity.class);
		ListView list = comments.findViewById(R.id.CommentListView);
		// The footer row is subtracted so only comments are counted.
		waitUntil(() -> list.getCount() - list.getFooterViewsCount() == 20);
		String text = visibleText(list);
		assertTrue(text.contains("爱吃辣") && text.contains("鱼很嫩，辣度刚好。") && text.contains("[蜀香川菜]  谢谢好评！"));
		// back on the screen, the first page is loaded again
		leaveAndReturn(comments);
		waitUntil(() -> !latestDialog().isShowing());
		assertEquals(20, list.getAdapter().getCount() - list.getFooterViewsCount());
		comments.findViewById(R.id.PullListFooter).performClick();
		waitUntil(() -> list.getCount() - list.getFooterViewsCount() == 25);
		assertEquals("已全部加载", visibleText(comments.findViewById(R.id.PullListFooter)).trim());
		// With all 25 loaded, another footer tap opens no new loading dialog, so after 300 ms the
		// latest dialog is still this same object.
		Dialog lastLoading = latestDialog();
		comments.findViewById(R.id.PullListFooter).performClick();
		idle(300);
		assertSame(lastLoading, latestDialog());
	}
}
