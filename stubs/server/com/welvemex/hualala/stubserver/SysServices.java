// Stub of the app's server, for tests and the start command: city, ads, version and feedback services.
package com.welvemex.hualala.stubserver;

import com.google.gson.JsonObject;
import java.util.*;
import static com.welvemex.hualala.stubserver.State.*;

final class SysServices {
	static void register() {
		StubServer.register("gps_city", SysServices::gpsCity);
		StubServer.register("sys_queryCityList", SysServices::cityList);
		StubServer.register("sys_syncClientRecord", SysServices::clientRecord);
		StubServer.register("sys_CheckVersionUpdate", SysServices::version);
		StubServer.register("sys_feedback", SysServices::feedback);
	}

	/** The seed city nearest to latitude/longitude; the default city without them. */
	static Reply gpsCity(Request r, State s) {
		double[] at = ShopServices.here(r);
		JsonObject c = at == null ? s.cities.get(0)
				: Collections.min(s.cities, Comparator.comparingDouble(x -> ShopServices.metres(at, d(x, "lat"), d(x, "lon"))));
		return Reply.ok().prop("cityID", s(c, "cityID")).prop("cityName", s(c, "cityName"));
	}

	/** Cities (first = default); for a groupID other than "0" those having a shop of the group, if any. */
	static Reply cityList(Request r, State s) {
		String g = r.arg("groupID");
		List<JsonObject> l = new ArrayList<>(s.cities);
		if (!g.isEmpty() && !g.equals("0")) l.removeIf(c -> s.shops.stream().noneMatch(sh -> s(sh, "groupID").equals(g) && s(sh, "cityID").equals(s(c, "cityID"))));
		Reply rep = Reply.ok();
		for (JsonObject c : l.isEmpty() ? s.cities : l) rep.data.rec("cityID", s(c, "cityID"), "cityName", s(c, "cityName"));
		return rep;
	}

	/** Home ads of r.cityID; lastUpdateTime = the newest ad's updateTime. */
	static Reply clientRecord(Request r, State s) {
		Reply rep = Reply.ok();
		String last = "0";
		for (JsonObject a : list(s.city(r.arg("cityID")), "ads")) {
			Map<String, String> m = new LinkedHashMap<>();
			for (String k : "ADImageDownloadPath ADClickLinkType ADClickLinkValue ADText ADLable aDType startDate endDate ADImageLocalPath".split(" ")) m.put(k, s(a, k));
			rep.rec(m);
			if (s(a, "updateTime").compareTo(last) > 0) last = s(a, "updateTime");
		}
		return rep.prop("lastUpdateTime", last);
	}

	static Reply version(Request r, State s) {
		JsonObject v = s.seed.getAsJsonObject("version");
		String newest = s(v, "versionNo");
		boolean newer = compare(newest, r.arg("localVersionNo")) > 0;
		Reply rep = Reply.ok();
		rep.data.rec("isMustUpdate", newer ? s(v, "isMustUpdate") : "0", "isExistsNewUpdate", newer ? "1" : "0", "versionNo", newest,
				"updateRemark", s(v, "updateRemark"), "downloadUrl", "http://" + r.host + "/update/app-" + newest + ".apk");
		return rep;
	}

	/** Compares dotted version numbers part by part (digits only). */
	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = Long.compare(part(x, i), part(y, i));
			if (c != 0) return c;
		}
		return 0;
	}

	private static long part(String[] p, int i) {
		String d = i < p.length ? p[i].replaceAll("\\D", "") : "";
		return d.isEmpty() ? 0 : Long.parseLong(d.substring(0, Math.min(d.length(), 18)));
	}

	/** Stores the feedback; empty content is refused. */
	static Reply feedback(Request r, State s) {
		String content = r.r("content").trim();
		if (content.isEmpty()) return Reply.error("400", "反馈内容不能为空");
		State.User u = r.user(s);
		s.feedback.add(Map.of("content", content, "fromAddress", r.r("fromAddress"), "fromUrl", r.r("fromUrl"),
				"userID", u == null ? "" : u.userID, "time", Reply.now()));
		return Reply.ok();
	}
}
