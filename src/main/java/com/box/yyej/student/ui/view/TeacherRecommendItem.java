/*
 * A RelativeLayout subclass with no behavior of its own. Both constructors only pass through to
 * the superclass, and the one-argument form passes null attributes.
 */
package com.box.yyej.student.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TeacherRecommendItem extends RelativeLayout {

    public TeacherRecommendItem(Context context) {
        this(context, null);
    }

    public TeacherRecommendItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
