/*
 * Checks the user centre and the screens it opens (orders, vouchers, shop vouchers, balance,
 * points and personal info) against a StubServer. login() writes the token, account, password,
 * flag and user that the login screen would leave, without going through that screen. centre()
 * opens the tab bar on tab 2 and drains the intents started so far, so started() and next() only
 * see what the test itself starts. The centre's action rows get ids counted from 0x7777. tap()
 * waits for the centre to load and clicks row n: 0 all orders, 1 orders to pay, 3 vouchers, 4
 * points, 5 balance, 6 shop vouchers.
 */
package com.welvemex.hualala.usercentre;

import static com.welvemex.hualala.host.TestSupport.latestDialog;
import static com.welvemex.hualala.host.TestSupport.leaveAndReturn;
import static com.welvemex.hualala.host.TestSupport.next;
import static com.welvemex.hualala.host.TestSupport.visibleText;
import static com.welvemex.hualala.host.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welvemex.hualala.activity.LoginActivity;
import com.welvemex.hualala.activity.OrderConfirmationInfoActivity;
import com.welvemex.hualala.activity.OrderDetailActivity;
import com.welvemex.hualala.activity.OtherShopActivity;
import com.welvemex.hualala.activity.PersoninfoActivity;
import com.welvemex.hualala.activity.ShopMainActivity;
import com.welvemex.hualala.activity.ShopVoucherDetailsActivity;
import com.welvemex.hualala.activity.ToolBarActivity;
import com.welvemex.hualala.activity.UserCenterActivity;
import com.welvemex.hualala.activity.UserCenterAllOrderActivity;
import com.welvemex.hualala.activity.UserCenterBalanceActivity;
import com.welvemex.hualala.activity.UserCenterShopVoucherActivity;
import com.welvemex.hualala.activity.UserCenterVoucherActivity;
import com.welvemex.hualala.bean.UserInfo;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.host.HostRunner;
import com.welvemex.hualala.host.TestSupport;
import com.welvemex.hualala.stubserver.State;
import com.welvemex.hualala.stubserver.StubServer;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.xinladao.resource.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Jobs 21 to 25: the user centre, orders, vouchers, shop vouchers, balance and points. */
@RunWith(HostRunner.class)
public class UserCentreTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
	}

	@After
	public void tearDown() {
		// The flag is a static field. If it were not cleared here it would carry into the next
		// test, and a logged-out centre would then be wrong.
		AppConfig.isUserLoggedIn = false;
		server.stop();
	}

	/** What the login screen leaves behind: the token, the account, the flag and the user. */
	private void login(String account, String token) {
		// The account must exist on the server, or u is null and the next lines fail.
		State.User u = server.state().findUser(account);
		// With a null token the server logs the user in and issues a valid token. Any other value
		// is stored as it is; "expired" is used to get a token the server does not accept.
		AppPrefs.setOauthAccessToken(token != null ? token : server.state().login(u));
		AppPrefs.setUserAccount(account);
		// The password comes from the server's record of the account, so it matches what the app
		// would send.
		AppPrefs.setUserPassword(u.userLoginPWD);
		AppConfig.isUserLoggedIn = true;
		UserInfo user = new UserInfo();
		user.setNickname(u.nickname);
		// Only the nickname is set. The centre's loaded view shows the nickname, and the first
		// centre test asserts it.
		UserInfo.saveUser(user);
	}

	/** The main tabs opened on tab 2, the user centre. */
	private static UserCenterActivity centre() {
		ToolBarActivity tabs = Robolectric.buildActivity(ToolBarActivity.class,
				new Intent().putExtra("EsTab", 2)).setup().get();
		// Gives the tab bar time to start its tabs before the queue is drained.
		TestSupport.idle(200);
		// getNextStartedActivity removes and returns one intent per call, so the empty loop runs
		// until the queue is empty.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		return (UserCenterActivity) tabs.getLocalActivityManager().getCurrentActivity();
	}

	/** The centre loaded for a logged-in user; tapping row n (the centre's action index). */
	private static UserCenterActivity tap(UserCenterActivity c, int n) {
		// The ScrollView only shows once the user's data has loaded. The rows depend on that data,
		// so they exist only after it.
		waitUntil(() -> c.findViewById(R.id.ScrollView).getVisibility() == View.VISIBLE);
		// The row for action n has id 0x7777 + n. A row the centre did not create gives null here,
		// and the click then throws.
		c.findViewById(0x7777 + n).performClick();
		return c;
	}

	private static Intent started() {
		// A one-element array lets the lambda store the intent it polled.
		Intent[] i = new Intent[1];
		// Each poll removes the intent it returns, so the first non-null one is kept and later
		// calls see only newer intents.
		waitUntil(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return i[0];
	}

	private static int count(ListView list) {
		// The list has header or footer views, so its adapter is a HeaderViewListAdapter. The
		// count of the wrapped adapter leaves those views out and counts data rows only.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static String row(ListView list, int i) {
		// Builds row i anew through the outer adapter, with no view to reuse. Positions count any
		// header views first.
		return visibleText(list.getAdapter().getView(i, null, list));
	}

	private static void assertShows(String shown, String... parts) {
		for (String part : parts) {
			// The whole shown text is the failure message, so a missing part shows what was there
			// instead.
			assertTrue(shown, shown.contains(part));
		}
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/** Jobs 26 and 27: the personal info opens from the centre; logging out clears the account and goes home. */
	@Test
	public void personalInfoOpensAndLoggingOutClearsTheAccount() {
		login("demo_user", null);
		UserCenterActivity c = centre();
		waitUntil(() -> c.findViewById(R.id.ScrollView).getVisibility() == View.VISIBLE);
		// The edit area opens personal info as a started intent, not as a built activity.
		c.findViewById(R.id.FrameLayoutEditUser).performClick();
		assertEquals(PersoninfoActivity.class.getName(), started().getComponent().getClassName());
		// In the centre, this button logs out and asks for confirmation first.
		c.findViewById(R.id.RelativeLayoutNext).performClick();
		TestSupport.latestDialog().findViewById(R.id.DialogBtnConfirm).performClick();
		assertNull(AppPrefs.getUserAccount());
		assertNull(AppPrefs.getUserPassword());
		assertFalse(AppConfig.isUserLoggedIn);
		Intent home = started();
		assertEquals(ToolBarActivity.class.getName(), home.getComponent().getClassName());
		// After logout the tab bar is started on tab 0.
		assertEquals(0, home.getIntExtra("EsTab", -1));
	}

	@Test
	public void centreOffersLoginThenShowsCountsAndOpensTheOnlyOrderToPay() {
		UserCenterActivity out = centre();
		// Without a login the centre shows the login prompt in place of the user's data.
		assertEquals(View.VISIBLE, out.findViewById(R.id.RelativeLayoutLogin).getVisibility());
		out.findViewById(R.id.LoginBtn).performClick();
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

		login("demo_user", null);
		// Row 1 is the orders to pay.
		UserCenterActivity c = tap(centre(), 1);
		assertShows(visibleText(c.findViewById(R.id.ScrollView)), "小吃货", "全部订单", "待付款\n1\n", "待就餐\n1\n",
				"通用代金券\n50元", "商家代金券\n120元", "积分\n120分", "账户余额\n200元");
		// one order to pay: its detail opens without the list
		OrderDetailActivity detail = next(OrderDetailActivity.class);
		waitUntil(() -> detail.findViewById(R.id.ScrollView).getVisibility() == View.VISIBLE);
		assertShows(visibleText(detail.findViewById(R.id.ScrollView)), "蜀香川菜(三里屯店)", "订单号：1001", "水煮鱼\n78元 x 1", "4人");
		// an order to pay goes on to its confirmation
		detail.findViewById(R.id.RelativeLayoutNext).performClick();
		OrderConfirmationInfoActivity pay = next(OrderConfirmationInfoActivity.class);
		waitUntil(() -> pay.findViewById(R.id.rel_confirmation_pay).isShown());
		assertShows(visibleText(pay.getWindow().getDecorView()), "蜀香川菜(三里屯店)", "154");
		// The confirmation of an existing order offers no way to change the menu.
		assertFalse(visibleText(pay.getWindow().getDecorView()).contains("修改菜单"));
	}

	@Test
	public void centreWithAStaleTokenOffersRetry() {
		login("demo_user", "expired");
		UserCenterActivity c = centre();
		// A token the server refuses ends in the retry tip rather than the user's data.
		waitUntil(() -> c.findViewById(R.id.LoadFailTip).getVisibility() == View.VISIBLE);
	}

	@Test
	public void ordersListAllAndAnOrderShowsItsDetailAndShop() {
		login("demo_user", null);
		tap(centre(), 0);
		UserCenterAllOrderActivity orders = next(UserCenterAllOrderActivity.class);
		ListView list = (ListView) orders.findViewById(R.id.allorderlistview);
		// The demo user has 4 orders. The title shows the same count.
		waitUntil(() -> count(list) == 4);
		assertEquals("全部订单(4)", text(orders.findViewById(R.id.order)));
		assertShows(row(list, 0), "蜀香川菜(三里屯店)", "待付款", "4人", "154元");
		assertShows(row(list, 3), "粤港茶餐厅", "已退订", "88元", "退款：44元");

		// Row 1 is order 1002 of shop 103, the shop the detail's name row opens.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		OrderDetailActivity detail = next(OrderDetailActivity.class);
		waitUntil(() -> detail.findViewById(R.id.ScrollView).getVisibility() == View.VISIBLE);
		assertShows(visibleText(detail.findViewById(R.id.ScrollView)), "京味楼", "836152", "张三   先生   13800138000",
				"2人", "98", "订单号：1002", "北京烤鸭", "朝阳区建国门外大街1号", "010-65050003");
		detail.findViewById(R.id.RelativeLayoutShopName).performClick();
		Intent shop = started();
		assertEquals(ShopMainActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("103", shop.getStringExtra("shopId"));
	}

	@Test
	public void aUserWithoutOrdersSeesNoCountsAndTheEmptyPrompt() {
		server.state().addUser("fresh_user", "13900000001", "abc123");
		login("fresh_user", null);
		UserCenterActivity c = tap(centre(), 0);
		// A user without orders gets no row for orders to pay, so the id finds nothing.
		assertNull(c.findViewById(0x7777 + 1));
		UserCenterAllOrderActivity orders = next(UserCenterAllOrderActivity.class);
		waitUntil(() -> visibleText(orders.getWindow().getDecorView()).contains("您还没有订单"));
		// An empty result hides the list and shows the prompt text in its place.
		assertEquals(View.GONE, orders.findViewById(R.id.allorderlistview).getVisibility());
	}

	/** The demo user with 18 orders in all, on the all-orders screen showing its first page of 15. */
	@SuppressWarnings("unchecked")
	private UserCenterAllOrderActivity firstPageOf18Orders() {
		login("demo_user", null);
		UserCenterActivity c = centre();
		waitUntil(() -> c.findViewById(R.id.ScrollView).getVisibility() == View.VISIBLE);
		// The orders are added after the centre has loaded, so the centre's counts still come from
		// the first 4 orders.
		List<Map<String, String>> all = (List<Map<String, String>>) server.state().ext.get("orders");
		for (int i = 0; i < 14; i++) {
			Map<String, String> copy = new HashMap<>(all.get(2));
			// 14 copies of order index 2 with ids "200" to "2013" give 18 orders: a full first
			// page of 15 and a second page of 3.
			copy.put("orderID", "20" + i);
			all.add(copy);
		}
		tap(c, 0);
		UserCenterAllOrderActivity orders = next(UserCenterAllOrderActivity.class);
		ListView list = (ListView) orders.findViewById(R.id.allorderlistview);
		waitUntil(() -> count(list) == 15);
		return orders;
	}

	@Test
	public void theLastPageOfOrdersEndsTheList() {
		UserCenterAllOrderActivity orders = firstPageOf18Orders();
		ListView list = (ListView) orders.findViewById(R.id.allorderlistview);
		// For the footer position, HeaderViewListAdapter returns the footer view itself rather
		// than a new view, so this click and the later text check use the shown footer.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.findViewById(R.id.PullListFooter).performClick();
		waitUntil(() -> count(list) == 18);
		assertEquals("全部订单(18)", text(orders.findViewById(R.id.order)));
		// Page 2 brought 3 orders, fewer than a page, so the footer no longer offers to load more.
		assertTrue(visibleText(footer), !visibleText(footer).contains("加载更多"));
	}

	/** Orders gone before the next page is asked for: that page is empty, the shown orders stay. */
	@Test
	@SuppressWarnings("unchecked")
	public void anEmptyLaterPageKeepsTheOrdersShown() {
		UserCenterAllOrderActivity orders = firstPageOf18Orders();
		ListView list = (ListView) orders.findViewById(R.id.allorderlistview);
		((List<Map<String, String>>) server.state().ext.get("orders")).subList(15, 18).clear();
		orders.findViewById(R.id.PullListFooter).performClick();
		// Waits for the loading dialog to close, which means the empty reply has been handled.
		waitUntil(() -> !latestDialog().isShowing());
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(15, count(list));
		// The title follows the 15 orders shown, not the 18 the first page reported.
		assertEquals("全部订单(15)", text(orders.findViewById(R.id.order)));
	}

	@Test
	public void vouchersShowAvailableThenUsed() {
		login("demo_user", null);
		tap(centre(), 3);
		UserCenterVoucherActivity vouchers = next(UserCenterVoucherActivity.class);
		ListView list = (ListView) vouchers.findViewById(R.id.userVoucherListView);
		waitUntil(() -> count(list) == 2);
		// The total counts only the usable vouchers.
		assertEquals("代金券共计：50元", text(vouchers.findViewById(R.id.VoucherTextView)));
		assertShows(row(list, 0), "蜀香川菜(三里屯店)", "30元", "可使用");

		// The used tab reloads the list with the one used voucher.
		vouchers.findViewById(R.id.ButtonUsed).performClick();
		waitUntil(() -> count(list) == 1);
		assertShows(row(list, 0), "粤港茶餐厅", "10元", "已使用");
		// back on the screen, the chosen tab is loaded again
		leaveAndReturn(vouchers);
		waitUntil(() -> !latestDialog().isShowing());
		assertEquals(1, count(list));
		assertShows(row(list, 0), "粤港茶餐厅", "已使用");
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aShopVoucherOpensItsPageAndUseOpensTheChainsShops() {
		login("demo_user", null);
		UserCenterActivity c = centre();
		waitUntil(() -> c.findViewById(R.id.ScrollView).getVisibility() == View.VISIBLE);
		// a voucher without a date
		((List<Map<String, String>>) server.state().findUser("demo_user").ext.get("shopVouchers")).get(1).put("validUntilDate", "0");
		tap(c, 6);
		UserCenterShopVoucherActivity vouchers = next(UserCenterShopVoucherActivity.class);
		ListView list = (ListView) vouchers.findViewById(R.id.userVoucherListView);
		waitUntil(() -> count(list) == 2);
		assertEquals("商家代金券共计：120元", text(vouchers.findViewById(R.id.VoucherTextView)));
		assertShows(row(list, 0), "蜀香川菜(三里屯店)", "满200元可用", "2张");
		// a row shown again for the dateless voucher shows no date of the row before
		assertEquals(row(list, 1), visibleText(list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list)));
		leaveAndReturn(vouchers);
		waitUntil(() -> !latestDialog().isShowing());
		assertEquals(2, count(list));

		list.getAdapter().getView(0, null, list).performClick();
		ShopVoucherDetailsActivity page = next(ShopVoucherDetailsActivity.class);
		String url = shadowOf((WebView) page.findViewById(R.id.wv_shop_offer_details)).getLastLoadedUrl();
		// The page is loaded in a WebView whose URL carries the voucher's id and value. A shadow
		// WebView records the URL it was given to load.
		assertTrue(url, url.contains("/web/shop_voucher?i=SV1&c=50&"));
		page.findViewById(R.id.RelativeLayoutNext).performClick();
		Intent shops = started();
		assertEquals(OtherShopActivity.class.getName(), shops.getComponent().getClassName());
		// The voucher's use button opens the other shops of the chain, found by its group id.
		assertEquals("10", shops.getStringExtra("groupID"));
	}

	@Test
	public void balanceShowsRecordsAndCreditLineAndPointsShowTheirs() {
		login("demo_user", null);
		// The centre is kept so that points (row 4) can be opened from the same centre below.
		UserCenterActivity c = tap(centre(), 5);
		UserCenterBalanceActivity balance = next(UserCenterBalanceActivity.class);
		ListView list = (ListView) balance.findViewById(R.id.userBalanceListView);
		waitUntil(() -> count(list) == 3);
		assertEquals("账户余额：200元", text(balance.findViewById(R.id.userBalanceTextView)));
		// The credit line shows the limit and the repayment days together.
		assertEquals("可用额度500元(透支30天内需还款)", text(balance.findViewById(R.id.userCreditAmountNum)));
		// Rows start with the shop name and the signed amount, so the first record is a 50 yuan
		// spend.
		assertTrue(row(list, 0), row(list, 0).startsWith("蜀香川菜(中关村店)\n-50元\n"));

		c.findViewById(0x7777 + 4).performClick();
		UserCenterBalanceActivity points = next(UserCenterBalanceActivity.class);
		ListView pointList = (ListView) points.findViewById(R.id.userBalanceListView);
		waitUntil(() -> count(pointList) == 2);
		assertEquals("我的积分：120分", text(points.findViewById(R.id.userBalanceTextView)));
		assertTrue(row(pointList, 0), row(pointList, 0).startsWith("消费返积分\n80分\n"));

		// Logging in again as a new user with no records overwrites the prefs the first login
		// wrote.
		server.state().addUser("new_user", "13912345678", "pass123");
		login("new_user", null);
		tap(centre(), 5);
		UserCenterBalanceActivity none = next(UserCenterBalanceActivity.class);
		TextView credit = none.findViewById(R.id.userCreditAmountNum);
		// The credit text is empty until the data arrives, so waiting for any text means the data
		// has loaded.
		waitUntil(() -> text(credit).length() > 0);
		assertEquals("可用额度0元(透支0天内需还款)", text(credit));
		// With no balance records the prompt shows, and the credit line reads 0 for both the limit
		// and the days.
		assertEquals(View.VISIBLE, none.findViewById(R.id.TextViewUserBalancePrompt).getVisibility());
	}
}
