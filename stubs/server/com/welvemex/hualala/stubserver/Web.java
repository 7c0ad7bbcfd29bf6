// Stub of the app's server, for tests and the start command: the small web pages the app opens (api.md §3).
package com.welvemex.hualala.stubserver;

import com.google.gson.JsonObject;
import java.util.*;
import static com.welvemex.hualala.stubserver.State.*;

final class Web {
	record Page(int status, String location, String html) { }

	static Page handle(Request r, State s) {
		return switch (r.path) {
			case "/web/forget_start" -> forget(r, s);
			case "/web/forget_end" -> page("密码已重置", "<p>密码已重置，请用新密码登录。</p>");
			case "/web/shop_offer" -> offer(r, s);
			case "/web/shop_voucher" -> voucher(r, s);
			default -> new Page(404, null, "<p>没有这个页面</p>");
		};
	}

	static String esc(String t) { return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

	static Page page(String title, String body) {
		return new Page(200, null, "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
				+ esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>");
	}

	static String form(String step, String fields) {
		return "<form method=\"post\" action=\"/web/forget_start\"><input type=\"hidden\" name=\"step\" value=\"" + step + "\">" + fields
				+ "<input type=\"submit\" value=\"下一步\"></form>";
	}

	/** phone form → step=sms: SMS code sent, code + new password form → step=reset: password changed, redirect to forget_end. */
	static Page forget(Request r, State s) {
		String step = r.param("step"), phone = r.param("phone").trim(), err = "";
		State.User u = s.findUser(phone);
		if (u != null && !u.regMobile.equals(phone)) u = null;
		if (!step.isEmpty() && u == null) err = "该手机号未注册";
		else if (step.equals("sms")) s.sendSms(phone);
		else if (step.equals("reset")) {
			String pwd = r.param("password");
			if (!pwd.matches(AccountServices.PWD)) err = "密码须为6-16位字母或数字";
			else if (!s.useSmsCode(phone, r.param("code").trim())) err = "验证码错误";
			else {
				u.userLoginPWD = pwd;
				String end = "http://" + r.host + "/web/forget_end";
				return new Page(302, end, "<a href=\"" + end + "\">完成</a>");
			}
		}
		err = "<p style=\"color:red\">" + esc(err) + "</p>";
		return page("找回密码", u != null && !step.isEmpty()
				? err + "<p>验证码已发送至 " + esc(phone) + "</p>" + form("reset", "<input type=\"hidden\" name=\"phone\" value=\"" + esc(phone)
						+ "\">验证码 <input name=\"code\"><br>新密码 <input name=\"password\" type=\"password\"><br>")
				: err + form("sms", "手机号 <input name=\"phone\" value=\"" + esc(phone) + "\"><br>"));
	}

	/** The shop's offers: promotion texts, time-rule offers and promotion rules of the seed. */
	static Page offer(Request r, State s) {
		JsonObject sh = s.shop(r.param("i"));
		if (sh == null) return new Page(404, null, "<p>门店不存在</p>");
		List<String> l = new ArrayList<>(List.of(s(sh, "shopPromotion"), s(sh, "promotionInfo"), s(sh.getAsJsonObject("orderParams"), "shopPromotionInfo")));
		for (JsonObject t : list(sh, "timeRules")) if (!s(t, "promotionDesc").isEmpty()) l.add(s(t, "timeName") + "：" + s(t, "promotionDesc"));
		sh.getAsJsonArray("promotionRules").forEach(e -> l.add(e.getAsString()));
		StringBuilder b = new StringBuilder("<ul>");
		for (String t : l) if (!t.isEmpty()) b.append("<li>").append(esc(t)).append("</li>");
		return page(s(sh, "shopName") + " 优惠详情", b.append("</ul>").toString());
	}

	/** Voucher detail from i (id), c (value), d (date), s (status) and what State.vouchers holds for i. */
	static Page voucher(Request r, State s) {
		Map<String, String> v = new LinkedHashMap<>();
		v.put("编号", r.param("i"));
		v.put("面值", r.param("c") + " 元");
		v.put("有效期至", r.param("d"));
		v.put("状态", switch (r.param("s")) { case "0" -> "未生效"; case "1" -> "可使用"; case "2" -> "已使用"; case "3" -> "已过期"; default -> r.param("s"); });
		v.putAll(s.vouchers.getOrDefault(r.param("i"), Map.of()));
		StringBuilder b = new StringBuilder();
		v.forEach((k, x) -> b.append("<p>").append(esc(k)).append("：").append(esc(x)).append("</p>"));
		return page("电子券详情", b.toString());
	}
}
