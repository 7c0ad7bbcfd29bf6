// Stub of the app's server, for tests and the start command: one request, GET query and form body merged, Pdata decoded.
package com.welvemex.hualala.stubserver;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

/** Lookups never give null: absent values and the app's 'null' read as "". */
public final class Request {
	public final String method, host, path;
	/** HTTP parameters: query, then urlencoded body. */
	public final Map<String, String> params = new LinkedHashMap<>();
	/** From Pdata; props also gets data keys outside the sections. */
	public String service = "";
	public final Map<String, String> props = new LinkedHashMap<>();
	public final List<Map<String, String>> records = new ArrayList<>();
	public int pageNo = 1, pageSize = 0;

	public Request(String method, String host, String path) {
		this.method = method;
		this.host = host == null || host.isEmpty() ? "api.example" : host;
		this.path = path == null ? "/" : path;
	}

	static Request read(HttpExchange ex) throws IOException {
		URI u = ex.getRequestURI();
		String host = u.getHost() != null ? u.getHost() : ex.getRequestHeaders().getFirst("Host");
		Request r = new Request(ex.getRequestMethod(), host == null ? null : host.replaceAll(":\\d+$", ""), u.getPath());
		r.form(u.getRawQuery());
		r.form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		r.decodePdata();
		return r;
	}

	void form(String text) {
		if (text != null) for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) try {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			} catch (IllegalArgumentException e) {
				params.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
	}

	@SuppressWarnings("unchecked")
	void decodePdata() {
		if (!(Pdata.parse(params.get("Pdata")) instanceof Map<?, ?> root)) return;
		service = str(root.get("service"));
		if (!(root.get("data") instanceof Map<?, ?> data)) return;
		data.forEach((k, v) -> {
			if (k.equals("page") && v instanceof Map<?, ?> m) {
				pageNo = Math.max(1, num(m.get("pageNo"), 1));
				pageSize = Math.max(0, num(m.get("pageSize"), 0));
			} else if (k.equals("properties") && v instanceof Map<?, ?> m) {
				m.forEach((a, b) -> props.put((String) a, str(b)));
			} else if (k.equals("records") && v instanceof List<?> l) {
				for (Object o : l) if (o instanceof Map<?, ?> m) {
					Map<String, String> rec = new LinkedHashMap<>();
					m.forEach((a, b) -> rec.put((String) a, str(b)));
					records.add(rec);
				}
			} else if (v instanceof String) props.put((String) k, str(v));
		});
	}

	private static String str(Object o) { return o instanceof String && !"null".equals(o) ? (String) o : ""; }

	private static int num(Object o, int def) {
		try { return Integer.parseInt(str(o).trim()); } catch (NumberFormatException e) { return def; }
	}

	public String param(String k) { return str(params.get(k)); }

	/** Pdata property. */
	public String p(String k) { return str(props.get(k)); }

	/** Field of the first Pdata record. */
	public String r(String k) { return records.isEmpty() ? "" : str(records.get(0).get(k)); }

	/** First non-empty of record field, property, raw parameter. */
	public String arg(String k) {
		String v = r(k).isEmpty() ? p(k) : r(k);
		return v.isEmpty() ? param(k) : v;
	}

	public String token() { return param("oauth_access_token"); }

	/** The user of the request's token, or null. */
	public State.User user(State s) { return s.userByToken(token()); }
}
