/*
 * Maps a date text to its weekday label.
 */
package com.welvemex.hualala.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date texts for the booking screen.
 */
public final class DateUtil {
	private static final String WEEK_DAYS = "日一二三四五六";

	/** The weekday of a "yyyy-MM-dd" date, e.g. "周三"; "" for a date that does not parse. */
	public static String getWeekDay(String date) {
		Calendar calendar = Calendar.getInstance();
		try {
			// A new formatter is made on every call, so no SimpleDateFormat state is shared; its
			// default lenient parsing rolls an out-of-range month over instead of failing.
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
		} catch (ParseException e) {
			return "";
		}
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes WEEK_DAYS:
		// Sunday gives "周日", Wednesday gives "周三".
		return "周" + WEEK_DAYS.charAt(calendar.get(Calendar.DAY_OF_WEEK) - 1);
	}
}
