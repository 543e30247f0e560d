/*
 * Gives the length of a month, from numbers or from on-screen labels.
 */
package com.box.base.utils;

import java.util.Calendar;

/**
 * 日历工具
 */
public class CalendarUtils {

	/**
	 * The number of days of a month (1 to 12) of a year.
	 */
	public static int getMaxDateInMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		// clear drops the current time's fields. Calendar months start at 0, so for example (2016,
		// 2) becomes February 2016, which gives 29.
		calendar.clear();
		calendar.set(year, month - 1, 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * The same for a year and a month as labelled on screen ("2015年", "02月"): their digits count.
	 */
	public static int getMaxDateInMonthStr(String year, String month) {
		// Every non-digit is stripped first, so "2015年" gives 2015 and "02月" gives 2. A label with
		// no digits makes parseInt throw NumberFormatException.
		return getMaxDateInMonth(Integer.parseInt(year.replaceAll("\\D", "")),
				Integer.parseInt(month.replaceAll("\\D", "")));
	}
}
