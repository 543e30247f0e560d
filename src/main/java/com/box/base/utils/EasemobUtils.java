/*
 * Formats message times relative to now and groups nearby messages.
 */
package com.box.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 环信聊天的时间工具: when a message was sent, as a chat list shows it, and whether two messages are
 * close enough to share one time label.
 */
public class EasemobUtils {

	/**
	 * 30 seconds.
	 */
	private static final long INTERVAL_IN_MILLISECONDS = 30 * 1000;

	/**
	 * "HH:mm" today, "昨天 HH:mm" yesterday, "M月d日 HH:mm" this year, "yyyy年M月d日 HH:mm" before.
	 */
	public static String getTimestampString(Date date) {
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		String pattern;
		if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
			pattern = "yyyy年M月d日 HH:mm";
		} else {
			// Compares day-of-year within one year. For example, today day 60 and message day 59
			// gives 1, so the label is "昨天". A message from 31 December viewed on 1 January takes
			// the year branch instead. A later date in the same year gives a negative number and
			// the month-day pattern.
			int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
			pattern = days == 0 ? "HH:mm" : days == 1 ? "昨天 HH:mm" : "M月d日 HH:mm";
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	public static boolean isCloseEnough(long time1, long time2) {
		// Strict: messages exactly 30000 ms apart are not close enough to share a label.
		return Math.abs(time1 - time2) < INTERVAL_IN_MILLISECONDS;
	}
}
