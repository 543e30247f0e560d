/*
 * Formats, parses and shifts dates in the device's default time zone and locale. Each call uses a
 * fresh Calendar or SimpleDateFormat, so no mutable instance is shared between threads. The
 * private dayStart, which truncates a date to local midnight, underlies the day-difference and
 * month-boundary methods. Only formatDate and parseDate accept null; the calendar-based methods
 * need a non-null date.
 */
package com.box.yyej.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期的格式化、解析和计算。
 * 旧版的 com.solderex.library.utils.TimeUtil、com.box.common.util.TimeUtil 继承本类。
 */
public class TimeUtil {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    protected TimeUtil() {
    }

    /**
     * 按 pattern 格式化，date 为 null 时返回 null
     */
    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 按 pattern 解析，text 为空或格式不符时返回 null
     */
    public static Date parseDate(String text, String pattern) {
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            // SimpleDateFormat is lenient and parses from the start of the text, so characters
            // after a matching prefix are ignored rather than rejected.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 显示用的时间文字，精确到分钟：2016-08-01 14:30
     */
    public static String dateToStr(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * 紧凑的时间串 yyyyMMddHHmmss：前 8 位是年月日，8-12 位是时分
     */
    public static String getTime(Date date) {
        return formatDate(date, "yyyyMMddHHmmss");
    }

    /**
     * 星期序号，1 为星期一 ... 7 为星期日
     */
    public static int getWeekNum(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar counts Sunday as 1 through Saturday as 7; subtracting 1 gives Monday 1 to
        // Saturday 6 and Sunday 0, which is remapped to 7.
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return week == 0 ? 7 : week;
    }

    /**
     * 从 start 所在日到 end 所在日相差的天数，end 在前时为负数
     */
    public static int daysBetween(Date start, Date end) {
        // Both dates are first cut to midnight, so times of day never count. Math.floor, unlike an
        // int cast, rounds negatives down: one day back gives (-24h + 12h) / 24h = -0.5, floored
        // to -1, while a 23-hour day gives (23h + 12h) / 24h, about 1.46, floored to 1.
        Calendar s = dayStart(start);
        Calendar e = dayStart(end);
        // 加上半天再取整，避开夏令时造成的 23/25 小时
        return (int) Math.floor((e.getTimeInMillis() - s.getTimeInMillis() + DAY_MILLIS / 2) / (double) DAY_MILLIS);
    }

    /**
     * date 之后 days 天（可为负数）的同一时刻
     */
    public static Date getNextDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding calendar days rather than 24-hour blocks keeps the wall-clock time across
        // daylight-saving changes and rolls over months and years.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * date 所在月的第一天 00:00:00
     */
    public static Date getMonthFirstDay(Date date) {
        Calendar calendar = dayStart(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * date 所在月的最后一天 23:59:59
     */
    public static Date getMonthLastDay(Date date) {
        Calendar calendar = dayStart(date);
        // getActualMaximum is read after truncation on the same calendar, so it gives that month's
        // own length (28 to 31). Milliseconds stay 0, so the result is 23:59:59.000 and times
        // later within that second fall after it.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTime();
    }

    /**
     * 当前的系统时间
     */
    public static Date getSymTime() {
        return new Date();
    }

    private static Calendar dayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
