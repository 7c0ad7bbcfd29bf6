// Stub of the app's server, for tests and the start command: the order confirmation and payment services.
package com.welvemex.hualala.stubserver;

import com.google.gson.JsonObject;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Orders are the maps in state.ext "orders" (UserOrder key names). The user's money sits in User.ext:
 * cashBalance, voucherBalance (platform vouchers), point, the credit line availableQuota (with repaymentDays,
 * as the user centre keeps it). A confirmation offers the shop's default discount (discountRate), else the
 * user's shop vouchers of the shop's group, else the shop's gift (shopPromotion); the platform vouchers may
 * cover REBATE per full 100 owed; paying with none earns RETURN per full 100. What balance and credit leave
 * open is paid online: isSuccess 3 with a signed-order key; the payment service's stand-in then calls
 * /api/pay_notify.
 */
final class PayServices {
	static final int REBATE = 5, RETURN = 2, SHOP_RETURN = 10;

	static void register() {
		StubServer.register("pay_onlinePayMobileService", PayServices::confirm);
		StubServer.register("pay_orderPayment", PayServices::pay);
		StubServer.register("pay_notify", PayServices::notifyPaid);
		StubServer.register("pay_queryPayStatusByMobile", PayServices::status);
		StubServer.register("pay_getReturnShopVoucherService", PayServices::shopReturn);
		StubServer.register("pay_paySuccess", PayServices::rewards);
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, String>> orders(State s) {
		return (List<Map<String, String>>) s.ext.computeIfAbsent("orders", k -> new ArrayList<Map<String, String>>());
	}

	static Map<String, String> order(State s, String key, String value) {
		for (Map<String, String> o : orders(s)) if (value.equals(o.get(key))) return o;
		return null;
	}

	static double num(Object v) {
		try { return Double.parseDouble(String.valueOf(v).replace(",", "")); } catch (Exception e) { return 0; }
	}

	static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

	static String ext(State.User u, String k) { return String.valueOf(u.ext.getOrDefault(k, "0")); }

	@SuppressWarnings("unchecked")
	static List<Map<String, String>> shopVouchers(State.User u, JsonObject shop) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> v : (List<Map<String, String>>) u.ext.getOrDefault("shopVouchers", List.of()))
			if ("1".equals(v.get("status")) && State.s(shop, "groupID").equals(v.get("groupID"))) out.add(v);
		return out;
	}

	static double food(Map<String, String> o) { return num(o.getOrDefault("foodAmount", o.get("orderTotal"))); }

	static double freeAmount(Map<String, String> o, JsonObject shop) {
		return Math.round(food(o) * (1 - num(State.s(shop, "discountRate"))) * 100) / 100.0;
	}

	/** The order's fields for the app: the order, the shop's terms and the user's money. */
	static Reply orderReply(Map<String, String> o, State.User u, JsonObject shop) {
		Reply rep = Reply.ok();
		o.forEach(rep::prop);
		double free = freeAmount(o, shop);
		List<String> rules = new ArrayList<>();
		shop.getAsJsonArray("promotionRules").forEach(p -> rules.add(p.getAsString()));
		rep.prop("shopName", State.s(shop, "shopName")).prop("address", State.s(shop, "address")).prop("tel", State.s(shop, "tel"))
				.prop("freeAmount", money(free)).prop("presentInfo", free > 0 ? "" : State.s(shop, "shopPromotion"))
				.prop("preferentialFlg", free > 0 ? "0" : !shopVouchers(u, shop).isEmpty() ? "1" : State.s(shop, "shopPromotion").isEmpty() ? "2" : "0")
				.prop("promotionRules", String.join(";", rules)).prop("minAmount", State.s(shop, "minAmount"))
				.prop("rebate", REBATE).prop("returnVoucher", RETURN).prop("voucherBalance", ext(u, "voucherBalance"))
				.prop("voucherBalanceAble", ext(u, "voucherBalance")).prop("cashBalanceTotal", ext(u, "cashBalance"))
				.prop("cashBalanceTotalNew", ext(u, "cashBalance")).prop("cashBalanceAble", ext(u, "cashBalance"))
				.prop("creditAmount", ext(u, "availableQuota")).prop("creditBalanceAble", ext(u, "availableQuota"))
				.prop("creditIsExpired", num(ext(u, "availableQuota")) > 0 ? "true" : "false").prop("repaymentDays", ext(u, "repaymentDays"))
				.prop("supportJustEat", State.s(shop, "supportJustEat")).prop("justEatRemark", State.s(shop, "justEatRemark"))
				.prop("justEatMinute", State.s(shop.getAsJsonObject("orderParams"), "revBeforTime"))
				.prop("justEatOrderTimeFlag", "1".equals(State.s(shop, "supportJustEat")) && justEatTime(shop, o.getOrDefault("orderTime", "0")) ? "1" : "0")
				.prop("userName", o.getOrDefault("userName", u.userName)).prop("userSex", o.getOrDefault("userSex", u.userSex))
				.prop("userMobile", o.getOrDefault("userMobile", u.regMobile));
		return rep;
	}

	/** The time (HHmm) lies in the shop's just-eat hours [justEatStartTime, justEatEndTime). */
	static boolean justEatTime(JsonObject shop, String time) {
		int t = OrderServices.minutes(time);
		return t >= OrderServices.minutes(State.s(shop, "justEatStartTime")) && t < OrderServices.minutes(State.s(shop, "justEatEndTime"));
	}

	static Reply fail(String flag, String msg) { return Reply.ok().prop("isSuccess", "0").prop("erroFlag", flag).prop("erroMsg", msg); }

	/** pay_onlinePayMobileService: the confirmation page of r.orderKey. */
	static Reply confirm(Request r, State s) {
		State.User u = UserCentreServices.user(r, s);
		if (u == null) return Reply.error("111", "请先登录");
		Map<String, String> o = order(s, "orderKey", r.r("orderKey"));
		if (o == null) return fail("13", "订单不存在");
		JsonObject shop = s.shop(o.get("shopID"));
		o.put("userID", u.userID);
		long lead = (long) num(State.s(shop.getAsJsonObject("orderParams"), "revBeforTime"));
		try {
			Date at = new SimpleDateFormat("yyyyMMddHHmm").parse(o.get("dateValue") + String.format("%4s", o.get("orderTime")).replace(' ', '0'));
			if (at.getTime() < new SimpleDateFormat("yyyyMMddHHmmss").parse(Reply.now()).getTime() + lead * 60000) return fail("8", "请选择就餐时间大于当前时间" + lead + "分钟");
		} catch (Exception e) {
			return fail("8", "就餐时间有误");
		}
		Reply rep = orderReply(o, u, shop).prop("isSuccess", "1");
		List<Map<String, String>> vouchers = shopVouchers(u, shop);
		Reply.Ds list = rep.data.ds("shopVoucherList");
		for (Map<String, String> v : vouchers)
			list.rec("itemID", v.get("voucherID"), "giftItemID", v.get("voucherID"), "giftMaxValueCount", v.get("amount"), "giftMaxCount", v.get("voucherCount"),
					"giftValue", v.get("amount"), "validUntilDate", v.getOrDefault("validUntilDate", "0"));
		rep.data.ds("returnVoucherDs").rec("voucherNum", "1", "voucherType", "1", "voucherValue", money(Math.floor(food(o) / 100) * SHOP_RETURN));
		String first = vouchers.isEmpty() ? "" : vouchers.get(0).get("voucherID");
		rep.data.ds("userGiftDs").prop("giftMaxValueTotal", vouchers.isEmpty() ? "0" : vouchers.get(0).get("amount"))
				.prop("selectedItemID", first).prop("giftMaxTotal", vouchers.size()).prop("selectedGiftItemID", first);
		return rep;
	}

	/** pay_orderPayment: checks and books balance, vouchers and credit; the rest goes online. */
	static Reply pay(Request r, State s) {
		State.User u = UserCentreServices.user(r, s);
		if (u == null) return Reply.error("111", "请先登录");
		Map<String, String> o = order(s, "orderKey", r.r("orderKey"));
		if (o == null) return fail("13", "订单不存在");
		if ("20".equals(o.get("orderStatus"))) return fail("13", "订单已支付");
		JsonObject shop = s.shop(o.get("shopID"));
		String type = r.r("shopPreType");
		double shopCut = "0".equals(type) ? freeAmount(o, shop) : 0;
		if ("1".equals(type)) {
			Map<String, String> v = null;
			for (Map<String, String> c : shopVouchers(u, shop)) if (c.get("voucherID").equals(r.r("giftItemID"))) v = c;
			if (v == null) return fail("4", "代金券不可用");
			shopCut = num(v.get("amount"));
			o.put("pendingGift", v.get("voucherID"));
		}
		double due = Math.max(0, food(o) - shopCut), voucher = num(r.r("voucherBalance"));
		if (voucher > num(ext(u, "voucherBalance")) + 0.005 || voucher > Math.floor(due / 100) * REBATE + 0.005) return fail("4", "点券超出可用额度");
		due = Math.max(0, due - voucher);
		double cash = num(r.r("balance")), credit = num(r.r("creditBalance"));
		if (cash > num(ext(u, "cashBalance")) + 0.005 || credit > num(ext(u, "availableQuota")) + 0.005) return fail("4", "余额不足");
		double rest = Math.max(0, due - cash - credit);
		o.put("orderRemark", r.r("orderRemark"));
		o.put("justEat", r.r("justEat"));
		o.put("userName", r.r("userName"));
		o.put("userSex", r.r("userSex"));
		o.put("userMobile", r.r("userMobile"));
		o.put("pendingCash", money(cash));
		o.put("pendingVoucher", money(voucher));
		o.put("pendingCredit", money(credit));
		o.put("payTotal", money(due));
		if (rest < 0.005) {
			settle(o, u);
			return orderReply(o, u, shop).prop("isSuccess", "1");
		}
		String no = "P" + System.nanoTime();
		o.put("myOrderNo", no);
		o.put("amount", money(rest));
		try {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(1024);
			KeyPair kp = g.generateKeyPair();
			return orderReply(o, u, shop).prop("isSuccess", "3").prop("partner", "2088000000000001").prop("seller", "pay@example.com")
					.prop("productName", State.s(shop, "shopName") + " 订餐").prop("productDescription", "订单" + o.get("orderKey"))
					.prop("notifyURL", "http://api.example/api/pay_notify").prop("rsaPrivate", Base64.getEncoder().encodeToString(kp.getPrivate().getEncoded()))
					.prop("rsaAlipayPublic", Base64.getEncoder().encodeToString(kp.getPublic().getEncoded()));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Books the pending amounts and marks the order paid (status 20, with a consume code). */
	@SuppressWarnings("unchecked")
	static void settle(Map<String, String> o, State.User u) {
		u.ext.put("cashBalance", money(num(ext(u, "cashBalance")) - num(o.get("pendingCash"))));
		u.ext.put("voucherBalance", money(num(ext(u, "voucherBalance")) - num(o.get("pendingVoucher"))));
		u.ext.put("availableQuota", money(num(ext(u, "availableQuota")) - num(o.get("pendingCredit"))));
		for (Map<String, String> v : (List<Map<String, String>>) u.ext.getOrDefault("shopVouchers", List.of()))
			if (v.get("voucherID").equals(o.get("pendingGift"))) {
				int left = (int) num(v.get("voucherCount")) - 1;
				v.put("voucherCount", String.valueOf(left));
				if (left <= 0) v.put("status", "2");
			}
		if (num(o.get("pendingCash")) > 0)
			UserCentreServices.rows(u.ext, "balanceRecords").add(0, new HashMap<>(Map.of("shopName", o.getOrDefault("shopName", ""),
					"balance", money(-num(o.get("pendingCash"))), "balanceType", "10", "createTime", new SimpleDateFormat("yyyyMMddHHmm").format(new Date()))));
		o.put("orderStatus", "20");
		o.put("orderCheckPWD", String.valueOf(100000 + new Random().nextInt(900000)));
	}

	/** /api/pay_notify: the payment service says out_trade_no is paid. */
	static Reply notifyPaid(Request r, State s) {
		Map<String, String> o = order(s, "myOrderNo", r.param("out_trade_no"));
		if (o == null || !"TRADE_SUCCESS".equals(r.param("trade_status")) || Math.abs(num(o.get("amount")) - num(r.param("total_fee"))) > 0.005)
			return Reply.error("400", "无效通知");
		if (!"20".equals(o.get("orderStatus"))) settle(o, s.users.get(o.get("userID")));
		return Reply.ok();
	}

	/** pay_queryPayStatusByMobile: isSuccess 1 once r.myOrderNo is paid. */
	static Reply status(Request r, State s) {
		State.User u = UserCentreServices.user(r, s);
		if (u == null) return Reply.error("111", "请先登录");
		Map<String, String> o = order(s, "myOrderNo", r.r("myOrderNo"));
		if (o == null) return Reply.ok().prop("isSuccess", "0");
		return orderReply(o, u, s.shop(o.get("shopID"))).prop("isSuccess", "20".equals(o.get("orderStatus")) ? "1" : "0");
	}

	/** pay_getReturnShopVoucherService: the shop voucher a payment earns; none when a shop voucher is used. */
	static Reply shopReturn(Request r, State s) {
		Map<String, String> o = order(s, "orderKey", r.r("orderKey"));
		if (o == null) return fail("13", "订单不存在");
		boolean used = "1".equals(r.r("shopPreType"));
		double base = food(o) - num(r.r("shopGiftAmount"));
		Reply rep = Reply.ok();
		rep.data.rec("voucherNum", used ? "0" : "1", "voucherType", used ? "2" : "1", "voucherValue", used ? "0" : money(Math.floor(base / 100) * SHOP_RETURN));
		return rep;
	}

	/** pay_paySuccess: the rewards of a paid order, booked to the user once. */
	static Reply rewards(Request r, State s) {
		State.User u = UserCentreServices.user(r, s);
		if (u == null) return Reply.error("111", "请先登录");
		Map<String, String> o = order(s, "orderKey", r.r("orderKey"));
		if (o == null || !"20".equals(o.get("orderStatus"))) return Reply.error("400", "订单未支付");
		double paid = num(o.get("payTotal")), voucher = num(o.get("pendingVoucher"));
		String points = money(Math.floor(paid)), back = money(voucher > 0 ? 0 : Math.floor(paid / 100) * RETURN);
		String shopBack = money(o.containsKey("pendingGift") ? 0 : Math.floor(food(o) / 100) * SHOP_RETURN);
		if (o.putIfAbsent("rewarded", "1") == null) {
			u.ext.put("point", money(num(ext(u, "point")) + num(points)));
			u.ext.put("voucherBalance", money(num(ext(u, "voucherBalance")) + num(back)));
		}
		Reply rep = Reply.ok().prop("returnPoints", points).prop("returnVoucher", back).prop("insideUserVoucherAmount", money(voucher));
		rep.data.ds("returnVoucherDs").rec("voucherValue", shopBack);
		return rep;
	}
}
