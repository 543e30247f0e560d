/*
 * Both methods build an ObjectAnimator that moves the named float property of the target through
 * the given values over the given number of milliseconds. They return it unstarted, so the caller
 * must call start() or add it to a set.
 */
package com.box.yyej.base.utils;

import android.animation.ObjectAnimator;

/**
 * 动画工具类
 */
public class AnimationUtils {
    /**
     * 缩放X动画
     */
    public static ObjectAnimator scaleX(Object object, String propertyName, float[] values, int duration) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(object, propertyName, values);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * 缩放Y动画
     */
    public static ObjectAnimator scaleY(Object object, String propertyName, float[] values, int duration) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(object, propertyName, values);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

}
