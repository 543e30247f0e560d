package com.box.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天消息时间的显示
 */
public class EasemobUtils {

    /** 相隔不到这么久的两条消息只显示一次时间 */
    private static final long INTERVAL_IN_MILLISECONDS = 30 * 1000;

    public static boolean isCloseEnough(long time1, long time2) {
        return Math.abs(time1 - time2) < INTERVAL_IN_MILLISECONDS;
    }

    /** 今天的只显示时分，昨天的加“昨天”，今年的显示月日，更早的显示年月日 */
    public static String getTimestampString(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                pattern = "HH:mm";
            } else if (days == 1) {
                pattern = "昨天 HH:mm";
            } else {
                pattern = "M月d日 HH:mm";
            }
        } else {
            pattern = "yyyy年M月d日 HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
