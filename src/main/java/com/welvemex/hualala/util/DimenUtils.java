/*
 * Multiplies dp by the display density and rounds, e.g. 15 dp at density 1.5 is 22.5, which gives
 * 23 px.
 */
package com.welvemex.hualala.util;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels of this screen.
 */
public final class DimenUtils
{
	public static int dpToPx(Context context, int dp)
	{
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
