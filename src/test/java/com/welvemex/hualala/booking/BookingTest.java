/*
 * Drives the table-booking and dish-choosing screens under Robolectric against a stub server, with
 * the server clock pinned through Reply.fixedNow so that slot and date checks always give the same
 * answer. Most tests chain book, which opens the shop page and taps its booking button, into
 * confirm, which opens the menu, and sometimes into checkout. Each helper waits until its screen
 * has loaded before it returns, so callers can read views at once. Tests edit the stub's state
 * before a screen opens to shape what it serves, and read back what it received through orders and
 * order. Static flags are reset around every test because they outlive the activities of one test.
 */
package com.welvemex.hualala.booking;

import static com.welvemex.hualala.host.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvemex.hualala.activity.ChooseDateTableActivity;
import com.welvemex.hualala.activity.ChooseMenuActivityV2;
import com.welvemex.hualala.activity.ChooseMenuHaveActivity;
import com.welvemex.hualala.activity.ChooseMenuOftenOrderActivity;
import com.welvemex.hualala.activity.LoginActivity;
import com.welvemex.hualala.activity.OrderConfirmationInfoActivity;
import com.welvemex.hualala.activity.ShopMainActivity;
import com.welvemex.hualala.bean.Food;
import com.welvemex.hualala.bean.UserFood;
import com.welvemex.hualala.bean.UserFoodUnit;
import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.host.HostRunner;
import com.welvemex.hualala.stubserver.Reply;
import com.welvemex.hualala.stubserver.State;
import com.welvemex.hualala.stubserver.StubServer;
import com.welvemex.hualala.ui.ImageDialog;
import com.welvemex.hualala.ui.widget.WheelView;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.xinladao.resource.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Booking a table, then choosing dishes (jobs 11, 12, 12b, 13), on a Wednesday at 10:05 server time unless a test sets another. */
@RunWith(HostRunner.class)
@Config(qualifiers = "h1600dp")
public class BookingTest {
	/**
	 * Started fresh in setUp and stopped in tearDown; its state() holds the seed data that tests
	 * change before they open a screen.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// The timestamp reads year, month, day, hour, minute, second, so a test that needs another
		// moment overwrites it before its first screen opens.
		Reply.fixedNow = "20300102100500";
		// These static flags survive from one test to the next, so each is cleared here; otherwise
		// a flag such as isUserLoggedIn, which the often-ordered test sets, would carry into later
		// tests.
		AppConfig.isMenuListMode = AppConfig.isMenuChanged = AppConfig.isUserLoggedIn = AppConfig.openOftenOrderOnResume = WheelView.showTip = false;
		server = startServer();
	}

	@After
	public void tearDown() {
		// The field is static, so it is cleared to keep this fixed time from leaking into other
		// test classes.
		Reply.fixedNow = null;
		server.stop();
	}

	@Test
	public void bookingSendsTimeAndPartyThenOpensTheMenu() {
		ChooseDateTableActivity booking = book("101", "蜀香川菜(三里屯店)");
		// shop 101 books 60 minutes ahead: 11:00 is too early, 11:10 (10-minute just-eat slots) is first
		assertTrue(summary(booking), summary(booking).contains("2030.01.02周三 11:10"));
		// One tap up gives 5, so the party shown by default is 4.
		tap(booking, R.id.TableBtnAdd);
		assertTrue(summary(booking), summary(booking).endsWith("5人"));
		// the lunch row gets its promotion tag from the table query
		waitUntil(() -> ((ViewGroup) booking.findViewById(R.id.GridViewTime)).getChildAt(1).findViewById(R.id.Tag).isShown());
		tap(booking, R.id.RelativeLayoutNext);
		next(ChooseMenuActivityV2.class);
		// dateValue and orderTime are joined with no separator, so the middle token is the date
		// followed by 1110.
		assertEquals("101 203001021110 5", order("shopID") + " " + order("dateValue") + order("orderTime") + " " + order("person"));
	}

	@Test
	public void todaySkipsPastSlotsAndThePartyWraps() {
		ChooseDateTableActivity booking = book("101", "蜀香川菜(三里屯店)");
		// Stepping back from the first open slot wraps to the day's last slot, 21:20, and stepping
		// forward from there returns to 11:10.
		tap(booking, R.id.DateBtnDece);
		assertTrue(summary(booking), summary(booking).contains("21:20"));
		tap(booking, R.id.DateBtnAdd);
		assertTrue(summary(booking), summary(booking).contains("11:10"));
		// From the default of 4, three taps reach 1 and the fourth wraps to 99, the top of the
		// range; one tap up from 99 wraps back to 1.
		for (int i = 0; i < 4; i++) {
			tap(booking, R.id.TableBtnDesc);
		}
		assertTrue(summary(booking), summary(booking).endsWith("99人"));
		tap(booking, R.id.TableBtnAdd);
		assertTrue(summary(booking), summary(booking).endsWith("1人"));
		// tomorrow has no past slots
		tomorrow(booking);
		tap(booking, R.id.DateBtnDece);
		assertTrue(summary(booking), summary(booking).contains("2030.01.03周四 11:00"));
	}

	@Test
	public void theLeadTimeCarriesIntoTheNextHour() {
		Reply.fixedNow = "20300102104000";
		// shop 202 books 30 minutes ahead: 10:40 gives 11:10
		ChooseDateTableActivity booking = book("202", "粤港茶餐厅");
		assertTrue(summary(booking), summary(booking).contains("2030.01.02周三 11:10"));
	}

	@Test
	public void aMorningLastRuleIsNotSplitAtMidnight() {
		// With only the morning rule left, stepping back from the first slot lands on that rule's
		// last 10-minute slot, 10:50, one step before its 11:00 end.
		server.state().shop("202").getAsJsonArray("timeRules").remove(1); // 早茶 alone
		ChooseDateTableActivity booking = book("202", "粤港茶餐厅");
		tap(booking, R.id.DateBtnDece); // wraps to the last slot of 早茶 (07:00-11:00)
		assertTrue(summary(booking), summary(booking).contains("10:50"));
	}

	@Test
	public void aDayOfTheNextMonthIsBookedInThatMonth() {
		Reply.fixedNow = "20300130100500";
		ChooseDateTableActivity booking = book("101", "蜀香川菜(三里屯店)");
		// Near the end of the month the day grid offers days of the next month, and tapping day 1
		// has to move the month forward as well.
		day(booking, "1");
		assertTrue(summary(booking), summary(booking).contains("2030.02.01周五"));
	}

	@Test
	public void aDateBeyondTheShownDaysFallsBackToToday() {
		Reply.fixedNow = "20300105100500";
		// an order of the 25th, as the confirmation's change of time hands it on
		UserOrder order = new UserOrder();
		order.setShopId("101");
		// The order's day is 20 days after the fixed now, beyond the days the grid offers, so the
		// screen falls back to today.
		order.setDateValue("20300125");
		order.setOrderSnapshot("1800");
		order.setPerson("2");
		ChooseDateTableActivity booking = Robolectric.buildActivity(ChooseDateTableActivity.class, new Intent().putExtra("UserOrder", order)).setup().get();
		// The summary ends in 人 only after the screen has filled in its data, so this wait marks
		// the end of loading.
		waitUntil(() -> summary(booking).contains("人"));
		assertTrue(summary(booking), summary(booking).contains("2030.01.05周六"));
	}

	@Test
	public void menuAddsDishesSearchesAndNeedsOne() {
		ChooseMenuActivityV2 menu = confirm(book("101", "蜀香川菜(三里屯店)"));
		// With nothing chosen yet, Next answers with a toast and opens no screen.
		tap(menu, R.id.RelativeLayoutNext);
		assertEquals(menu.getString(R.string.choosen_menu_tip2), latestToast());
		tap(menu, R.id.btn_list);
		tap(menu, R.id.btn_sort);
		// The sort popup's rl_sort_down entry orders the list by price, cheapest first, which puts
		// 宫保鸡丁 at the top.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_sort_down).performClick();
		ListView list = menu.findViewById(R.id.ListViewFood);
		waitUntil(() -> list.getChildCount() > 0 && "宫保鸡丁".equals(text(list.getChildAt(0), R.id.TextCaiName))); // cheapest first
		dish(menu, "水煮鱼").findViewById(R.id.BtnAdd).performClick();
		// A single 水煮鱼 at 78 makes the title total 78.
		assertEquals("总价: ¥ 78", text(menu, R.id.Titel));
		dish(menu, "水煮鱼").findViewById(R.id.ImageCai).performClick();
		waitUntil(() -> latestDialog() instanceof ImageDialog); // the photo, downloaded
		View photo = latestDialog().findViewById(R.id.ImageDialog);
		// The image has no width until it is laid out, so the centring check waits for a measured
		// width first.
		waitUntil(() -> photo.getWidth() > 0);
		int[] at = new int[2];
		photo.getLocationOnScreen(at);
		// centred on the screen
		assertEquals(menu.getResources().getDisplayMetrics().widthPixels / 2, at[0] + photo.getWidth() / 2, 1);
		tap(menu, R.id.btn_search);
		((EditText) menu.findViewById(R.id.InputText)).setText("鱼");
		// The search filters asynchronously, so the test waits for the match to appear instead of
		// checking at once.
		waitUntil(() -> visibleText(menu.findViewById(R.id.LayoutTypeSearch)).contains("水煮鱼"));
	}

	@Test
	public void withoutAnOrderNextAsksForADish() {
		// Built without any UserOrder extra; Next still answers with the choose-a-dish toast.
		ChooseMenuActivityV2 menu = Robolectric.buildActivity(ChooseMenuActivityV2.class).setup().get();
		tap(menu, R.id.RelativeLayoutNext);
		assertEquals(menu.getString(R.string.choosen_menu_tip2), latestToast());
	}

	@Test
	@Config(qualifiers = "h480dp")
	public void listModeScrollsARowPastTheTop() {
		ChooseMenuActivityV2 menu = menu101();
		tap(menu, R.id.btn_list);
		ListView list = menu.findViewById(R.id.ListViewFood);
		waitUntil(() -> list.getChildCount() > 0);
		// Scrolling by exactly one row's height brings the first category divider to the top, and
		// the floating FoodTypeName header must then name that category.
		list.scrollListBy(list.getChildAt(0).getHeight()); // the divider under the first row is at the top now
		assertEquals("招牌菜", text(menu, R.id.FoodTypeName));
	}

	@Test
	public void aStoredMenuVersionWithoutItsCacheFetchesTheMenu() {
		AppPrefs.setShopFoodVersion("3", "101"); // stored before the menu arrives, which never did
		ChooseMenuActivityV2 menu = menu101();
		// A dish appearing in picture mode shows that the menu was fetched although a version was
		// already stored.
		waitUntil(() -> visibleText(menu.findViewById(R.id.waterfall_scroll)).contains("水煮鱼"));
	}

	@Test
	public void quantitiesStartAtTheMinimumAndStopAt99And40Dishes() {
		// The dish at index 1 of the first category (宫保鸡丁, as the checks below show) gets a
		// minimum of 2, so the first add jumps from 0 to 2 and one decrement drops straight back
		// to 0.
		State.list(State.list(server.state().shop("101"), "menu").get(0), "foods").get(1).addProperty("minOrderCount", "2");
		UserOrder order = new UserOrder();
		order.setShopId("101");
		// 39 placeholder dishes leave room for exactly one more distinct dish before the limit of
		// 40.
		for (int i = 0; i < 39; i++) {
			UserFood food = new UserFood();
			food.setFoodDescription("other" + i);
			order.getFoods().add(food);
		}
		ChooseMenuActivityV2 menu = Robolectric.buildActivity(ChooseMenuActivityV2.class, new Intent().putExtra("UserOrder", order)).setup().get();
		// The order is built by hand here, so the picture-mode adapter appearing is the sign that
		// the menu loaded before the switch to list mode.
		waitUntil(() -> ((ListView) menu.findViewById(R.id.waterfall_scroll)).getAdapter() != null);
		tap(menu, R.id.btn_list);
		View kungPao = dish(menu, "宫保鸡丁");
		kungPao.findViewById(R.id.BtnAdd).performClick();
		assertEquals("2", text(kungPao, R.id.CaiNum));
		kungPao.findViewById(R.id.BtnDecress).performClick();
		assertEquals("0", text(kungPao, R.id.CaiNum));
		kungPao.findViewById(R.id.BtnAdd).performClick();
		// 100 more taps from the minimum of 2 would go past 99, so the count stops at 99.
		for (int i = 0; i < 100; i++) {
			kungPao.findViewById(R.id.BtnAddOn).performClick();
		}
		assertEquals("99", text(kungPao, R.id.CaiNum));
		// 水煮鱼 would be the 41st distinct dish, so a toast refuses it.
		dish(menu, "水煮鱼").findViewById(R.id.BtnAdd).performClick();
		assertEquals(menu.getString(R.string.choose_menu_activity_tip6), latestToast());
	}

	@Test
	public void chosenDishesAreSentThenTheLoginIsAsked() {
		ChooseMenuHaveActivity chosen = checkout(confirm(book("101", "蜀香川菜(三里屯店)")), "水煮鱼");
		assertTrue(visibleText(chosen.getWindow().getDecorView()).contains("总计: ¥ 78"));
		// With no login, 去结算 leads to LoginActivity with typeInput 1, while the stub already holds
		// the order and its total formatted to two decimals.
		Intent login = started();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(1, login.getIntExtra("typeInput", 0));
		assertEquals("78.00", order("orderTotal"));
	}

	@Test
	public void underTheMinimumAmountNothingIsSent() {
		ChooseMenuHaveActivity chosen = checkout(confirm(book("103", "京味楼")), "北京烤鸭");
		// Shop 103's minimum amount is above a single 北京烤鸭, so a toast appears and the stored
		// order keeps a total of 0.00, which shows that the dishes were not sent.
		assertEquals(chosen.getString(R.string.choosen_menu_tip3), latestToast());
		assertEquals("0.00", order("orderTotal"));
	}

	@Test
	public void aChosenDishWithoutASetListShows() {
		Food food = new Food(); // as the menu reads a record without setFoodDetailLst
		food.setCategoryId(1002);
		food.setName("宫保鸡丁");
		UserFoodUnit unit = new UserFoodUnit();
		unit.setCount(1);
		UserFood chosen = new UserFood();
		// The chosen dish carries 1002 as its foodUnitId and the food carries 1002 as its
		// categoryId; the dish name must still show although the food's set list was never set.
		chosen.setFoodUnitId(1002);
		chosen.setFoodDescription("招牌菜");
		chosen.getUserFoodUnits().add(unit);
		UserOrder order = new UserOrder();
		order.setShopId("101");
		order.getFoods().add(chosen);
		ArrayList<Food> foods = new ArrayList<>();
		foods.add(food);
		ChooseMenuHaveActivity have = Robolectric.buildActivity(ChooseMenuHaveActivity.class,
				new Intent().putExtra("UserOrder", order).putParcelableArrayListExtra("foodList", foods)).setup().get();
		waitUntil(() -> visibleText(have.findViewById(R.id.HaveChosenFoodList)).contains("宫保鸡丁"));
	}

	@Test
	public void oftenOrderedDishesAreMatchedToTheMenu() {
		State state = server.state();
		// The token comes from the stub's login for user 1, and the static flag is set alongside
		// it; setUp clears that flag again for later tests.
		AppPrefs.setOauthAccessToken(state.login(state.users.get("1")));
		AppConfig.isUserLoggedIn = true;
		ChooseMenuActivityV2 menu = confirm(book("101", "蜀香川菜(三里屯店)"));
		tap(menu, R.id.btn_like);
		ChooseMenuOftenOrderActivity often = next(ChooseMenuOftenOrderActivity.class);
		ListView list = often.findViewById(R.id.often_order_listv);
		// the dishes of the user's past orders here, most ordered first
		waitUntil(() -> visibleText(list).matches("(?s).*宫保鸡丁.*水煮鱼.*"));
		// The first row is the most-ordered dish, and adding it gives 去结算 something to send.
		list.getChildAt(0).findViewById(R.id.BtnAdd).performClick();
		tap(often, R.id.RelativeLayoutNext); // 去结算 sends them as the chosen-dishes screen does
		assertEquals(OrderConfirmationInfoActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void refusedTimeSaysWhy() {
		// A table count of 0 makes the stub refuse every time, and the toast shows the refusal
		// text.
		server.state().shop("101").addProperty("tableCount", "0");
		tap(book("101", "蜀香川菜(三里屯店)"), R.id.RelativeLayoutNext);
		waitUntil(() -> "该时段已无空桌".equals(latestToast()));
	}

	@Test
	public void promotionsLandOnTheirRowsPastMidnight() {
		ViewGroup rows = book("103", "京味楼").findViewById(R.id.GridViewTime);
		// tagged returns null until the row exists, so waiting for TRUE also waits for the rows to
		// be built.
		waitUntil(() -> Boolean.TRUE.equals(tagged(rows, "晚餐")));
		assertEquals(Boolean.FALSE, tagged(rows, "午餐"));
	}

	@Test
	public void pictureModeChargesADishOverAThousand() {
		ChooseMenuActivityV2 menu = confirm(book("103", "京味楼"));
		tile(menu, "涮羊肉").performClick();
		// A tap on a picture-mode tile adds one, and the title must show the full four-digit
		// total, 1288.
		assertEquals("总价: ¥ 1288", text(menu, R.id.Titel));
	}

	@Test
	public void pictureModeChargesAThousandPriceWithoutAPrePrice() {
		// With prePrice at -1 the charge becomes 1088, while the test above charges 1288 with the
		// seeded prePrice.
		units("103", 1).get(0).getAsJsonObject().addProperty("prePrice", "-1"); // no pre-price, as the seed's other dishes
		ChooseMenuActivityV2 menu = confirm(book("103", "京味楼"));
		tile(menu, "涮羊肉").performClick();
		assertEquals("总价: ¥ 1088", text(menu, R.id.Titel));
	}

	@Test
	public void aDishOverAThousandSortsLast() {
		ChooseMenuActivityV2 menu = confirm(book("103", "京味楼"));
		tap(menu, R.id.btn_list);
		tap(menu, R.id.btn_sort);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_sort_down).performClick();
		ListView list = menu.findViewById(R.id.ListViewFood);
		waitUntil(() -> list.getChildCount() > 3 && !"北京烤鸭".equals(text(list.getChildAt(0), R.id.TextCaiName))); // resorted, cheapest first
		// Once the list has resorted away from 北京烤鸭 at the top, 涮羊肉 must be the third row.
		assertEquals("涮羊肉", text(list.getChildAt(2), R.id.TextCaiName));
	}

	@Test
	public void pictureModeShowsTheWholePriceRange() {
		JsonArray units = units("101", 2); // 毛血旺: 42, 66, then 50 and 60
		for (String price : new String[] {"50.00", "60.00"}) {
			JsonObject unit = units.get(0).getAsJsonObject().deepCopy();
			// The item ids become 10035 and 10036 (1003 plus the first digit of the price), so
			// they differ from the seeded units.
			unit.addProperty("itemID", "1003" + price.charAt(0));
			unit.addProperty("price", price);
			units.add(unit);
		}
		ChooseMenuActivityV2 menu = confirm(book("101", "蜀香川菜(三里屯店)"));
		// The units are now 42, 66, 50 and 60, so the range has to come from the minimum and
		// maximum of all of them; taking the first and last would give 42~60.
		assertTrue(visibleText(tile(menu, "毛血旺")).contains("¥ 42~66"));
	}

	@Test
	public void theCachedOrderIsRestoredAndItsMenuRead() {
		ChooseDateTableActivity booking = book("101", "蜀香川菜(三里屯店)");
		tomorrow(booking);
		// Each pass taps the time forward once and then checks, so the loop stops as soon as 18:00
		// is reached.
		waitUntil(() -> {
			tap(booking, R.id.DateBtnAdd);
			return summary(booking).contains("18:00");
		});
		// One tap down from the default of 4 gives the 3 people checked in the summary later.
		tap(booking, R.id.TableBtnDesc);
		ChooseMenuActivityV2 menu = confirm(booking);
		tap(menu, R.id.btn_list);
		dish(menu, "宫保鸡丁").findViewById(R.id.BtnAdd).performClick();
		tap(menu, R.id.RelativeLayoutBack); // 改时间: the order, its time and dishes are kept
		ChooseDateTableActivity again = next(ChooseDateTableActivity.class);
		waitUntil(() -> summary(again).contains("人"));
		assertTrue(summary(again), summary(again).endsWith("2030.01.03周四 18:00 3人"));
		// a new visit from the shop page gets the order back: no second order, the dish still counts
		menu = confirm(book("101", "蜀香川菜(三里屯店)"));
		// The restored order still holds one 宫保鸡丁 at 38, and the stub has recorded only one order,
		// so the second visit reused the cached order.
		assertEquals("总价: ¥ 38", text(menu, R.id.Titel));
		assertEquals(1, orders().size());
	}

	/** The menu of shop 101 opened with a new order, loaded in picture mode. */
	private static ChooseMenuActivityV2 menu101() {
		UserOrder order = new UserOrder();
		order.setShopId("101");
		ChooseMenuActivityV2 menu = Robolectric.buildActivity(ChooseMenuActivityV2.class, new Intent().putExtra("UserOrder", order)).setup().get();
		// The order is new and opens in picture mode, so the waterfall adapter appearing marks the
		// end of loading.
		waitUntil(() -> ((ListView) menu.findViewById(R.id.waterfall_scroll)).getAdapter() != null);
		return menu;
	}

