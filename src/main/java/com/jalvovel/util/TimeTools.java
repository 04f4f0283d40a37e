package com.jalvovel.util;

import android.util.Pair;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the servers send them: days as yyyy-MM-dd, months as yyyy-MM.
 */
public class TimeTools {
	private static final String DAY = "yyyy-MM-dd";
	private static final String MONTH = "yyyy-MM";

	private static String format(Date date, String pattern) {
		// A new formatter on every call, because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	public static String getCurrentMonthDate() {
		return format(new Date(), MONTH);
	}

	/** Keeps the yyyy-MM part of a date; anything that is not a date comes back unchanged. */
	public static String getOnlyYearMonthDate(String date) {
		// "2014-10-06" gives "2014-10". Text that does not start with four digits, a dash and two
		// digits comes back as it is.
		if (date != null && date.matches("\\d{4}-\\d{2}.*")) {
			return date.substring(0, 7);
		}
		return date;
	}

	/** "2014-10" or "2014-10-01" gives "2014年10月". */
	public static String getReadableYearMonth(String date) {
		String month = getOnlyYearMonthDate(date);
		if (month == null || month.length() < 7) {
			return month;
		}
		// parseInt drops the leading zero, so "2014-03" gives "2014年3月".
		return month.substring(0, 4) + "年" + Integer.parseInt(month.substring(5, 7)) + "月";
	}

	public static Pair<String, String> getCurrentWeek() {
		return getSpecWeek(new Date());
	}

	/** First and last day, Monday to Sunday, of the week that holds date. */
	public static Pair<String, String> getSpecWeek(Date date) {
		Calendar monday = getMonday(date);
		String first = format(monday.getTime(), DAY);
		// Monday plus 6 days is Sunday.
		monday.add(Calendar.DATE, 6);
		return new Pair<String, String>(first, format(monday.getTime(), DAY));
	}

	public static String[] getMDInCurWeek() {
		return getMDInWeek(new Date());
	}

	/** The seven MM-dd labels, Monday to Sunday, of the week that holds date. */
	public static String[] getMDInWeek(Date date) {
		Calendar day = getMonday(date);
		String[] labels = new String[7];
		for (int i = 0; i < 7; i++) {
			labels[i] = format(day.getTime(), "MM-dd");
			day.add(Calendar.DATE, 1);
		}
		return labels;
	}

	/** "2014-10-06" gives "10-06". */
	public static String getMD(String date) {
		try {
			return format(new SimpleDateFormat(DAY, Locale.CHINA).parse(date), "MM-dd");
		} catch (ParseException e) {
			// Text that is not a yyyy-MM-dd date comes back unchanged.
			return date;
		}
	}

	private static Calendar getMonday(Date date) {
		// Uses the default time zone and keeps the time of day; only the date part is ever
		// printed.
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar counts Sunday as 1; Sunday belongs to the week that began six days earlier.
		int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		// Monday (2) goes back 0 days, Wednesday (4) goes back 2, and Saturday (7) goes back 5.
		c.add(Calendar.DATE, -back);
		return c;
	}
}
