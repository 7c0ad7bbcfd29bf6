// Stub of the app's server, for tests and the start command: its whole state (seed data, users, tokens, SMS codes, feedback).
package com.welvemex.hualala.stubserver;

import com.google.gson.*;
import java.io.IOException;
import java.nio.file.*;
import java.security.SecureRandom;
import java.util.*;

/** Services run holding this object's lock, as do the public methods. Later domains keep data in ext / User.ext. */
public final class State {
	static final Gson GSON = new Gson();
	public final JsonObject seed;
	/** Defaults and derived fields filled in (seed.json _note). */
	public final List<JsonObject> cities, shops;
	public final Map<String, User> users = new LinkedHashMap<>();
	/** Feedback received: content, fromAddress, fromUrl, userID, time. */
	public final List<Map<String, String>> feedback = new ArrayList<>();
	/** Voucher id → fields shown by /web/shop_voucher, for the voucher services to fill. */
	public final Map<String, Map<String, String>> vouchers = new LinkedHashMap<>();
	public final Map<String, Object> ext = new HashMap<>();
	private final Map<String, String> tokens = new HashMap<>(), sms = new HashMap<>();
	private final SecureRandom rnd = new SecureRandom();

	/** Field names are the wire names of the user record. */
	public static final class User {
		public String userID = "", userLoginName = "", nickname = "", userName = "", userSex = "1", birthday = "",
				regMobile = "", regEmail = "", userLoginPWD = "", photoImage = "";
		/** Data of later domains; seed keys that are no field (cashBalance, …) too. */
		public final transient Map<String, Object> ext = new HashMap<>();

		/** The user record of the login reply. */
		public Map<String, String> record() {
			Map<String, String> m = new LinkedHashMap<>();
			GSON.toJsonTree(this).getAsJsonObject().entrySet().forEach(e -> m.put(e.getKey(), e.getValue().getAsString()));
			m.put("regMobileStatus", "1");
			m.put("regEmailStatus", regEmail.isEmpty() ? "0" : "1");
			return m;
		}
	}

	/** Seed file: property stub.seed, else stubs/server/seed.json (working directory). */
	public static State load() throws IOException {
		return new State(JsonParser.parseString(Files.readString(Path.of(System.getProperty("stub.seed", "stubs/server/seed.json")))).getAsJsonObject());
	}

	public State(JsonObject seed) {
		this.seed = seed;
		JsonObject dfl = seed.getAsJsonObject("defaults");
		cities = list(seed, "cities");
		shops = list(seed, "shops");
		Map<String, String> names = new HashMap<>();
		for (JsonObject c : cities) {
			list(c, "areas").forEach(a -> names.put(s(a, "areaID"), s(a, "areaName")));
			list(c, "ads").forEach(a -> fill(a, dfl.get("ad")));
		}
		list(seed, "cuisines").forEach(c -> names.put("c" + s(c, "cuisineID"), s(c, "cuisineName")));
		for (JsonObject sh : shops) {
			JsonObject like = shop(s(sh, "like"));
			if (like != null) like.entrySet().forEach(e -> { if (!e.getKey().equals("comments")) fill(sh, e.getKey(), e.getValue()); });
			fill(sh, dfl.get("shop"));
			fill(sh, "orderParams", new JsonObject());
			fill(sh.getAsJsonObject("orderParams"), dfl.get("orderParams"));
			list(sh, "timeRules").forEach(t -> fill(t, dfl.get("timeRule")));
			for (JsonObject cat : list(sh, "menu")) for (JsonObject f : list(cat, "foods")) {
				fill(f, dfl.get("food"));
				list(f, "units").forEach(u -> fill(u, dfl.get("unit")));
			}
			sh.addProperty("areaName", names.getOrDefault(s(sh, "areaID"), ""));
			sh.addProperty("cuisineName1", names.getOrDefault("c" + s(sh, "cuisineID1"), ""));
			sh.addProperty("cuisineName2", names.getOrDefault("c" + s(sh, "cuisineID2"), ""));
			sh.addProperty("googleLatitude", String.format("%.6f", d(sh, "lat") - 0.006));
			sh.addProperty("googleLongitude", String.format("%.6f", d(sh, "lon") - 0.0065));
		}
		for (JsonObject u : list(seed, "users")) {
			User x = GSON.fromJson(u, User.class);
			for (String k : u.keySet()) {
				try { User.class.getField(k); } catch (NoSuchFieldException e) { x.ext.put(k, s(u, k)); }
			}
			users.put(x.userID, x);
		}
	}

	private static void fill(JsonObject o, String k, JsonElement v) { if (!o.has(k)) o.add(k, v.deepCopy()); }

	private static void fill(JsonObject o, JsonElement dfl) { dfl.getAsJsonObject().entrySet().forEach(e -> fill(o, e.getKey(), e.getValue())); }

	public static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	public static double d(JsonObject o, String k) {
		try { return Double.parseDouble(s(o, k)); } catch (NumberFormatException e) { return 0; }
	}

	public static List<JsonObject> list(JsonObject o, String k) {
		List<JsonObject> l = new ArrayList<>();
		if (o != null && o.get(k) instanceof JsonArray a) a.forEach(e -> l.add(e.getAsJsonObject()));
		return l;
	}

	public JsonObject shop(String id) {
		return shops.stream().filter(sh -> s(sh, "shopID").equals(id)).findFirst().orElse(null);
	}

	/** The city of that id, else the default (first) one. */
	public JsonObject city(String id) {
		return cities.stream().filter(c -> s(c, "cityID").equals(id)).findFirst().orElse(cities.get(0));
	}

	/** By phone or login name. */
	public synchronized User findUser(String account) {
		return users.values().stream().filter(u -> account.equals(u.regMobile) || account.equals(u.userLoginName)).findFirst().orElse(null);
	}

	public synchronized User userByToken(String token) { return users.get(tokens.get(token)); }

	/** A fresh token for the user. */
	public synchronized String login(User u) {
		String t = UUID.randomUUID().toString().replace("-", "");
		tokens.put(t, u.userID);
		return t;
	}

	public synchronized User addUser(String loginName, String phone, String password) {
		User u = new User();
		u.userID = String.valueOf(users.keySet().stream().mapToInt(Integer::parseInt).max().orElse(0) + 1);
		u.userLoginName = u.nickname = loginName;
		u.regMobile = phone;
		u.userLoginPWD = password;
		users.put(u.userID, u);
		return u;
	}

	/** A 6-digit code, printed as the SMS gateway's stand-in. */
	public synchronized String sendSms(String phone) {
		String code = String.format("%06d", rnd.nextInt(1000000));
		sms.put(phone, code);
		System.out.println("[stub SMS] to " + phone + ": code " + code);
		return code;
	}

	public synchronized String lastSmsCode(String phone) { return sms.get(phone); }

	/** True if code is the phone's last one; a matching code is used up. */
	public synchronized boolean useSmsCode(String phone, String code) {
		return !code.isEmpty() && code.equals(sms.get(phone)) && sms.remove(phone) != null;
	}

	public synchronized List<Map<String, String>> feedback() { return new ArrayList<>(feedback); }
}
