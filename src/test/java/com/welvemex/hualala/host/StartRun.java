/*
 * Starts the stub server on a free port, restores the saved shared-preference files into the app's
 * data directory, points the app's proxy at the server and builds the launcher activity. A loop
 * then follows each activity the app starts until four quiet seconds pass. It prints the final
 * screen's text and any showing dialog's, and saves a PNG when native graphics are on. A new user
 * is walked through the guide, and the preference files are copied back for the next run.
 */
package com.welvemex.hualala.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvemex.hualala.activity.FreshManActivity;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.stubserver.StubServer;
import com.welvemex.hualala.ui.UserGallery;
import com.welvemex.xinladao.resource.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/**
 * The host's part of the start: the stub server, the proxy setting pointing at it, the
 * manifest's launcher activity, the looper and timers left to run, then the screen's text and a
 * PNG of it. The device's stored settings are kept in target/start-state between runs.
 */
@RunWith(HostRunner.class)
public class StartRun {
	/**
	 * Relative to the working directory and missing on a first run, when copy leaves the app with
	 * no saved settings.
	 */
	private static final File STATE = new File("target/start-state/shared_prefs");

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start(0);
		Application app = RuntimeEnvironment.getApplication();
		File prefsDir = new File(app.getDataDir(), "shared_prefs");
		copy(STATE, prefsDir);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
		AppPrefs.setProxyAddress(InetAddress.getLoopbackAddress().getHostAddress());
		AppPrefs.setProxyPort(server.port());

		// The launcher's class is loaded by name from the intent's component and checked to be an
		// Activity before it is built.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity current = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		System.out.println("Opened: " + current.getClass().getSimpleName());
		printText(current.getWindow().getDecorView());
		long quietSince = System.currentTimeMillis();
		// Each pass sleeps 100 ms of real time for background threads, then moves the looper clock
		// by the same 100 ms. A newly started activity resets quietSince, so the loop ends 4000 ms
		// after the last start: a start at 2.5 s ends it at about 6.5 s.
		while (System.currentTimeMillis() - quietSince < 4000) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(app).getNextStartedActivity();
			// Intents with no component, such as an implicit settings action, are skipped, as
			// there is no class to build.
			if (next != null && next.getComponent() != null) {
				Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				current = Robolectric.buildActivity(cls, next).setup().get();
				System.out.println("Opened: " + cls.getSimpleName());
				quietSince = System.currentTimeMillis();
			}
		}
		System.out.println("Screen: " + current.getClass().getSimpleName());
		View root = current.getWindow().getDecorView();
		printText(root);
		// The latest dialog may belong to an earlier screen, so it is printed only while it is
		// still showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog:");
			printText(dialog.getWindow().getDecorView());
		}
		if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target/screen.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("PNG: " + png.getAbsolutePath());
		} else {
			System.out.println("PNG: not saved (no native graphics library for " + System.getProperty("os.arch") + ")");
		}
		if (current instanceof FreshManActivity) {
			// The new user goes through the guide to its last page and taps its button, so the
			// next run is a returning user's.
			UserGallery gallery = (UserGallery) current.findViewById(R.id.ImageGallery);
			// Index count − 1 is the last page; with four pages the view for index 3 is made and
			// its button clicked.
			int last = gallery.getAdapter().getCount() - 1;
			gallery.getAdapter().getView(last, null, gallery).findViewById(R.id.ImageViewBtn).performClick();
			System.out.println("Guide passed: the next run goes from the splash to the tabs.");
		}
		// Copied back after the guide's click, so what that click stored is part of the saved
		// state.
		copy(prefsDir, STATE);
		server.stop();
	}

	/**
	 * isShown also fails when any ancestor is hidden, so whole hidden subtrees are skipped; empty
	 * TextViews print nothing.
	 */
	private static void printText(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printText(group.getChildAt(i));
			}
		}
	}

	private static void copy(File from, File to) throws Exception {
		// listFiles gives null when the source directory does not exist, so nothing is copied and
		// the target is not created; only the directory's direct entries are copied.
		File[] files = from.listFiles();
		if (files == null) {
			return;
		}
		to.mkdirs();
		for (File file : files) {
			Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
