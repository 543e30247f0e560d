// Stand-in for the xUtils library's MarginsInject, written for this project: margins in 720x1280
// design pixels for a field that ViewInject/ImgViewInject binds; 0 keeps the laid-out margin.
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MarginsInject {
    int left() default 0;

    int top() default 0;

    int right() default 0;

    int bottom() default 0;
}
