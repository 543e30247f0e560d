// Stand-in for the xUtils library's ImgViewInject, written for this project: like ViewInject for
// an ImageView, which also gets the image src and, when given, the scale type.
package com.lidroid.xutils.view.annotation;

import android.widget.ImageView;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ImgViewInject {
    int id();

    int src() default 0;

    int width() default 0;

    int height() default 0;

    /** 空表示保留布局里的 scaleType */
    ImageView.ScaleType[] scaleType() default {};
}
