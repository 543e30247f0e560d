/*
 * Gives the subject grid its own type. The only addition is the layout constructor, so measuring
 * comes entirely from GridViewInScrollView.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.box.yyej.ui.GridViewInScrollView;

/**
 * 科目选择的网格，放在可滚动的页面中，按全部内容的高度测量
 */
public class SubjectGridView extends GridViewInScrollView {

    public SubjectGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
