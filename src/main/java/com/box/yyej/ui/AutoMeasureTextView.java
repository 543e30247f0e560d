/*
 * Measures a TextView with no height limit, so it takes the full height of all its wrapped lines
 * whatever height its parent offers.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 按文字内容自动量高的 TextView（多行评价、授课区域）
 */
public class AutoMeasureTextView extends TextView {

    public AutoMeasureTextView(Context context) {
        super(context);
    }

    public AutoMeasureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is kept, and the UNSPECIFIED height spec lets TextView report its full
        // text height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }
}
