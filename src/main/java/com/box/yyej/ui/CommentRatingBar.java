/*
 * Adds no behaviour to RatingBar; both constructors forward unchanged.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 评价用的星级条(技能、服务态度、难度等),星数和分数由 setNumStars、setRating 设置
 */
public class CommentRatingBar extends RatingBar {

    public CommentRatingBar(Context context) {
        super(context);
    }

    public CommentRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
