// Stand-in for the xUtils library's ViewInject, written for this project: marks a field that
// ViewUtils.inject fills with the view of the given id; width/height (720x1280 design pixels,
// scaled to the screen) and background are applied when given.
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    /**
     * xUtils's ViewInject takes the view id as value().
     */
    int id();

    /** 设计稿宽度（像素），0 表示不改 */
    int width() default 0;

    /** 设计稿高度（像素），0 表示不改 */
    int height() default 0;

    /** 背景资源，0 表示不改 */
    int background() default 0;
}
