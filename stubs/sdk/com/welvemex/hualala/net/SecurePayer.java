package com.welvemex.hualala.net;

import android.os.Handler;
import android.os.Message;

import com.welvemex.hualala.activity.AlixActivity;
import com.welvemex.hualala.http.HttpClient;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the online payment service (no registry serves it; billing is not rebuilt). It
 * takes a signed order and answers "unpaid" (resultStatus 6001) unless a test's own call to
 * setPaid(true) says otherwise; then it tells the merchant's notify_url that the order
 * (out_trade_no) is paid, as the real service does, and answers 9000.
 */
public final class SecurePayer {
	private static volatile boolean paid = false;

	/** For tests only: whether the next payments succeed. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	/**
	 * Hands a signed order to the service. Returns false, answering nothing, when the order has no
	 * signature; else true, and the answer reaches the handler later as message 1 with the result
	 * text as obj.
	 */
	public boolean pay(final String payInfo, final Handler handler, AlixActivity activity) {
		final String sign = field(payInfo, "sign");
		// Only the presence of a sign field is checked, and the signature is never verified,
		// whereas the real payment service rejects a bad one.
		if (sign == null || sign.length() == 0) {
			return false;
		}
		final boolean pay = paid;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String status = "6001";
				if (pay) {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("out_trade_no", field(payInfo, "out_trade_no")));
					params.add(new BasicNameValuePair("total_fee", field(payInfo, "total_fee")));
					params.add(new BasicNameValuePair("trade_status", "TRADE_SUCCESS"));
					// This notification carries no signature, unlike the real service's signed
					// one.
					HttpClient.consume(HttpClient.get(params, field(payInfo, "notify_url")));
					status = "9000";
				}
				handler.sendMessage(Message.obtain(handler, 1, "resultStatus={" + status + "}"));
			}
		}).start();
		return true;
	}

	/** The value of key="value" in the order text. */
	private static String field(String payInfo, String key) {
		Matcher m = Pattern.compile("(^|&)" + key + "=\"([^\"]*)\"").matcher(payInfo);
		return m.find() ? m.group(2) : null;
	}
}
