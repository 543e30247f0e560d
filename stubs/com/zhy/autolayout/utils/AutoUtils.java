// Stand-in for the AutoLayout library's AutoUtils, written for this project: sizes given in units of
// the 720 x 1280 design (the one the xUtils @ViewInject sizes of this code use) are scaled to the
// current screen, horizontal ones by the screen width and vertical ones by the screen height.
package com.zhy.autolayout.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class AutoUtils {
    /**
     * The design size is fixed here at 720 x 1280, unlike AutoLayout, which takes it from the
     * design_width and design_height meta-data in the app's manifest.
     */
    public static final int DESIGN_WIDTH = 720;
    public static final int DESIGN_HEIGHT = 1280;

    /** Marks a view whose size autoSize has already scaled. */
    private static final int TAG_AUTO_SIZE = 0x7f7a0001;

    /**
     * Scales the view's fixed width and height (design units) to the screen, once per view.
     * MATCH_PARENT and WRAP_CONTENT stay as they are.
     */
    public static void autoSize(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null || view.getTag(TAG_AUTO_SIZE) != null) {
            return;
        }
        view.setTag(TAG_AUTO_SIZE, Boolean.TRUE);
        if (lp.width > 0) {
            lp.width = getPercentWidthSize(lp.width);
        }
        if (lp.height > 0) {
            lp.height = getPercentHeightSize(lp.height);
        }
        view.setLayoutParams(lp);
    }

    public static int getPercentWidthSize(int val) {
        return scale(val, screen().widthPixels, DESIGN_WIDTH);
    }

    public static int getPercentHeightSize(int val) {
        return scale(val, screen().heightPixels, DESIGN_HEIGHT);
    }

    private static int scale(int val, int screen, int design) {
        // 一个非零的设计值至少占 1 像素
        int size = (int) ((long) val * screen / design);
        if (size == 0 && val != 0) {
            size = val > 0 ? 1 : -1;
        }
        return size;
    }

    private static DisplayMetrics screen() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
