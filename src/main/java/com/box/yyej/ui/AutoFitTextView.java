/*
 * Shrinks a single-line TextView's text size until the text fits the width. The size set by the
 * layout or by setTextSize is kept as the upper bound. refitText runs again when the text, the
 * width or that size changes, stepping down one pixel at a time to about half of the bound.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 文字放不下时自动缩小字号的单行 TextView,最小缩到原字号的一半
 */
public class AutoFitTextView extends TextView {
    /** 布局或 setTextSize 给的字号,缩小从它开始 */
    private float maxTextSize;
    /**
     * Measuring uses this copy of the view's paint, so trial sizes never touch the visible text
     * until the final size is chosen.
     */
    private final Paint testPaint = new Paint();

    public AutoFitTextView(Context context) {
        this(context, null);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        setSingleLine(true);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
        refitText(getText().toString(), getWidth());
    }

    private void refitText(String text, int viewWidth) {
        // Before layout the width is 0, so nothing is fitted until onSizeChanged supplies a real
        // width.
        if (viewWidth <= 0 || maxTextSize <= 0) {
            return;
        }
        int availableWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        float minTextSize = maxTextSize / 2;
        float size = maxTextSize;
        testPaint.set(getPaint());
        testPaint.setTextSize(size);
        // For a bound of 40px (minimum 20px), text measuring 300px in 250px of space is tried at
        // 40, 39 and so on until it fits. Text still too wide at the minimum keeps the smallest
        // size.
        while (size > minTextSize && testPaint.measureText(text) > availableWidth) {
            size -= 1;
            testPaint.setTextSize(size);
        }
        if (size != getTextSize()) {
            // super is called with a pixel size so the override above does not reset maxTextSize
            // to the shrunk size.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only width changes trigger a refit; height changes do not.
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }
}
