// Stub of the app's server, for tests and the start command: reads the app's single-quoted Pdata text (api.md §1.3).
package com.welvemex.hualala.stubserver;

import java.util.*;

/**
 * Tolerant reader: '…' or "…" strings without escapes (a quote closes only when followed by , : } ] or
 * the end, so an apostrophe inside text survives), bare or quoted keys, missing or extra commas.
 * Gives Map / List / String.
 */
final class Pdata {
	private final String s;
	private int i;

	private Pdata(String s) { this.s = s; }

	static Object parse(String text) { return new Pdata(text == null ? "" : text).value(); }

	private void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

	private Object value() {
		ws();
		if (i >= s.length()) return "";
		char c = s.charAt(i);
		if (c == '{' || c == '[') {
			boolean obj = c == '{';
			char end = obj ? '}' : ']';
			i++;
			Map<String, Object> m = new LinkedHashMap<>();
			List<Object> l = new ArrayList<>();
			while (true) {
				ws();
				if (i >= s.length()) break;
				c = s.charAt(i);
				if (c == end) { i++; break; }
				int at = i;
				if (c == ',') { i++; continue; }
				if (obj) {
					String k = key();
					ws();
					if (i < s.length() && s.charAt(i) == ':') i++;
					m.put(k, value());
				} else {
					l.add(value());
				}
				if (i == at) i++; // always make progress on junk
			}
			return obj ? m : l;
		}
		if (c == '\'' || c == '"') return str(c);
		int st = i;
		while (i < s.length() && ",}]".indexOf(s.charAt(i)) < 0) i++;
		return s.substring(st, i).trim();
	}

	private String key() {
		char c = s.charAt(i);
		if (c == '\'' || c == '"') return str(c);
		int st = i;
		while (i < s.length() && ":{}[],".indexOf(s.charAt(i)) < 0) i++;
		return s.substring(st, i).trim();
	}

	private String str(char q) {
		int st = ++i;
		while (i < s.length()) {
			if (s.charAt(i) == q) {
				int j = i + 1;
				while (j < s.length() && Character.isWhitespace(s.charAt(j))) j++;
				if (j >= s.length() || ",:}]".indexOf(s.charAt(j)) >= 0) break;
			}
			i++;
		}
		String v = s.substring(st, Math.min(i, s.length()));
		i++;
		return v;
	}
}
