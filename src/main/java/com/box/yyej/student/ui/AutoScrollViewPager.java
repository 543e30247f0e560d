/*
 * Gives student layouts an auto-paging ViewPager in their own package. It adds only the
 * constructor, so all behaviour comes from the shared class.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 学生端布局中的自动翻页 ViewPager，同 {@link com.box.yyej.ui.AutoScrollViewPager}
 */
public class AutoScrollViewPager extends com.box.yyej.ui.AutoScrollViewPager {

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
