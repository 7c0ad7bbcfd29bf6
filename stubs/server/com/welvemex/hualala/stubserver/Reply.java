// Stub of the app's server, for tests and the start command: builds the reply envelope of api.md §1.5.
package com.welvemex.hualala.stubserver;

import com.google.gson.*;
import java.text.SimpleDateFormat;
import java.util.*;

/** All values go out as strings; processTime is the server clock. */
public final class Reply {
	public final String code, msg;
	public final Ds data = new Ds();

	private Reply(String code, String msg) { this.code = code; this.msg = msg; }

	public static Reply ok() { return new Reply("000", ""); }

	/** Non-000: the app shows a fixed tip (login: the message). */
	public static Reply error(String code, String msg) { return new Reply(code, msg); }

	/** Business outcomes travel inside 000 replies (api.md §1.6). */
	public static Reply back(String backInfo, String msg) { return new Reply("000", msg).prop("back_info", backInfo); }

	public Reply prop(String k, Object v) { data.prop(k, v); return this; }

	public Reply rec(Map<String, ?> m) { data.rec(m); return this; }

	/** A fixed server time (yyyyMMddHHmmss) a test may set; null = the clock. */
	public static volatile String fixedNow;

	public static String now() { return fixedNow != null ? fixedNow : new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()); }

	public JsonObject toJson() {
		JsonObject o = new JsonObject();
		o.addProperty("resultcode", code);
		o.addProperty("resultmsg", msg);
		o.addProperty("processTime", now());
		o.addProperty("cacheSince", "");
		o.add("data", data.toJson());
		return o;
	}

	/** One dataset; the page defaults to one page of the records. */
	public static final class Ds {
		public int pageNo = 1, pageSize = -1, totalSize = -1;
		public final Map<String, String> props = new LinkedHashMap<>();
		public final List<Map<String, String>> records = new ArrayList<>();
		public final Map<String, Ds> datasets = new LinkedHashMap<>();

		public Ds prop(String k, Object v) { props.put(k, Objects.toString(v, "")); return this; }

		public Ds rec(Map<String, ?> m) {
			Map<String, String> r = new LinkedHashMap<>();
			m.forEach((k, v) -> r.put(k, Objects.toString(v, "")));
			records.add(r);
			return this;
		}

		/** rec(key, value, key, value, …) */
		public Ds rec(Object... kv) {
			Map<String, Object> m = new LinkedHashMap<>();
			for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
			return rec(m);
		}

		/** Child dataset by name, made on first use. */
		public Ds ds(String name) { return datasets.computeIfAbsent(name, n -> new Ds()); }

		public Ds page(int no, int size, int total) { pageNo = no; pageSize = size; totalSize = total; return this; }

		/** Sets the page from the request (size 20 if none) and returns that slice of all. */
		public <T> List<T> page(Request r, List<T> all) {
			int size = r.pageSize > 0 ? r.pageSize : 20, from = Math.min(all.size(), (r.pageNo - 1) * size);
			page(r.pageNo, size, all.size());
			return all.subList(from, Math.min(all.size(), from + size));
		}

		JsonObject toJson() {
			int total = totalSize >= 0 ? totalSize : records.size(), size = pageSize > 0 ? pageSize : Math.max(1, records.size());
			JsonObject o = new JsonObject(), pg = new JsonObject(), ds = new JsonObject();
			pg.addProperty("pageNo", pageNo);
			pg.addProperty("pageSize", size);
			pg.addProperty("pageCount", Math.max(1, (total + size - 1) / size));
			pg.addProperty("totalSize", total);
			o.add("page", pg);
			o.add("properties", State.GSON.toJsonTree(props));
			o.add("records", State.GSON.toJsonTree(records));
			datasets.forEach((k, v) -> ds.add(k, v.toJson()));
			o.add("datasets", ds);
			return o;
		}
	}
}
