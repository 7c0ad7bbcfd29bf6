package com.gozap.android;

import android.content.Context;

/**
 * Stand-in for the outside analytics SDK that the screens report to (no registry serves it).
 * a: a screen was created, b: paused, c: resumed. It records nothing and sends nothing.
 */
public final class b {
	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void c(Context context) {
	}
}
