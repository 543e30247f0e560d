/*
 * Gives student layouts the shared rating bar in their own package. The two-argument constructor
 * only passes through to the parent.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 学生端布局中的评价星级条，同 {@link com.box.yyej.ui.CommentRatingBar}
 */
public class CommentRatingBar extends com.box.yyej.ui.CommentRatingBar {

    public CommentRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
