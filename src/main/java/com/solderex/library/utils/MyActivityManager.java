package com.solderex.library.utils;

import com.box.yyej.base.utils.ActivityManager;

/**
 * 旧版的 Activity 栈管理，与 {@link ActivityManager} 是同一个栈。
 */
public class MyActivityManager extends ActivityManager {
}
