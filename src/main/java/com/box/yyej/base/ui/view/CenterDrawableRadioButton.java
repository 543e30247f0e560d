/*
 * RadioButton that reuses CenterDrawableTextView.translateToCenter, so its left or right compound
 * drawable and its text are centered together.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 左边或右边的图标和文字一起居中显示的 RadioButton(布局里用 android:button="@null")。
 */
public class CenterDrawableRadioButton extends RadioButton {

    public CenterDrawableRadioButton(Context context) {
        this(context, null);
    }

    public CenterDrawableRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas is shifted before super.onDraw, so both the drawable and the text are painted
        // at the shifted position.
        CenterDrawableTextView.translateToCenter(this, canvas);
        super.onDraw(canvas);
    }
}
