/*
 * Holds Robolectric shadows for the framework's tab classes and for one hidden framework class.
 * The three tab shadows declare no @Implementation methods, so calls fall through to the real
 * framework code and the real TabHost starts each tab's activity. NoSdkSandbox answers false for
 * every intent.
 */
package com.welvemex.hualala.host;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host set-up: pass-through shadows that let the real TabHost start its tab activities under
 * Robolectric (whose own shadows never start them).
 */
public final class HostShadows {
	private HostShadows() {
	}

	@Implements(TabActivity.class)
	public static class PassTabActivity extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class PassTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class PassTabSpec {
	}

	/**
	 * Named by string with isInAndroidSdk false, since this class is not part of the public SDK.
	 */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
