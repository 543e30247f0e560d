/*
 * Stand-in for the Tencent Bugly SDK's CrashReport, written for this project: crash reports are
 * not collected or sent.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
