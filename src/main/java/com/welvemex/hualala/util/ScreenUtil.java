/*
 * Static helpers for screen size, status bar height, emptying folders, and reading numbers out of
 * display texts. Every number formatter and parser goes through toDecimal and formatAmount, so all
 * of them share one rounding rule. splitDateAndTime reshapes compact date and time texts for
 * display.
 */
package com.welvemex.hualala.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Screen metrics, the typeface, number texts and small file helpers.
 */
public final class ScreenUtil {
	/**
	 * An optional minus, then digits, then an optional fraction; a bare ".5" matches only its "5".
	 */
	private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

	public static int getScreenWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}

	/** The height of the system bar above the app. */
	public static int getTitleBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (id > 0) {
			return context.getResources().getDimensionPixelSize(id);
		}
		// Fallback when the platform has no such dimension: 25 dp scaled by the density, e.g. 50
		// px at density 2.
		return Math.round(25 * context.getResources().getDisplayMetrics().density);
	}

	/** The default typeface in the given style (Typeface.NORMAL, BOLD, ...). */
	public static Typeface getTypeface(Context context, int style) {
		return Typeface.defaultFromStyle(style);
	}

	/** Deletes everything below a folder, keeping the folder. */
	public static void deleteFiles(String path) {
		File[] files = new File(path).listFiles();
		// listFiles gives null when the path is not a directory or cannot be read, and then
		// nothing is deleted.
		if (files == null) {
			return;
		}
		for (File file : files) {
			// The contents are deleted first because File.delete fails on a directory that is not
			// empty; the results of delete are ignored.
			if (file.isDirectory()) {
				deleteFiles(file.getPath());
			}
			file.delete();
		}
	}

	/** The first number in a text ("1,234.50", "4人"), 0 when there is none. */
	private static BigDecimal toDecimal(String value) {
		if (value == null) {
			return BigDecimal.ZERO;
		}
		// Commas are dropped first so that grouped thousands parse as one number: "1,234.50"
		// becomes 1234.50, and "4人" yields 4.
		Matcher m = NUMBER.matcher(value.replace(",", ""));
		return m.find() ? new BigDecimal(m.group()) : BigDecimal.ZERO;
	}

	/** A number as short text: at most two decimals, no trailing zeros ("38.00" gives "38"). */
	public static String formatAmount(String value) {
		// Example: "12.345" rounds half up to 12.35; "850" becomes 850.00, stripping the zeros
		// gives 8.5E+2, and toPlainString turns that back into "850".
		return toDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	public static String formatPrice(String value) {
		return formatAmount(value);
	}

	public static String formatMoney(String value) {
		return formatAmount(value);
	}

	public static String formatValue(String value) {
		return formatAmount(value);
	}

	public static String formatDecimal(String value) {
		return formatAmount(value);
	}

	public static String formatNumber(String value) {
		return formatAmount(value);
	}

	public static String formatCount(String value) {
		return formatAmount(value);
	}

	public static String format(String value) {
		return formatAmount(value);
	}

	/** The count of a party such as "4人". */
	public static String getPersonCount(String value) {
		return formatAmount(value);
	}

	/** The number in a text, whole numbers as Long so that they print without ".0". */
	public static Number parseAmountValue(String value) {
		BigDecimal d = new BigDecimal(formatAmount(value));
		// The plain string never has an exponent, so a whole number has scale 0: "850" gives Long
		// 850, and "38.50" gives Double 38.5.
		return d.scale() <= 0 ? (Number) d.longValue() : (Number) d.doubleValue();
	}

	public static Number parseNumber(String value) {
		return parseAmountValue(value);
	}

	public static Number parseValue(String value) {
		return parseAmountValue(value);
	}

	/** The whole part of a number ("850.0" gives 850). */
	public static int toInt(String value) {
		// Uses toDecimal directly, so nothing is rounded: intValue truncates toward zero ("-3.7"
		// gives -3) and keeps only the low 32 bits of a larger value.
		return toDecimal(value).intValue();
	}

	/** A date "yyyyMMdd" and a time "HHmm" as {"yyyy-MM-dd", "HH:mm"}. */
	public static String[] splitDateAndTime(String date, String time) {
		String d = date == null ? "" : date;
		if (d.length() >= 8) {
			d = d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6, 8);
		}
		// Colons are removed first, so "9:30" and "930" both end up as "0930".
		String t = time == null ? "" : time.replace(":", "");
		if (t.length() == 3) {
			t = "0" + t;
		}
		// "0930" then becomes "09:30"; a time of one or two digits is returned unchanged, as is a
		// date shorter than eight characters.
		if (t.length() >= 4) {
			t = t.substring(0, 2) + ":" + t.substring(2, 4);
		}
		return new String[] { d, t };
	}

	public static String[] splitDateTime(String date, String time) {
		return splitDateAndTime(date, time);
	}
}
