package com.box.common.util;

import android.os.Build;
import android.view.View;

/**
 * 魅族手机底部 SmartBar 的处理
 */
public class SmartBarUtils {

    /** 在魅族手机上隐藏 SmartBar；其它手机不变 */
    public static void hide(View decorView) {
        if (decorView != null && "Meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
