/*
 * Parses numbers from strings without throwing; null or empty input always yields 0.
 */
package com.welvemex.hualala.util;

import android.text.TextUtils;

public final class NumberParser
{
	/**
	 * For example, "42" gives 42, while "4x" and "" give 0.
	 */
	public static int parseIntSafe(String value)
	{
		int res = 0;
		if (!TextUtils.isEmpty(value))
		{
			try
			{
				res = Integer.parseInt(value);
			}
			catch (Exception e)
			{
			}
		}
		return res;
	}

	public static int parseIntWithDefault(String value)
	{
		int res = 0;
		if (!TextUtils.isEmpty(value))
		{
			// Non-empty text that fails to parse returns 5, while null or empty text returns 0, so
			// "abc" gives 5.
			res = 5;
			try
			{
				res = Integer.parseInt(value);
			}
			catch (Exception e)
			{
			}
		}
		return res;
	}

	public static double parseDoubleSafe(String value)
	{
		double res = 0;
		if (!TextUtils.isEmpty(value))
		{
			try
			{
				res = Double.parseDouble(value);
			}
			catch (Exception e)
			{
			}
		}
		return res;
	}

	public static float parseFloatSafe(String value)
	{
		float out = 0;
		if (!TextUtils.isEmpty(value))
		{
			try
			{
				out = Float.parseFloat(value);
			}
			catch (Exception e)
			{
			}
		}
		return out;
	}
}
