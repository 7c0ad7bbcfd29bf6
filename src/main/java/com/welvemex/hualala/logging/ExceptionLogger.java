/*
 * Logs a throwable and then each cause in its chain at error level under one tag, writing the
 * throwable's string form and then its stack frames. The walk stops after the string line, with no
 * frames, at the first connect timeout, socket timeout or unknown-host failure in the chain.
 */
package com.welvemex.hualala.logging;

import android.util.Log;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 异常管理,主功能是打印异常信息
 */
public final class ExceptionLogger {

	/**
	 * 打印异常信息
	 * @param tag 日志标签
	 * @param e 要打印的异常
	 */
	public static void logException(final String tag, Throwable e) {
		do {
			Log.e(tag, e.toString());
			
			// 连接超时、读取超时和域名解析失败时不打印stackTrace
			if (e instanceof ConnectTimeoutException) {
				return;
			}
			
			if (e instanceof SocketTimeoutException) {
				return;
			}
			
			if (e instanceof UnknownHostException) {
				return;
			}
			
			StackTraceElement[] ste = e.getStackTrace();
			for (int i=0; i<ste.length; i++) {
				Log.e(tag, "\tat " + ste[i]);
			}
			// Stepping to the cause repeats the loop: for A caused by B, it logs A's line and
			// frames, then B's line and frames, and ends when B's cause is null.
			e = e.getCause();
		} while (e != null);
	}
}
