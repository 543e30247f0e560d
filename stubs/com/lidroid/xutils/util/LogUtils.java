// Stand-in for the xUtils library's LogUtils, written for this project: writes to android.util.Log
// with the calling class's simple name as the tag.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    private LogUtils() {
    }

    public static void d(String content) {
        Log.d(tag(), String.valueOf(content));
    }

    public static void i(String content) {
        Log.i(tag(), String.valueOf(content));
    }

    public static void i(String content, Throwable tr) {
        Log.i(tag(), String.valueOf(content), tr);
    }

    public static void w(String content) {
        Log.w(tag(), String.valueOf(content));
    }

    public static void e(String content) {
        Log.e(tag(), String.valueOf(content));
    }

    public static void e(String content, Throwable tr) {
        Log.e(tag(), String.valueOf(content), tr);
    }

    /** 调用 LogUtils 的那个类的简单类名 */
    private static String tag() {
        // The tag is only the caller's simple class name and every level always logs; xUtils adds
        // method and line and has per-level switches.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        boolean inLogUtils = false;
        for (StackTraceElement element : stack) {
            if (element.getClassName().equals(LogUtils.class.getName())) {
                inLogUtils = true;
            } else if (inLogUtils) {
                String className = element.getClassName();
                return className.substring(className.lastIndexOf('.') + 1);
            }
        }
        return "xUtils";
    }
}
