/*
 * Has only the layout constructor, so it can be inflated from XML but not built in code from a
 * context alone.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 老师详情中的星级条（专业技能、服务态度），分数由 setRating 设置
 */
public class StarRatingBar extends RatingBar {

    public StarRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
