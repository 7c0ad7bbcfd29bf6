/*
 * True for null, empty, or text that is only whitespace once trimmed.
 */
package com.welvemex.hualala.util;

public final class StringUtil
{
	public static boolean isBlank(String value)
	{
		return value == null || "".equals(value.trim());
	}
}
