package com.jalvovel.comment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Comment times as the server sends them (yyyy-MM-dd HH:mm:ss) and as the floors show them.
 */
public class DateFormatUtils {
	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/** Null when the text is not such a time. */
	public static Date parse(String time) {
		try {
			// A new formatter on every call, since SimpleDateFormat cannot be shared between
			// threads.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
		} catch (ParseException e) {
			return null;
		} catch (NullPointerException e) {
			return null;
		}
	}

	/** "刚刚", "N分钟前", "N小时前", "N天前" within a week, then the date. */
	public static String formatPretty(Date date) {
		if (date == null) {
			return "";
		}
		// A date in the future gives a negative value, which counts as "刚刚".
		long ago = System.currentTimeMillis() - date.getTime();
		if (ago < MINUTE) {
			return "刚刚";
		} else if (ago < HOUR) {
			// Integer division: 90 seconds gives "1分钟前", and 150 minutes further down gives
			// "2小时前".
			return ago / MINUTE + "分钟前";
		} else if (ago < DAY) {
			return ago / HOUR + "小时前";
		} else if (ago < 7 * DAY) {
			return ago / DAY + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}
}
