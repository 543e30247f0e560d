/*
 * Reads screen size in pixels, density and status bar height once, on the first getInstance call,
 * from the application's resources, and keeps them in one cached instance whose public fields are
 * never refreshed afterwards.
 */
package com.box.yyej.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.box.yyej.base.YyejApplication;

/**
 * 屏幕宽高（px）、状态栏高度和密度，第一次使用时从应用的显示参数读取。
 */
public class ScreenInfo {
    private static ScreenInfo instance;

    public int screenWidth;
    public int screenHeight;
    public int statusBarHeight;
    public float density;

    private ScreenInfo(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
        // getIdentifier returns 0 when the platform has no such dimension, which leaves
        // statusBarHeight at 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBarHeight = resources.getDimensionPixelSize(id);
        }
    }

    public static ScreenInfo getInstance() {
        if (instance == null) {
            instance = new ScreenInfo(YyejApplication.getInstance());
        }
        return instance;
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5 px rather than 4.
        return (int) (dp * getInstance().density + 0.5f);
    }
}
