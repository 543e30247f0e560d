// Stand-in for the AutoLayout library's ScreenUtils, written for this project: the screen size in
// pixels as {width, height}.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * @param useDeviceSize true for the whole display including system bars, false for the area
     *                      the app's resources report
     */
    public static int[] getScreenSize(Context context, boolean useDeviceSize) {
        if (useDeviceSize && Build.VERSION.SDK_INT >= 17) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            wm.getDefaultDisplay().getRealSize(point);
            return new int[]{point.x, point.y};
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