	/** The units of the shop's first-category dish at that index, as the stub serves them. */
	private JsonArray units(String shopId, int dish) {
		return State.list(State.list(server.state().shop(shopId), "menu").get(0), "foods").get(dish).getAsJsonArray("units");
	}

	/** The tile of the dish in the menu's picture mode. */
	private static View tile(ChooseMenuActivityV2 menu, String name) {
		// A one-element array lets the lambda store the view it finds.
		View[] tile = new View[1];
		waitUntil(() -> (tile[0] = find(menu.findViewById(R.id.waterfall_scroll), name)) != null);
		// Climbs from the matched name text to the enclosing FoodItemRelativeLayout, the tile that
		// takes the click; the name has to sit inside such a layout.
		while (tile[0].getId() != R.id.FoodItemRelativeLayout) {
			tile[0] = (View) tile[0].getParent();
		}
		return tile[0];
	}

	/** Taps tomorrow (the 3rd) in the booking screen's days. */
	private static void tomorrow(ChooseDateTableActivity booking) {
		day(booking, "3");
	}

	/** Taps the day in the booking screen's days. */
	private static void day(ChooseDateTableActivity booking, String day) {
		GridView days = booking.findViewById(R.id.GridView);
		int i = 0;
		// The loop has no upper bound, so the day label must be one of the adapter's items.
		while (!day.equals(days.getAdapter().getItem(i))) {
			i++;
		}
		// The child at i stands for item i only while the grid starts at its first item, as it
		// does when it shows every day.
		days.performItemClick(days.getChildAt(i), i, i);
	}

