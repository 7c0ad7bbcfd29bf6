// Stub of the app's server, for tests and the start command: shop search, shop detail and comment services.
package com.welvemex.hualala.stubserver;

import com.google.gson.JsonObject;
import java.util.*;
import static com.welvemex.hualala.stubserver.State.*;

final class ShopServices {
	static void register() {
		StubServer.register("shop_searchShopLucene", ShopServices::search);
		StubServer.register("shop_searchShopKeyword", ShopServices::keyword);
		StubServer.register("shop_searchShopBaseInfoByNearby", ShopServices::nearby);
		StubServer.register("shop_queryShopInfoMb", ShopServices::info);
		StubServer.register("shop_queryShopAssessmentDetail", ShopServices::comments);
	}

	static double metres(double[] at, double lat, double lon) {
		double k = Math.PI / 180, a = Math.pow(Math.sin((lat - at[0]) * k / 2), 2)
				+ Math.cos(at[0] * k) * Math.cos(lat * k) * Math.pow(Math.sin((lon - at[1]) * k / 2), 2);
		return 12742000 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** r.lat/r.lon, else latitude/longitude; null without them. */
	static double[] here(Request r) {
		boolean ll = !r.arg("lat").isEmpty();
		try {
			return new double[]{Double.parseDouble(r.arg(ll ? "lat" : "latitude")), Double.parseDouble(r.arg(ll ? "lon" : "longitude"))};
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static double dist(JsonObject sh, double[] at) { return metres(at, d(sh, "lat"), d(sh, "lon")); }

	/** Equal, or group ends in "00" pairs and id (same length) starts with the rest. */
	static boolean idMatch(String id, String group) {
		String p = group.replaceAll("(00)+$", "");
		return id.equals(group) || !p.isEmpty() && group.length() > p.length() && id.length() == group.length() && id.startsWith(p);
	}

	static String norm(String t) { return t.replace(" ", "").toLowerCase(); }

	static final Comparator<JsonObject> POPULAR = Comparator.comparingDouble(sh -> -d(sh, "orderCountRecent"));

	/** Shop list item (keys of ShopSearchItemInfo); distance in metres if at != null. */
	static Map<String, String> item(JsonObject sh, double[] at) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String k : "shopID shopName totalValue PCCL areaID areaName cuisineName_1=cuisineName1 cuisineName_2=cuisineName2 cuisineID_1=cuisineID1 mapLatitudeValueBaiDu=lat mapLongitudeValueBaiDu=lon googleLatitude googleLongitude orderCountRecent status promotionInfo pointRatio serviceFeatures address".split(" "))
			m.put(k.replaceAll("=.*", ""), s(sh, k.replaceAll(".*=", "")));
		if (at != null) m.put("distance", Math.round(dist(sh, at)) + ".0");
		return m;
	}

	static Reply search(Request r, State s) {
		String city = r.r("cityID"), kw = norm(r.r("keywordLst")), area = r.r("areaID"), cuisine = r.r("cuisineID"), feature = r.r("feature"), group = r.r("groupID");
		double[] at = here(r);
		List<JsonObject> base = new ArrayList<>(); // before the area/cuisine filters, for the counts
		for (JsonObject sh : s.shops) {
			if (!city.isEmpty() && !s(sh, "cityID").equals(city) || !group.isEmpty() && !s(sh, "groupID").equals(group)) continue;
			if (feature.equals("justeat_order") ? !s(sh, "supportJustEat").equals("1")
					: !feature.isEmpty() && !("," + s(sh, "serviceFeatures") + ",").contains("," + feature + ",")) continue;
			if (norm(s(sh, "shopName") + "|" + s(sh, "cuisineName1") + "|" + s(sh, "cuisineName2") + "|" + s(sh, "areaName")).contains(kw)) base.add(sh);
		}
		List<JsonObject> hits = new ArrayList<>(base);
		hits.removeIf(sh -> !area.isEmpty() && !idMatch(s(sh, "areaID"), area)
				|| !cuisine.isEmpty() && !idMatch(s(sh, "cuisineID1"), cuisine) && !idMatch(s(sh, "cuisineID2"), cuisine));
		String sort = r.r("sortType");
		hits.sort(sort.equals("2") ? Comparator.<JsonObject>comparingDouble(sh -> d(sh, "PCCL")).thenComparing(POPULAR)
				: sort.equals("1") && at != null ? Comparator.comparingDouble(sh -> dist(sh, at)) : POPULAR);
		Reply rep = Reply.ok();
		for (JsonObject sh : rep.data.page(r, hits)) rep.rec(item(sh, at));
		if (area.isEmpty() && cuisine.isEmpty()) {
			// area and cuisine rows in seed order (group before children) with shop counts; empty ones left out
			Reply.Ds stats = rep.data.ds("shopClassifyStats"), areas = stats.ds("AreaClassify"), cuisines = stats.ds("CuisineClassify");
			for (JsonObject a : list(s.city(city), "areas")) {
				long n = base.stream().filter(sh -> idMatch(s(sh, "areaID"), s(a, "areaID"))).count();
				if (n > 0) areas.rec("areaID", s(a, "areaID"), "areaName", s(a, "areaName"), "areaCount", n);
			}
			for (JsonObject c : list(s.seed, "cuisines")) {
				String id = s(c, "cuisineID");
				long n = base.stream().filter(sh -> idMatch(s(sh, "cuisineID1"), id) || idMatch(s(sh, "cuisineID2"), id)).count();
				if (n > 0) cuisines.rec("cuisineID", id, "cuisineName", s(c, "cuisineName"), "cuisineCount", n);
			}
		}
		return rep;
	}

	/** Shop and cuisine names of r.cityID containing r.keyword; hits = shops; a prefix scores higher. */
	static Reply keyword(Request r, State s) {
		String kw = norm(r.arg("keyword")), city = r.arg("cityID");
		Map<String, Integer> hits = new LinkedHashMap<>();
		for (JsonObject sh : s.shops)
			if (!kw.isEmpty() && (city.isEmpty() || s(sh, "cityID").equals(city)))
				for (String k : new String[]{s(sh, "shopName"), s(sh, "cuisineName1"), s(sh, "cuisineName2")})
					if (!k.isEmpty() && norm(k).contains(kw)) hits.merge(k, 1, Integer::sum);
		List<String> keys = new ArrayList<>(hits.keySet());
		keys.sort(Comparator.comparingDouble(k -> -score(k, kw, hits.get(k))));
		Reply rep = Reply.ok();
		for (String k : rep.data.page(r, keys)) rep.data.rec("keyword", k, "hits", hits.get(k), "_score", String.format("%.2f", score(k, kw, hits.get(k))));
		return rep;
	}

	static double score(String k, String kw, int hits) { return (norm(k).startsWith(kw) ? 2 : 1) + hits / 10.0; }

	/** Shops of r.cityID (or all), nearest first (most popular first without a position). */
	static Reply nearby(Request r, State s) {
		String city = r.arg("cityID");
		double[] at = here(r);
		List<JsonObject> hits = new ArrayList<>(s.shops);
		hits.removeIf(sh -> !city.isEmpty() && !s(sh, "cityID").equals(city));
		hits.sort(at != null ? Comparator.comparingDouble(sh -> dist(sh, at)) : POPULAR);
		Reply rep = Reply.ok();
		for (JsonObject sh : rep.data.page(r, hits)) rep.rec(item(sh, at));
		return rep;
	}

	static Reply info(Request r, State s) {
		JsonObject sh = s.shop(r.arg("shopID"));
		if (sh == null) return Reply.error("404", "门店不存在");
		Reply rep = Reply.ok();
		for (String k : ("shopID cityID shopName address tel openingHours status totalValue PCCL areaID areaName cuisineID1 cuisineName1 cuisineID2 cuisineName2 serviceFeatures "
				+ "orderCountRecent groupID shopPromotion promotionTag menuVersionNo supportJustEat justEatRemark justEatStartTime justEatEndTime").split(" ")) rep.prop(k, s(sh, k));
		rep.prop("cityShopCount", s.shops.stream().filter(x -> s(x, "groupID").equals(s(sh, "groupID")) && s(x, "cityID").equals(s(sh, "cityID"))).count());
		rep.prop("mapLatitudeValue", s(sh, "googleLatitude")).prop("mapLongitudeValue", s(sh, "googleLongitude"));
		rep.prop("mapLatitudeValueBaiDu", s(sh, "lat")).prop("mapLongitudeValueBaiDu", s(sh, "lon"));
		rep.data.ds("orderParamsDs").rec(strings(sh.getAsJsonObject("orderParams")));
		Reply.Ds times = rep.data.ds("shopTimeDs");
		for (JsonObject t : list(sh, "timeRules")) {
			Map<String, String> m = strings(t);
			m.put("shopID", s(sh, "shopID"));
			times.rec(m);
		}
		Reply.Ds rules = rep.data.ds("promotionRuleDs");
		sh.getAsJsonArray("promotionRules").forEach(e -> rules.rec("promotionRule", e.getAsString()));
		if (rules.records.isEmpty()) rules.rec("promotionRule", "");
		rep.data.ds("assessmentDs").page(1, 20, list(sh, "comments").size());
		return rep;
	}

	static Map<String, String> strings(JsonObject o) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String k : o.keySet()) m.put(k, s(o, k));
		return m;
	}

	/** Paged by main comment; each is followed by its replies (same itemID, flag 1). */
	static Reply comments(Request r, State s) {
		Reply rep = Reply.ok();
		for (JsonObject c : rep.data.page(r, list(s.shop(r.arg("shopID")), "comments"))) {
			Map<String, String> m = strings(c);
			m.remove("replies");
			m.put("flag", "0");
			rep.rec(m);
			for (JsonObject re : list(c, "replies")) {
				m = strings(re);
				m.put("itemID", s(c, "itemID"));
				m.put("flag", "1");
				rep.rec(m);
			}
		}
		return rep;
	}
}
