/*
 * Shared helpers for the Robolectric tests. startServer empties the app's static screen list and
 * points the proxy at a fresh stub server. waitUntil and idle advance real and looper time
 * together, so background request threads and main-thread timers both progress. next takes the
 * next started intent and builds its activity, and visibleText gathers the text a user would see.
 */
package com.welvemex.hualala.host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvemex.hualala.app.HualalaApp;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: the stub server with the app's proxy setting pointing at it, waiting for the
 * app's background requests and timers, and reading what the user sees.
 */
public final class TestSupport {
	private TestSupport() {
	}

	/** Starts the stub server on a free loopback port and points the app's proxy setting at it. */
	public static StubServer startServer() throws Exception {
		// Screens of an earlier test stay in the app's static list; pausing them stops their timers.
		for (Object screen : HualalaApp.activityList) {
			try {
				new Instrumentation().callActivityOnPause((Activity) screen);
			} catch (RuntimeException e) {
				// a screen that never resumed
			}
		}
		// Cleared so the next call pauses only the screens created after this one.
		HualalaApp.activityList.clear();
		StubServer server = StubServer.start(0);
		// A device has an id; Robolectric's has none until one is set.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
		AppPrefs.setProxyAddress(InetAddress.getLoopbackAddress().getHostAddress());
		AppPrefs.setProxyPort(server.port());
		return server;
	}

	/** Runs the main looper (and lets background requests and timers go on) until the condition holds. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		// The condition is checked before any waiting, so one that already holds returns at once.
		// Otherwise it is polled every 20 ms until the 15000 ms deadline, when the assertion fails
		// with "timed out".
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle(20);
		}
	}

	/** Lets ms of real and looper time pass. */
	public static void idle(long ms) {
		try {
			// Sleeping first gives other threads real time to post their results; idleFor then
			// runs the looper tasks due within the same span, so a 20 ms idle moves both clocks 20
			// ms.
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Wrapped unchecked so callers need not declare InterruptedException.
			throw new RuntimeException(e);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Waits for the next started activity, checks its class and starts it. */
	public static <T extends Activity> T next(Class<T> type) {
		// A one-element array, because the lambda can assign into an array element but not to a
		// captured local. getNextStartedActivity takes the intent off the queue, so each call
		// consumes one start.
		Intent[] started = new Intent[1];
		waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertTrue("started " + started[0].getComponent(), started[0].getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, started[0]).setup().get();
	}

	/** The user leaves the screen (home, screen off) and comes back to it. */
	public static void leaveAndReturn(Activity screen) {
		new Instrumentation().callActivityOnPause(screen);
		idle(20);
		new Instrumentation().callActivityOnResume(screen);
	}

	public static String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The text of every visible TextView under the view, one per line. */
	public static String visibleText(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		// Only this view's own visibility is checked, not whether it is attached, so views made by
		// an adapter's getView and never added to a window are read as well.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}
}
