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
import android.widget.EditText;

import com.welvemex.hualala.activity.AlixActivity;
import com.welvemex.hualala.activity.EaterInfoActivity;
import com.welvemex.hualala.activity.LoginActivity;
import com.welvemex.hualala.activity.OrderConfirmationInfoActivity;
import com.welvemex.hualala.activity.OrderFinishActivity;
import com.welvemex.hualala.bean.UserFood;
import com.welvemex.hualala.bean.UserFoodUnit;
import com.welvemex.hualala.bean.UserInfo;
import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.host.HostRunner;
import com.welvemex.hualala.host.TestSupport;
import com.welvemex.hualala.net.SecurePayer;
import com.welvemex.hualala.stubserver.State;
import com.welvemex.hualala.stubserver.StubServer;
import com.welvemex.hualala.ui.ConfirmDialog;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.xinladao.resource.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Jobs 14-16: confirm an order, pay it, and the finished order. */
@RunWith(HostRunner.class)
public class PaymentTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		State.User u = server.state().findUser("demo_user");
		AppPrefs.setOauthAccessToken(server.state().login(u));
		AppConfig.isDebugEnabled = true;
		UserInfo.saveUser(new UserInfo());
	}

	@After
	public void tearDown() {
		AppConfig.isDebugEnabled = false;
		AppConfig.isNetworkTest = false;
		SecurePayer.setPaid(false);
		server.stop();
	}

	/** An order of shop 101 (9折) for tomorrow 18:30, as the dish screen hands it on. */
	@SuppressWarnings("unchecked")
	private ActivityController<OrderConfirmationInfoActivity> confirm(String foodAmount, long at) {
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date(at));
		String time = new SimpleDateFormat("HHmm").format(new Date(at));
		Map<String, String> o = new HashMap<String, String>();
		o.put("orderKey", "K900");
		o.put("orderID", "900");
		o.put("orderStatus", "10");
		o.put("shopID", "101");
		o.put("dateValue", day);
		o.put("orderTime", time);
		o.put("person", "2");
		o.put("foodAmount", foodAmount);
		o.put("orderTotal", foodAmount);
		((List<Map<String, String>>) server.state().ext.computeIfAbsent("orders", k -> new ArrayList<Map<String, String>>())).add(o);
		UserOrder order = new UserOrder();
		order.setOrderFields(o);
		order.setOrderSnapshot(time);
		// one dish as the menu adds it: base price 68, current price 78
		UserFood dish = new UserFood();
		dish.setFoodName("水煮鱼");
		dish.setFoodDescription("招牌菜");
		UserFoodUnit unit = new UserFoodUnit();
		unit.setPrice(68);
		unit.setQuantity(78);
		unit.setCount(1);
		dish.getUserFoodUnits().add(unit);
		order.getFoods().add(dish);
		ActivityController<OrderConfirmationInfoActivity> c = Robolectric.buildActivity(OrderConfirmationInfoActivity.class,
				new Intent().putExtra("UserOrder", order).putExtra("beforeView", 9)).setup();
		waitUntil(() -> c.get().findViewById(R.id.rel_confirmation_pay).isShown() || latestDialog() instanceof ConfirmDialog);
		return c;
	}

	/** Tomorrow at 18:30. */
	private static long tomorrow() {
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.add(java.util.Calendar.DAY_OF_MONTH, 1);
		c.set(java.util.Calendar.HOUR_OF_DAY, 18);
		c.set(java.util.Calendar.MINUTE, 30);
		return c.getTimeInMillis();
	}

	private static String shown(android.app.Activity a) {
		return shown(a.getWindow().getDecorView());
	}

	private static String shown(android.view.View v) {
		return visibleText(v);
	}

	@Test
	public void confirmationShowsTheOrderAndItsDiscount() {
		OrderConfirmationInfoActivity a = confirm("200.00", tomorrow()).get();
		String text = shown(a);
		assertTrue(text, text.contains("蜀香川菜(三里屯店)"));
		assertTrue(text, text.contains("18:30  2人"));
		assertTrue(text, text.contains("省20元"));
		assertTrue(text, text.contains("200元"));
		a.findViewById(R.id.rel_have_chose).performClick();
		assertTrue(shown(a), shown(a).contains("招牌菜(1)\n水煮鱼\n78元 x 1"));
	}

	@Test
	public void aTimeInsideTheShopsLeadTimeShowsTheServersDialog() {
		confirm("200.00", System.currentTimeMillis() + 10 * 60000L);
		assertTrue(shown(latestDialog().getWindow().getDecorView()), shown(latestDialog().getWindow().getDecorView()).contains("请选择就餐时间大于当前时间60分钟"));
	}

	@Test
	public void anOrderPaidByBalanceReachesTheFinishedScreenWithItsRewards() {
		OrderConfirmationInfoActivity a = confirm("50.00", tomorrow()).get();
		a.findViewById(R.id.btn_pay_ok).performClick();
		OrderFinishActivity f = next(OrderFinishActivity.class);
		waitUntil(() -> !f.findViewById(R.id.RelativeLayoutOrderFinishRewardInfo).isShown() || shown(f).contains("45"));
		assertTrue(shown(f), shown(f).contains("45"));
		assertEquals("155.00", server.state().findUser("demo_user").ext.get("cashBalance"));
	}

	@Test
	public void theRestPaidOnlineAndAnsweredUnpaidShowsTheFailureTip() {
		ActivityController<OrderConfirmationInfoActivity> c = confirm("500.00", tomorrow());
		c.get().findViewById(R.id.btn_pay_ok).performClick();
		AlixActivity alix = next(AlixActivity.class);
		c.pause().stop();
		waitUntil(alix::isFinishing);
		c.restart().start().resume();
		String failed = RuntimeEnvironment.getApplication().getString(R.string.pay_failed);
		waitUntil(() -> failed.equals(latestToast()));
		assertEquals("200.00", server.state().findUser("demo_user").ext.get("cashBalance"));
	}

	@Test
	public void theOnlinePartAsksForALoginFirst() {
		OrderConfirmationInfoActivity a = confirm("500.00", tomorrow()).get();
		AppConfig.isDebugEnabled = false;
		a.findViewById(R.id.btn_pay_ok).performClick();
		LoginActivity login = next(LoginActivity.class);
		assertEquals(1, login.getIntent().getIntExtra("typeInput", 0));
		assertEquals("K900", ((UserOrder) login.getIntent().getParcelableExtra("UserOrder")).getOrderKey());
	}

	@Test
	public void eaterDetailsAreChecked() {
		UserOrder order = new UserOrder();
		EaterInfoActivity e = Robolectric.buildActivity(EaterInfoActivity.class, new Intent().putExtra("UserOrder", order)).setup().get();
		EditText name = (EditText) e.findViewById(R.id.OrderUserEditName);
		EditText phone = (EditText) e.findViewById(R.id.OrderUserEditPhone);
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
		waitUntil(e::isFinishing);
		UserOrder back = shadowOf(e).getResultIntent().getParcelableExtra("UserOrder");
		assertEquals("李四", back.getUserName());
		assertEquals("0", back.getUserSex());
	}
}
