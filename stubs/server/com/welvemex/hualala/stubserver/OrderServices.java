// Stub of the app's server, for tests and the start command: booking (tables, order time), menu and dish services.
package com.welvemex.hualala.stubserver;

import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import static com.welvemex.hualala.stubserver.State.*;

/**
 * Orders live in s.ext "orders" (UserOrder key names plus userID, the token's user or ""; dateValue yyyyMMdd,
 * orderTime HHmm) and their dishes in s.ext "orderFoods" (orderKey → the records order_Phone_addFoods sends:
 * shopID, foodUnitID, foodAmount), as the payment and user-centre services read them. A dish costs its
 * prePrice, or its price when prePrice is below 0 (as the app sums it); foodAmount and orderTotal are the
 * dishes' total. Tables left in a time rule: the shop's tableCount less its orders that day (status 10/15/20) in it.
 */
final class OrderServices {
	static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("yyyyMMddHHmmss"), SLOT = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
	/** Order ids from here up (the user centre seeds 1001-1004). */
	static final int FIRST_ID = 2001;

	static void register() {
		StubServer.register("order_queryTableAndPromotion_phone", OrderServices::tables);
		StubServer.register("order_queryOrderCache", OrderServices::snapshot);
		StubServer.register("order_chooseOrderTime_phone", OrderServices::chooseTime);
		StubServer.register("order_changeOrderTime_phone", OrderServices::chooseTime);
		StubServer.register("shop_queryShopFood", OrderServices::menu);
		StubServer.register("order_Phone_addFoods", OrderServices::addFoods);
		StubServer.register("order_RegularOrderByUser", OrderServices::regular);
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, String>> orders(State s) {
		return (List<Map<String, String>>) s.ext.computeIfAbsent("orders", k -> new ArrayList<Map<String, String>>());
	}

	@SuppressWarnings("unchecked")
	static Map<String, List<Map<String, String>>> orderFoods(State s) {
		return (Map<String, List<Map<String, String>>>) s.ext.computeIfAbsent("orderFoods", k -> new HashMap<String, List<Map<String, String>>>());
	}

	static Map<String, String> order(State s, String key) {
		return orders(s).stream().filter(o -> o.get("orderKey").equals(key)).findFirst().orElse(null);
	}

	/** HHmm or Hmm as minutes of the day. */
	static int minutes(String hhmm) {
		int t = Integer.parseInt(hhmm.trim());
		return t / 100 * 60 + t % 100;
	}

	/** In [startTime, endTime); an end before the start is on the next day. */
	static boolean inRule(JsonObject rule, String hhmm) {
		int t = minutes(hhmm), start = minutes(s(rule, "startTime")), end = minutes(s(rule, "endTime"));
		return end > start ? t >= start && t < end : t >= start || t < end;
	}

	static long tablesLeft(State s, JsonObject shop, String date, JsonObject rule) {
		return Integer.parseInt(s(shop, "tableCount")) - orders(s).stream().filter(o -> o.get("shopID").equals(s(shop, "shopID"))
				&& o.get("dateValue").equals(date) && Set.of("10", "15", "20").contains(o.get("orderStatus")) && inRule(rule, o.getOrDefault("orderTime", "0"))).count();
	}

	static BigDecimal money(String v) {
		return new BigDecimal(v.isEmpty() ? "0" : v.replace(",", ""));
	}

	static String text(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

	/**
	 * The time rules of the shop with tag and promotion, one per row of the app's time table, which lays a last
	 * rule past midnight out as two rows, its after-midnight part first; surplusDs: tables left per rule on r.dateValue.
	 */
	static Reply tables(Request r, State s) {
		JsonObject sh = s.shop(r.arg("shopID"));
		if (sh == null) return Reply.error("404", "门店不存在");
		Reply rep = Reply.ok();
		Reply.Ds surplus = rep.data.ds("surplusDs");
		List<JsonObject> rules = list(sh, "timeRules"), rows = new ArrayList<>(rules);
		JsonObject last = rules.isEmpty() ? null : rules.get(rules.size() - 1);
		if (last != null && minutes(s(last, "endTime")) < minutes(s(last, "startTime"))) rows.add(0, last);
		for (JsonObject t : rows)
			rep.data.rec("timeID", s(t, "timeID"), "tag", s(t, "tag"), "promotionDesc", s(t, "promotionDesc"), "holidayFlag", s(t, "holidayFlag"));
		for (JsonObject t : rules) surplus.rec("timeID", s(t, "timeID"), "surplusCount2", tablesLeft(s, sh, r.arg("dateValue"), t));
		return rep;
	}

	/** The server's copy of order r.orderKey as properties (none for an unknown key). */
	static Reply snapshot(Request r, State s) {
		Reply rep = Reply.ok();
		Map<String, String> o = order(s, r.arg("orderKey"));
		if (o != null) o.forEach(rep::prop);
		return rep;
	}

	/** New order (no r.orderKey) or new time of one: r.dateValue + r.timeID at least revBeforTime minutes ahead, a table left. */
	static Reply chooseTime(Request r, State s) {
		JsonObject sh = s.shop(r.r("shopID"));
		String date = r.r("dateValue"), time = String.format("%4s", r.r("timeID")).replace(' ', '0'), key = r.r("orderKey");
		if (sh == null) return Reply.error("404", "门店不存在");
		if (!(date + time).matches("\\d{12}") || r.r("person").isEmpty()) return Reply.error("001", "请选择就餐时间和人数");
		LocalDateTime lead = LocalDateTime.parse(Reply.now(), CLOCK).plusMinutes(Long.parseLong(s(sh.getAsJsonObject("orderParams"), "revBeforTime")));
		if (LocalDateTime.parse(date + time, SLOT).isBefore(lead)) return Reply.error("002", s(sh.getAsJsonObject("orderParams"), "revBeforTimeMsg"));
		JsonObject rule = list(sh, "timeRules").stream().filter(t -> inRule(t, time)).findFirst().orElse(null);
		if (rule == null || tablesLeft(s, sh, date, rule) <= 0) return Reply.error("003", "该时段已无空桌");
		Map<String, String> o = key.isEmpty() ? null : order(s, key);
		if (o == null) {
			if (!key.isEmpty()) return Reply.error("004", "订单不存在");
			State.User u = r.user(s);
			String id = String.valueOf(FIRST_ID + orders(s).size());
			o = new LinkedHashMap<>();
			o.put("orderKey", "K" + id);
			o.put("orderID", id);
			o.put("orderStatus", "10");
			o.put("shopID", s(sh, "shopID"));
			o.put("shopName", s(sh, "shopName"));
			o.put("address", s(sh, "address"));
			o.put("tel", s(sh, "tel"));
			o.put("minAmount", s(sh, "minAmount"));
			o.put("orderTotal", "0.00");
			o.put("foodAmount", "0.00");
			o.put("scantTotal", "0.00");
			o.put("orderType", "1");
			o.put("orderRemark", "");
			o.put("orderRefundAmount", "0");
			o.put("userID", u == null ? "" : u.userID);
			orders(s).add(o);
		}
		o.put("dateValue", date);
		o.put("orderTime", time);
		o.put("person", r.r("person"));
		return Reply.ok().rec(Map.of("orderKey", o.get("orderKey"))).prop("orderKey", o.get("orderKey")).prop("minAmount", o.get("minAmount"));
	}

	/** One record per unit of the shop's menu (the menu is one page). */
	static Reply menu(Request r, State s) {
		JsonObject sh = s.shop(r.arg("shopID"));
		if (sh == null) return Reply.error("404", "门店不存在");
		Reply rep = Reply.ok().prop("menuVersionNo", s(sh, "menuVersionNo"));
		for (JsonObject cat : list(sh, "menu")) for (JsonObject f : list(cat, "foods")) for (JsonObject u : list(f, "units")) {
			Map<String, String> m = new LinkedHashMap<>();
			for (String k : "foodCategoryID foodCategoryName".split(" ")) m.put(k, s(cat, k));
			for (String k : "foodID foodName imgePath imageHWP isSpecialty isRecommend isNew starLevel isSetFood setFoodDetailLst minOrderCount clickAlertMess".split(" ")) m.put(k, s(f, k));
			for (String k : "itemID unit price prePrice".split(" ")) m.put(k, s(u, k));
			m.put("isHasImage", s(f, "imgePath").isEmpty() ? "0" : "1");
			rep.rec(m);
		}
		return rep;
	}

	/** The order's dishes become r.records; with 'flag' (checkout) the total must reach the order's minAmount. */
	static Reply addFoods(Request r, State s) {
		Map<String, String> o = order(s, r.p("orderKey"));
		if (o == null) return Reply.ok().rec(Map.of("errorMsg", "订单不存在"));
		JsonObject sh = s.shop(o.get("shopID"));
		BigDecimal total = BigDecimal.ZERO;
		for (Map<String, String> f : r.records) {
			JsonObject unit = unit(sh, f.get("foodUnitID"))[2];
			if (unit == null || !f.get("foodAmount").matches("[1-9]\\d?")) return Reply.ok().rec(Map.of("errorMsg", "菜品已下架或数量不对"));
			total = total.add(cost(unit).multiply(new BigDecimal(f.get("foodAmount"))));
		}
		BigDecimal min = money(o.get("minAmount"));
		if (r.props.containsKey("flag") && total.compareTo(min) < 0)
			return Reply.ok().prop("confirmOrderSucess", "fail").prop("confirmCode", "未达到最低消费" + text(min) + "元").prop("urlFlag", "005");
		o.put("orderTotal", text(total));
		o.put("foodAmount", text(total));
		o.put("scantTotal", text(total.multiply(BigDecimal.ONE.subtract(money(s(sh, "discountRate"))))));
		orderFoods(s).put(o.get("orderKey"), new ArrayList<>(r.records));
		Reply rep = Reply.ok().prop("confirmOrderSucess", "sucess");
		rep.data.ds("orderFoodDs").rec("scantTotal", o.get("scantTotal"), "orderTotal", o.get("orderTotal"), "foodAmount", o.get("foodAmount"));
		return rep;
	}

	/** Category, food and unit of the shop's menu unit itemID (all null when there is none). */
	static JsonObject[] unit(JsonObject shop, String itemID) {
		for (JsonObject cat : list(shop, "menu")) for (JsonObject f : list(cat, "foods")) for (JsonObject u : list(f, "units"))
			if (s(u, "itemID").equals(itemID)) return new JsonObject[]{cat, f, u};
		return new JsonObject[3];
	}

	static BigDecimal cost(JsonObject unit) {
		BigDecimal pre = money(s(unit, "prePrice"));
		return pre.signum() < 0 ? money(s(unit, "price")) : pre;
	}

	/** The dishes of the token user's orders at r.shopID, summed per unit, most ordered first. */
	static Reply regular(Request r, State s) {
		State.User u = UserCentreServices.user(r, s);
		if (u == null) return Reply.error("111", "请先登录");
		JsonObject sh = s.shop(r.arg("shopID"));
		Map<String, Map<String, String>> units = new LinkedHashMap<>();
		for (Map<String, String> o : orders(s))
			if (u.userID.equals(o.get("userID")) && o.get("shopID").equals(r.arg("shopID")))
				for (Map<String, String> f : orderFoods(s).getOrDefault(o.get("orderKey"), List.of())) {
					JsonObject[] x = unit(sh, f.get("foodUnitID"));
					if (x[2] == null) continue;
					Map<String, String> m = units.computeIfAbsent(f.get("foodUnitID"), k -> new LinkedHashMap<>(Map.of("foodID", s(x[1], "foodID"),
							"foodUnitId", k, "count", "0", "foodName", s(x[1], "foodName"), "foodCategoryName", s(x[0], "foodCategoryName"),
							"foodUnit", s(x[2], "unit"), "foodPrice", money(s(x[2], "price")).toPlainString(), "foodOrigPrice", s(x[2], "prePrice"))));
					m.put("count", String.valueOf(Integer.parseInt(m.get("count")) + Integer.parseInt(f.get("foodAmount"))));
				}
		List<Map<String, String>> all = new ArrayList<>(units.values());
		all.sort(Comparator.comparingInt(m -> -Integer.parseInt(m.get("count"))));
		Reply rep = Reply.ok();
		for (Map<String, String> m : rep.data.page(r, all)) rep.rec(m);
		return rep;
	}
}
