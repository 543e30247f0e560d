package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng's analytics agent, written for this project: the app reports screens and
 * pages to it; nothing is counted or sent.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