	/** Whether the time wheel's row of the rule shows a promotion tag; null while no such row shows. */
	private static Boolean tagged(ViewGroup rows, String rule) {
		View name = find(rows, rule);
		// The tag is looked up in the parent of the name text, which is the row itself.
		return name == null ? null : ((View) name.getParent()).findViewById(R.id.Tag).isShown();
	}

	/** The first view under the view showing exactly that text, or null. */
	private static View find(View view, String shown) {
		// Depth-first with a parent before its children, so the first match in layout order wins;
		// leaves end the recursion because the loop condition also guards the cast.
		if (view instanceof TextView && shown.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), shown);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The booking screen as the shop page's 立即预订 opens it, loaded. */
	public static ChooseDateTableActivity book(String shopId, String shopName) {
		ShopMainActivity shop = Robolectric.buildActivity(ShopMainActivity.class, new Intent().putExtra("shopId", shopId)).setup().get();
		// The shop page loads asynchronously, and waiting for its name lets BntOrder act on loaded
		// data.
		waitUntil(() -> visibleText(shop.getWindow().getDecorView()).contains(shopName));
		tap(shop, R.id.BntOrder);
		ChooseDateTableActivity booking = next(ChooseDateTableActivity.class);
		waitUntil(() -> summary(booking).contains("人"));
		return booking;
	}

