/*
 * Sets Robolectric's system properties, runs StartRun through JUnitCore, prints every failure's
 * stack trace and exits with status 0 if all passed, 1 otherwise.
 */
package com.welvemex.hualala.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command (mvn -q exec:java@start): runs the app under Robolectric with the stub server
 * on this machine. See StartRun.
 */
public final class Start {
	public static void main(String[] args) {
		// Set before JUnitCore starts, so the runner reads these properties when it builds the
		// sandbox.
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		String arch = System.getProperty("os.arch");
		// The native graphics library (for the PNG) is shipped for x86_64 only.
		if ("amd64".equals(arch) || "x86_64".equals(arch)) {
			System.setProperty("robolectric.graphicsMode", "NATIVE");
		}
		Result result = new JUnitCore().run(StartRun.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
