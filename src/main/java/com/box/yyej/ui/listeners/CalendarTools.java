/*
 * Date sums for a month grid: Gregorian leap years, month lengths, and the weekday of a month's
 * first day.
 */
package com.box.yyej.ui.listeners;

import java.util.Calendar;

/**
 * 日历的计算：闰年、某月天数、某月 1 日是星期几
 */
public class CalendarTools {

    public boolean isLeapYear(int year) {
        // 1900 is not a leap year (divisible by 100 but not by 400); 2000 is.
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /** month 为 1～12；0 表示上一年的 12 月 */
    public int getDaysOfMonth(boolean isLeapyear, int month) {
        switch (month) {
            case 2:
                return isLeapyear ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }

    /** year 年 month 月 1 日是星期几：0 为星期日，6 为星期六 */
    public int getWeekdayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // Clearing drops the current time fields. The lenient default then turns month 0 (set as
        // -1) into December of the year before.
        cal.clear();
        cal.set(year, month - 1, 1);
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
