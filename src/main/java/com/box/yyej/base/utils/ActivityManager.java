/*
 * Keeps one process-wide static stack of Activities in push order. Every read first drops entries
 * whose isFinishing is true, so lookups, counts and the current Activity skip ones already
 * closing. The finish methods remove an Activity from the stack and call finish only if it is not
 * already finishing. The loops iterate over a copy because they change the stack as they go.
 */
package com.box.yyej.base.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

/**
 * 应用中打开的 Activity 栈。BaseActivity 创建时入栈；已经结束的 Activity 不再返回。
 */
public class ActivityManager {
    private static final Stack<Activity> activityStack = new Stack<Activity>();
    /**
     * Created lazily without synchronization; the stack is static, so every instance shares it.
     */
    private static ActivityManager instance;

    protected ActivityManager() {
    }

    public static ActivityManager getAppManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /** 栈中该类型的、未结束的 Activity，没有则为 null */
    public static Activity getActivity(Class<?> cls) {
        removeFinished();
        for (Activity activity : activityStack) {
            // Exact class match, so subclasses of cls are not found; the earliest pushed match
            // wins.
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    private static void removeFinished() {
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
    }

    public void pushActivity(Activity activity) {
        // No duplicate check, so the same Activity pushed twice appears twice.
        activityStack.add(activity);
    }

    /** 当前 Activity（最后入栈且未结束的），没有则为 null */
    public Activity currentActivity() {
        removeFinished();
        // lastElement is the most recently pushed Activity that is still open.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public int holdActivityCount() {
        removeFinished();
        return activityStack.size();
    }

    public boolean isExist(Class<?> cls) {
        return getActivity(cls) != null;
    }

    /** 结束当前 Activity */
    public void finishActivity() {
        finishActivity(currentActivity());
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removes only the first occurrence.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** 结束该类型的所有 Activity */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity removes from the stack during the loop.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        finishAllActivityExceptOne(null);
    }

    /** 结束除该类型外的所有 Activity；cls 为 null 时全部结束 */
    public void finishAllActivityExceptOne(Class<?> cls) {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (cls == null || !activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }
}