	/** 确认 on the booking screen; the menu it opens, loaded (in picture or list mode). */
	public static ChooseMenuActivityV2 confirm(ChooseDateTableActivity booking) {
		tap(booking, R.id.RelativeLayoutNext);
		ChooseMenuActivityV2 menu = next(ChooseMenuActivityV2.class);
		// The menu fills either picture mode (waterfall_scroll) or list mode (ListViewFood), so an
		// adapter on either one counts as loaded.
		waitUntil(() -> ((ListView) menu.findViewById(R.id.waterfall_scroll)).getAdapter() != null
				|| ((ListView) menu.findViewById(R.id.ListViewFood)).getAdapter() != null);
		return menu;
	}

	/** Adds one dish in list mode, opens 查看已选 and taps 去结算. */
	public static ChooseMenuHaveActivity checkout(ChooseMenuActivityV2 menu, String dish) {
		tap(menu, R.id.btn_list);
		dish(menu, dish).findViewById(R.id.BtnAdd).performClick();
		tap(menu, R.id.RelativeLayoutNext);
		ChooseMenuHaveActivity chosen = next(ChooseMenuHaveActivity.class);
		waitUntil(() -> visibleText(chosen.findViewById(R.id.HaveChosenFoodList)).contains(dish));
		tap(chosen, R.id.RelativeLayoutNext);
		// Gives the request after 去结算 time to finish before callers read the started intent or the
		// stub's orders.
		idle(300);
		return chosen;
	}

