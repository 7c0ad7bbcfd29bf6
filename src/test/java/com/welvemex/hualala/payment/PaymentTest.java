/*
 * Drives the order-confirmation, payment and eater-details screens against the stub server as the
 * logged-in demo user. setUp sets a fixed server time, clears static app flags, logs in through
 * the server's state and stores a user; tearDown puts those statics back. The tests reach a
 * confirmation through BookingTest's booking helpers and act on it. They then check both the
 * screens and the server's stored balances and orders.
 */
package com.welvemex.hualala.payment;

import static com.welvemex.hualala.host.TestSupport.latestDialog;
import static com.welvemex.hualala.host.TestSupport.latestToast;
import static com.welvemex.hualala.host.TestSupport.next;
import static com.welvemex.hualala.host.TestSupport.visibleText;
import static com.welvemex.hualala.host.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.welvemex.hualala.activity.AlixActivity;
import com.welvemex.hualala.activity.ChooseMenuActivityV2;
import com.welvemex.hualala.activity.EaterInfoActivity;
import com.welvemex.hualala.activity.LoginActivity;
import com.welvemex.hualala.activity.OrderConfirmationInfoActivity;
import com.welvemex.hualala.activity.OrderFinishActivity;
import com.welvemex.hualala.bean.UserInfo;
import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.booking.BookingTest;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.host.HostRunner;
import com.welvemex.hualala.host.TestSupport;
import com.welvemex.hualala.net.SecurePayer;
import com.welvemex.hualala.stubserver.Reply;
import com.welvemex.hualala.stubserver.StubServer;
import com.welvemex.hualala.ui.ConfirmDialog;
import com.welvemex.hualala.ui.widget.WheelView;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.xinladao.resource.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Jobs 14-16: confirm an order from the menu's 去结算 as the logged-in demo user, pay it, and the finished order. */
@RunWith(HostRunner.class)
@Config(qualifiers = "h1600dp")
public class PaymentTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// A fixed server time, so lead-time checks against the 11:10 slot come out the same on
		// every run.
		Reply.fixedNow = "20300102100500";
		// These are static fields, so a value left by one test would carry into the next; tearDown
		// resets the ones this class turns on.
		AppConfig.isMenuListMode = AppConfig.isMenuChanged = AppConfig.openOftenOrderOnResume = WheelView.showTip = false;
		server = TestSupport.startServer();
		// The server's state is changed directly to log demo_user in, and the token it returns is
		// stored as the app's access token.
		AppPrefs.setOauthAccessToken(server.state().login(server.state().findUser("demo_user")));
		AppConfig.isUserLoggedIn = true;
		UserInfo.saveUser(new UserInfo());
	}

	@After
	public void tearDown() {
		Reply.fixedNow = null;
		AppConfig.isUserLoggedIn = false;
		AppConfig.checkPayStatusOnResume = false;
		SecurePayer.setPaid(false);
		server.stop();
	}

	/** The shop's menu, booked from its page for 2030-01-02 at the first slot, 4人. */
	private static ChooseMenuActivityV2 menu(String shopId, String shopName) {
		return BookingTest.confirm(BookingTest.book(shopId, shopName));
	}

	/** 去结算 with the dish: the order confirmation it opens, loaded. */
	private static ActivityController<OrderConfirmationInfoActivity> confirm(ChooseMenuActivityV2 menu, String dish) {
		BookingTest.checkout(menu, dish);
		ActivityController<OrderConfirmationInfoActivity> c = Robolectric.buildActivity(OrderConfirmationInfoActivity.class,
				BookingTest.started()).setup();
		// The confirmation is ready when either the pay row shows or a ConfirmDialog appears. The
		// second case covers a rejected slot, which otherwise would wait out the 15 s limit.
		waitUntil(() -> c.get().findViewById(R.id.rel_confirmation_pay).isShown() || latestDialog() instanceof ConfirmDialog);
		return c;
	}

	/** 京味楼's 涮羊肉 (1,288, more than balance and credit cover): its confirmation. */
	private static ActivityController<OrderConfirmationInfoActivity> bigOrder() {
		return confirm(menu("103", "京味楼"), "涮羊肉");
	}

	/** Pays on the confirmation and comes back to it from the payment service. */
	private static void payOnline(ActivityController<OrderConfirmationInfoActivity> c) {
		// Needs a confirmation built by confirm. After the tap, the next started activity must be
		// AlixActivity and the one after it the application-settings screen.
		c.get().findViewById(R.id.btn_pay_ok).performClick();
		AlixActivity alix = next(AlixActivity.class);
		// a device that takes apps from outside the market only after the user allows it
		assertEquals(Settings.ACTION_APPLICATION_SETTINGS, BookingTest.started().getAction());
		// The confirmation is paused and stopped as if covered by the payment screen. It is
		// brought back only after AlixActivity finishes, so its restart, start and resume run as
		// on a real return.
		c.pause().stop();
		waitUntil(alix::isFinishing);
		c.restart().start().resume();
	}

	/** The order booked last (the highest id). */
	@SuppressWarnings("unchecked")
	private Map<String, String> lastOrder() {
		// Order ids are compared as integers, so "10" ranks above "9"; get() throws if the server
		// holds no orders.
		return ((List<Map<String, String>>) server.state().ext.get("orders")).stream()
				.max(Comparator.comparingInt(o -> Integer.parseInt(o.get("orderID")))).get();
	}

	private static String shown(android.app.Activity a) {
		return visibleText(a.getWindow().getDecorView());
	}

	@Test
	public void confirmationShowsTheOrderAndItsDiscount() {
		OrderConfirmationInfoActivity a = confirm(menu("101", "蜀香川菜(三里屯店)"), "水煮鱼").get();
		String text = shown(a);
		// 7.8 is a tenth of the 78 dish price.
		assertTrue(text, text.contains("蜀香川菜(三里屯店)") && text.contains("11:10  4人") && text.contains("省7.8元"));
		a.findViewById(R.id.rel_have_chose).performClick();
		assertTrue(shown(a), shown(a).contains("招牌菜(1)\n水煮鱼\n78元 x 1"));
	}

	@Test
	public void theRemarkLeftByATapThenAPauseKeepsTheScreen() {
		ActivityController<OrderConfirmationInfoActivity> c = confirm(menu("101", "蜀香川菜(三里屯店)"), "水煮鱼");
		c.get().findViewById(R.id.et_eater_notice).requestFocus();
		c.get().findViewById(R.id.rel_have_chose).performClick(); // a tap elsewhere clears the remark's focus
		// Pausing and resuming with the remark unfocused must leave the screen's content in place.
		c.pause().resume();
		assertTrue(shown(c.get()), shown(c.get()).contains("水煮鱼"));
	}

	@Test
	public void aTimeInsideTheShopsLeadTimeShowsTheServersDialog() {
		ChooseMenuActivityV2 menu = menu("101", "蜀香川菜(三里屯店)");
		Reply.fixedNow = "20300102103000"; // choosing took 25 minutes: 11:10 is no longer an hour ahead
		confirm(menu, "水煮鱼");
		assertTrue(visibleText(latestDialog().getWindow().getDecorView()).contains("请选择就餐时间大于当前时间60分钟"));
	}

	/** 11:10 lies in shop 101's just-eat hours, so 闪吃 is offered and sent with the payment. */
	@Test
	public void anOrderPaidByBalanceReachesTheFinishedScreenWithItsRewards() {
		OrderConfirmationInfoActivity a = confirm(menu("101", "蜀香川菜(三里屯店)"), "水煮鱼").get();
		assertTrue(a.findViewById(R.id.cb_shanchi).isShown());
		assertTrue(shown(a), shown(a).contains("需就餐时间60分钟前预订"));
		a.findViewById(R.id.cb_shanchi).performClick();
		// The 78 dish less its 7.8 discount is 70.20, which the finished screen waits for. Taken
		// from the 200.00 balance that the failure test finds untouched, it leaves 129.80.
		a.findViewById(R.id.btn_pay_ok).performClick();
		OrderFinishActivity f = next(OrderFinishActivity.class);
		waitUntil(() -> shown(f).contains("70"));
		assertEquals("129.80", server.state().findUser("demo_user").ext.get("cashBalance"));
		assertEquals("2", lastOrder().get("justEat"));
	}

	/** Balance and the credit line pay first; what they leave open is paid online. */
	@Test
	public void creditThenThePaymentServicePayTheRestAndTheOrderIsFinished() {
		ActivityController<OrderConfirmationInfoActivity> c = bigOrder();
		String text = shown(c.get());
		assertTrue(text, text.contains("订餐送果盘") && !text.contains("不使用优惠"));
		assertTrue(text, text.contains("可用额度500元  (透支后30天内需还款)") && text.contains("500元"));
		// Makes the payment service answer paid; tearDown sets it back, so the failure test gets
		// the unpaid answer.
		SecurePayer.setPaid(true);
		payOnline(c);
		OrderFinishActivity f = next(OrderFinishActivity.class);
		waitUntil(() -> shown(f).contains("1288") && shown(f).contains("¥\n120")); // the rewards come with the confirmPaySuccess reply
		assertTrue(shown(f), shown(f).contains("24") && shown(f).contains("120"));
		// The whole 500 credit line is used up by the 1288 order.
		assertEquals("0.00", server.state().findUser("demo_user").ext.get("availableQuota"));
	}

	@Test
	public void theRestPaidOnlineAndAnsweredUnpaidShowsTheFailureTip() {
		payOnline(bigOrder());
		String failed = RuntimeEnvironment.getApplication().getString(R.string.pay_failed);
		// With SecurePayer left unpaid, the app shows pay_failed, and the cash balance still reads
		// 200.00, so nothing was taken from it.
		waitUntil(() -> failed.equals(latestToast()));
		assertEquals("200.00", server.state().findUser("demo_user").ext.get("cashBalance"));
	}

	@Test
	public void theOnlinePartAsksForALoginFirst() {
		OrderConfirmationInfoActivity a = bigOrder().get();
		// Logged out only after the confirmation loaded, so the pay tap itself must ask for the
		// login.
		AppConfig.isUserLoggedIn = false;
		a.findViewById(R.id.btn_pay_ok).performClick();
		LoginActivity login = next(LoginActivity.class);
		assertEquals(1, login.getIntent().getIntExtra("typeInput", 0));
		// The login screen carries the order just booked, matched by its orderKey against the
		// server's newest order.
		assertEquals(lastOrder().get("orderKey"), ((UserOrder) login.getIntent().getParcelableExtra("UserOrder")).getOrderKey());
	}

	@Test
	public void eaterDetailsAreChecked() {
		UserOrder order = new UserOrder();
		EaterInfoActivity e = Robolectric.buildActivity(EaterInfoActivity.class, new Intent().putExtra("UserOrder", order)).setup().get();
		EditText name = (EditText) e.findViewById(R.id.OrderUserEditName);
		EditText phone = (EditText) e.findViewById(R.id.OrderUserEditPhone);
		// Empty fields give tip8, a 21-character name gives tip2, an empty name with a phone gives
		// tip1, and a phone beginning with 12 gives tip4.
		e.findViewById(R.id.RelativeLayoutNext).performClick();
		assertEquals(e.getString(R.string.order_confirmation_user_activity_tip8), latestToast());
		name.setText("123456789012345678901");
		e.findViewById(R.id.OrderUserRbWoman).performClick();
		phone.setText("13800138000");
		e.findViewById(R.id.RelativeLayoutNext).performClick();
		assertEquals(e.getString(R.string.order_confirmation_user_activity_tip2), latestToast());
		name.setText("");
		e.findViewById(R.id.RelativeLayoutNext).performClick();
		assertEquals(e.getString(R.string.order_confirmation_user_activity_tip1), latestToast());
		name.setText("李四");
		phone.setText("12800138000");
		e.findViewById(R.id.RelativeLayoutNext).performClick();
		assertEquals(e.getString(R.string.order_confirmation_user_activity_tip4), latestToast());
		phone.setText("13900139000");
		e.findViewById(R.id.RelativeLayoutNext).performClick();
		// Valid details finish the screen. It hands the order back in its result intent with the
		// name and the woman button's sex value "0".
		waitUntil(e::isFinishing);
		UserOrder back = shadowOf(e).getResultIntent().getParcelableExtra("UserOrder");
		assertEquals("李四", back.getUserName());
		assertEquals("0", back.getUserSex());
	}
}
