// Stand-in for the xUtils library's OnTouch, written for this project: ViewUtils.inject sets a
// View.OnTouchListener on each view id in value() that calls the annotated method
// (View, MotionEvent) and returns its boolean.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnTouch {
    int[] value();
}
