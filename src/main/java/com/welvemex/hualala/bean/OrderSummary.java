/*
 * Carries a server response summary as plain settable fields: a status code, a message, a total
 * count, a next-page URL, a token and an extra string. Nothing is parsed or checked here, so unset
 * strings stay null and code and total stay 0.
 */
package com.welvemex.hualala.bean;

public final class OrderSummary {
	private String extra;
	private String nextUrl;
	private int total;
	private int code;
	private String message;

	private String token;

	public final int getCode() {
		return code;
	}

	public final void setCode(int code) {
		this.code = code;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final int getTotal() {
		return total;
	}

	public final void setNextUrl(String nextUrl) {
		this.nextUrl = nextUrl;
	}

	public final void setTotal(int total) {
		this.total = total;
	}

	public final String getMessage() {
		return message;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final String getNextUrl() {
		return nextUrl;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	public final String getToken() {
		return token;
	}

	public final String getExtra() {
		return extra;
	}
}
