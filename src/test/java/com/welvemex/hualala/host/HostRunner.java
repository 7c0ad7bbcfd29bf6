/*
 * Runs tests under Robolectric with every org.apache.http class, and this runner itself, loaded by
 * the ordinary class loader instead of the sandbox's. Test and app code then share the host's
 * httpclient classes rather than the older copies in android-all.
 */
package com.welvemex.hualala.host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with httpclient 4.5 outside the sandbox: android-all holds old copies of some
 * org.apache.http classes, which the sandbox would otherwise load.
 */
public class HostRunner extends RobolectricTestRunner {
	public HostRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				.doNotAcquireClass(HostRunner.class.getName())
				.build();
	}
}
