// Stub of the app's server, for tests and the start command: the user centre (the user's orders, balance, points, vouchers).
package com.welvemex.hualala.stubserver;

import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;
import static com.welvemex.hualala.stubserver.State.*;

/**
 * Orders: ext "orders" (UserOrder keys of api.md plus userID; orderTime HHmm, dateValue yyyyMMdd), their
 * dishes: ext "orderFoods", orderKey → records shopID, foodUnitID, foodAmount (as order_Phone_addFoods sends
 * them), shown with the shop's menu. Per user, in User.ext: cashBalance, voucherBalance, point; the credit
 * line availableQuota, overdraftFlag, repaymentDays, repaymentDeadline; the lists balanceRecords (shopName,
 * balance, balanceType, createTime), pointRecords (name, amount, createTime), vouchers (shopName, expireDate,
 * usingShopName, usedDate, status, voucherValue) and shopVouchers (voucherID, shopName, usingShopName,
 * usedDate, validUntilDate, expireDate, useCondition, status, amount, value, voucherCount, groupID).
 * The demo user's are seeded on first use. Without a valid token: resultcode 111.
 */
final class UserCentreServices {
	static final String[] CREDIT = {"availableQuota", "overdraftFlag", "repaymentDays", "repaymentDeadline"};

	static void register() {
		StubServer.register("order_Phone_UserCenter", UserCentreServices::centre);
		StubServer.register("order_searchOrderDetail", UserCentreServices::orders);
		StubServer.register("order_getOrderAfterPay", UserCentreServices::order);
		StubServer.register("pay_queryCashDetail", (r, s) -> records(r, s, "balanceRecords", ""));
		StubServer.register("pay_searchPoints", (r, s) -> records(r, s, "pointRecords", ""));
		StubServer.register("pay_searchVoucher", (r, s) -> records(r, s, "vouchers", r.r("voucherStatus")));
		StubServer.register("pay_searchShopVoucher", (r, s) -> records(r, s, "shopVouchers", r.r("giftStatus")));
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, String>> rows(Map<String, Object> m, String k) {
		return (List<Map<String, String>>) m.computeIfAbsent(k, x -> new ArrayList<Map<String, String>>());
	}

	@SuppressWarnings("unchecked")
	static Map<String, List<Map<String, String>>> foods(State s) {
		return (Map<String, List<Map<String, String>>>) s.ext.computeIfAbsent("orderFoods", x -> new HashMap<String, List<Map<String, String>>>());
	}

	static String ext(State.User u, String k, String dfl) { return Objects.toString(u.ext.get(k), dfl); }

	static double num(String t) {
		try { return Double.parseDouble(t.replace(",", "")); } catch (RuntimeException e) { return 0; }
	}

	static String money(double d) { return String.format("%.2f", d); }

	static boolean in(String status, String list) { return ("," + list + ",").contains("," + status + ","); }

	/** The user's orders, latest meal first. */
	static List<Map<String, String>> mine(State s, State.User u) {
		List<Map<String, String>> l = new ArrayList<>(rows(s.ext, "orders"));
		l.removeIf(o -> !u.userID.equals(o.get("userID")));
		l.sort(Comparator.comparing((Map<String, String> o) -> o.getOrDefault("dateValue", "") + o.getOrDefault("orderTime", "")).reversed());
		return l;
	}

	/** Totals and the counts to pay (10 and 15, under 15) and to dine (20). */
	static Reply centre(Request r, State s) {
		State.User u = user(r, s);
		if (u == null) return Reply.error("111", "请先登录");
		List<Map<String, String>> mine = mine(s, u);
		double gifts = 0;
		for (Map<String, String> v : rows(u.ext, "shopVouchers"))
			if ("1".equals(v.get("status"))) gifts += num(v.get("amount")) * num(v.get("voucherCount"));
		Reply rep = Reply.ok().prop("point", ext(u, "point", "0")).prop("voucherBalance", ext(u, "voucherBalance", "0.00"))
				.prop("giftValueTotal", money(gifts)).prop("cashBalance", ext(u, "cashBalance", "0.00"));
		rep.data.rec("orderStatus", "15", "orderCount", mine.stream().filter(o -> in(o.get("orderStatus"), "10,15")).count());
		rep.data.rec("orderStatus", "20", "orderCount", mine.stream().filter(o -> in(o.get("orderStatus"), "20")).count());
		return rep;
	}

	/** r.orderStatus: "" all, else a comma list. */
	static Reply orders(Request r, State s) {
		State.User u = user(r, s);
		if (u == null) return Reply.error("111", "请先登录");
		String status = r.r("orderStatus").trim();
		List<Map<String, String>> l = mine(s, u);
		if (!status.isEmpty()) l.removeIf(o -> !in(o.get("orderStatus"), status));
		Reply rep = Reply.ok();
		for (Map<String, String> o : rep.data.page(r, l)) rep.rec(o);
		return rep;
	}

	/** One order by r.orderID: its fields (the shop's address and tel unless it has its own) and its dishes. */
	static Reply order(Request r, State s) {
		State.User u = user(r, s);
		if (u == null) return Reply.error("111", "请先登录");
		Map<String, String> o = mine(s, u).stream().filter(x -> r.r("orderID").equals(x.get("orderID"))).findFirst().orElse(null);
		if (o == null) return Reply.error("101", "订单不存在");
		JsonObject sh = s.shop(o.get("shopID"));
		Reply rep = Reply.ok().prop("address", s(sh, "address")).prop("tel", s(sh, "tel"));
		o.forEach(rep::prop);
		for (Map<String, String> f : foods(s).getOrDefault(o.get("orderKey"), List.of())) {
			Map<String, String> line = dish(sh, f.get("foodUnitID"), f.get("foodAmount"));
			if (line != null) rep.rec(line);
		}
		return rep;
	}

	/** A dish row of order_getOrderAfterPay from the shop's menu unit. */
	static Map<String, String> dish(JsonObject sh, String unitId, String amount) {
		for (JsonObject cat : list(sh, "menu")) for (JsonObject food : list(cat, "foods")) for (JsonObject unit : list(food, "units")) {
			if (!s(unit, "itemID").equals(unitId)) continue;
			String price = s(unit, "price").replace(",", "");
			return Map.of("foodID", s(food, "foodID"), "foodName", s(food, "foodName"), "foodPFCategoryName", s(cat, "foodCategoryName"),
					"foodUnitId", unitId, "foodAmount", amount, "foodPrice", price,
					"foodOrigPrice", s(unit, "prePrice"), "foodUnit", s(unit, "unit"));
		}
		return null;
	}

	/** A page of one of the user's lists, latest first; status: the tab ("1" takes not-yet-valid "0" too), "" for all. */
	static Reply records(Request r, State s, String key, String status) {
		State.User u = user(r, s);
		if (u == null) return Reply.error("111", "请先登录");
		List<Map<String, String>> l = new ArrayList<>(rows(u.ext, key));
		if (!status.isEmpty()) l.removeIf(v -> !status.equals("0".equals(v.get("status")) ? "1" : v.get("status")));
		l.sort(Comparator.comparing((Map<String, String> v) -> v.getOrDefault("createTime", "")).reversed());
		Reply rep = Reply.ok();
		for (Map<String, String> v : rep.data.page(r, l)) {
			Map<String, String> m = new LinkedHashMap<>(v);
			if (key.equals("balanceRecords")) for (String k : CREDIT) m.put(k, ext(u, k, ""));
			rep.rec(m);
		}
		return rep;
	}

	/** The token's user (the demo data seeded first), or null. */
	static State.User user(Request r, State s) {
		seed(s);
		return r.user(s);
	}

	static String day(int fromToday) { return LocalDate.now().plusDays(fromToday).format(DateTimeFormatter.BASIC_ISO_DATE); }

	static Map<String, String> map(String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
		return m;
	}

	/** spec: "orderID shopID status days-from-today HHmm persons consumeCode refund", then "unitID:amount" dishes. */
	static void addOrder(State s, State.User u, String spec, String... dishes) {
		String[] p = spec.split(" ");
		JsonObject sh = s.shop(p[1]);
		String key = "K" + p[0];
		List<Map<String, String>> lines = new ArrayList<>();
		double total = 0;
		for (String d : dishes) {
			String[] x = d.split(":");
			lines.add(map("shopID", p[1], "foodUnitID", x[0], "foodAmount", x[1]));
			total += OrderServices.cost(OrderServices.unit(sh, x[0])[2]).doubleValue() * Integer.parseInt(x[1]);
		}
		foods(s).put(key, lines);
		rows(s.ext, "orders").add(map("userID", u.userID, "orderKey", key, "orderID", p[0], "shopID", p[1], "shopName", s(sh, "shopName"),
				"orderStatus", p[2], "dateValue", day(Integer.parseInt(p[3])), "orderTime", p[4], "person", p[5], "orderTotal", money(total), "foodAmount", money(total),
				"scantTotal", "0", "orderType", "1", "orderRemark", "", "orderCheckPWD", p[6].replace("-", ""), "orderRefundAmount", p[7],
				"userName", u.userName, "userSex", u.userSex, "userMobile", u.regMobile,
				"shopPromotionInfo", s(sh.getAsJsonObject("orderParams"), "shopPromotionInfo")));
	}

	/** The demo user's orders, records and vouchers, once per state. */
	static void seed(State s) {
		State.User u = s.findUser("demo_user");
		if (u == null || s.ext.putIfAbsent("userCentreSeeded", Boolean.TRUE) != null) return;
		addOrder(s, u, "1001 101 15 2 1830 4 - 0", "10011:1", "10021:2");
		addOrder(s, u, "1002 103 20 1 1200 2 836152 0", "30011:1");
		addOrder(s, u, "1003 102 30 -10 1900 3 - 0", "10041:3");
		addOrder(s, u, "1004 202 40 -20 1130 2 - 44.00", "50011:2", "50021:2");
		for (String[] kv : new String[][]{{"availableQuota", "500.00"}, {"overdraftFlag", "false"}, {"repaymentDays", "30"}, {"repaymentDeadline", ""}})
			u.ext.putIfAbsent(kv[0], kv[1]);
		rows(u.ext, "balanceRecords").addAll(List.of(
				map("shopName", "蜀香川菜(三里屯店)", "balance", "150.00", "balanceType", "20", "createTime", day(-30) + "1200"),
				map("shopName", "京味楼", "balance", "100.00", "balanceType", "25", "createTime", day(-20) + "1930"),
				map("shopName", "蜀香川菜(中关村店)", "balance", "-50.00", "balanceType", "10", "createTime", day(-10) + "1845")));
		rows(u.ext, "pointRecords").addAll(List.of(
				map("name", "消费返积分-蜀香川菜(中关村店)", "amount", "80", "createTime", day(-10) + "2010"),
				map("name", "注册赠送-新用户", "amount", "40", "createTime", day(-40) + "0930")));
		rows(u.ext, "vouchers").addAll(List.of(
				map("shopName", "蜀香川菜(三里屯店)", "expireDate", day(60), "usingShopName", "", "usedDate", "", "status", "1", "voucherValue", "30.00"),
				map("shopName", "京味楼", "expireDate", day(30), "usingShopName", "", "usedDate", "", "status", "1", "voucherValue", "20.00"),
				map("shopName", "粤港茶餐厅", "expireDate", day(90), "usingShopName", "粤港茶餐厅", "usedDate", day(-5), "status", "2", "voucherValue", "10.00"),
				map("shopName", "意面工坊", "expireDate", day(-3), "usingShopName", "", "usedDate", "", "status", "3", "voucherValue", "15.00")));
		rows(u.ext, "shopVouchers").addAll(List.of(
				map("voucherID", "SV1", "shopName", "蜀香川菜(三里屯店)", "usingShopName", "", "usedDate", "", "validUntilDate", day(60), "expireDate", day(60) + "235959",
						"useCondition", "满200元可用", "status", "1", "amount", "50.00", "value", "50", "voucherCount", "2", "groupID", "10"),
				map("voucherID", "SV2", "shopName", "京味楼", "usingShopName", "", "usedDate", "", "validUntilDate", day(30), "expireDate", day(30) + "235959",
						"useCondition", "满100元可用", "status", "1", "amount", "20.00", "value", "20", "voucherCount", "1", "groupID", "0"),
				map("voucherID", "SV3", "shopName", "粤港茶餐厅", "usingShopName", "粤港茶餐厅", "usedDate", day(-7), "validUntilDate", day(20), "expireDate", day(20) + "235959",
						"useCondition", "满150元可用", "status", "2", "amount", "30.00", "value", "30", "voucherCount", "1", "groupID", "50"),
				map("voucherID", "SV4", "shopName", "蜀香川菜(中关村店)", "usingShopName", "", "usedDate", "", "validUntilDate", day(-2), "expireDate", day(-2) + "235959",
						"useCondition", "满300元可用", "status", "3", "amount", "100.00", "value", "100", "voucherCount", "1", "groupID", "10")));
		for (Map<String, String> v : rows(u.ext, "shopVouchers"))
			s.vouchers.put(v.get("voucherID"), map("适用门店", v.get("shopName"), "使用条件", v.get("useCondition")));
	}
}
