/*
 * Adds two methods under older names on top of the library's stack manager.
 */
package com.box.common.util;

import android.app.Activity;

/**
 * 旧版的 Activity 栈管理，与 {@link com.box.yyej.base.utils.ActivityManager} 是同一个栈。
 */
public class MyActivityManager extends com.solderex.library.utils.MyActivityManager {

    /** 结束该 Activity 并移出栈 */
    public void popActivity(Activity activity) {
        finishActivity(activity);
    }

    /**
     * 结束除 cls 类型外的所有 Activity（cls 为 null 时全部结束）
     *
     * @return 栈中没有 cls 类型的 Activity 时为 true，调用方据此重新启动它
     */
    public boolean popAllActivityExceptOne(Class<?> cls) {
        // Checked before finishing, since finishing changes the stack; a null cls always gives
        // true.
        boolean isNoHas = cls == null || !isExist(cls);
        finishAllActivityExceptOne(cls);
        return isNoHas;
    }
}