	/** The row of the dish in the menu's list mode. */
	private static View dish(ChooseMenuActivityV2 menu, String name) {
		// Only rows that are laid out are searched, and the last matching row wins.
		ListView list = menu.findViewById(R.id.ListViewFood);
		View[] row = new View[1];
		waitUntil(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				if (name.equals(text(list.getChildAt(i), R.id.TextCaiName))) {
					row[0] = list.getChildAt(i);
				}
			}
			return row[0] != null;
		});
		return row[0];
	}

	/**
	 * Waits until an intent is queued on the application's shadow and removes it from the queue,
	 * so each call consumes one.
	 */
	public static Intent started() {
		Intent[] intent = new Intent[1];
		waitUntil(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return intent[0];
	}

	private static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * The CalendarDate text holds the date, the time and the party, and ends in 人 once loaded.
	 */
	private static String summary(Activity booking) {
		return text(booking.getWindow().getDecorView(), R.id.CalendarDate);
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/**
	 * Returns null when no view has the id; a view that is not a TextView fails the cast.
	 */
	private static String text(View parent, int id) {
		View view = parent.findViewById(id);
		return view == null ? null : ((TextView) view).getText().toString();
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, String>> orders() {
		return (List<Map<String, String>>) server.state().ext.get("orders");
	}

	/**
	 * Reads only the first recorded order, which is enough for the tests that place a single
	 * order.
	 */
	private String order(String key) {
		return orders().get(0).get(key);
	}
}
