/*
 * Draws a single string with its own Paint and sizes the view to the string's tight glyph bounds,
 * not to the font's line height. Text, size and color come from the DrawTextView attributes.
 * setText and setDrawTitle replace the string, re-measure its bounds, redraw and request a new
 * layout. mBounds is shared: onMeasure refreshes it and onDraw uses it to position the text.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.box.yyej.base.R;

public class DrawTextView extends View {
    private Paint mPaint;
    /**
     * Glyph bounds relative to the baseline origin. Top is negative for glyphs above the baseline,
     * and left can be non-zero for glyph side bearing.
     */
    private Rect mBounds;
    private String value;
    private int textSize, textColor;

    public DrawTextView(Context context) {
        this(context, null);
    }

    public DrawTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.DrawTextView);

        value = a.getString(R.styleable.DrawTextView_drawTitle);
        // Falls back to 12 pixels when the attribute is absent.
        textSize = a.getDimensionPixelSize(R.styleable.DrawTextView_textSize, 12);
        textColor = a.getColor(R.styleable.DrawTextView_textColor, Color.BLACK);
        a.recycle();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setTextSize(textSize);
        mPaint.setColor(textColor);
        mBounds = new Rect();
        if (value != null) {
            mPaint.getTextBounds(value, 0, value.length(), mBounds);// 测量区域
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(textColor);
        if (value != null) {
            // Shifting by the negated bounds puts the glyph box's top-left corner at the view's
            // origin. With bounds left 1 and top -20, the text is drawn at x = -1 with its
            // baseline at y = 20.
            canvas.drawText(value, -mBounds.left, -mBounds.top, mPaint);
        }
    }

    public void setText(String value) {
        this.value = value;
        // value must not be null, since its length is read here.
        mPaint.getTextBounds(value, 0, value.length(), mBounds);// 测量区域
        invalidate();// 重绘
        // A layout request is needed as well as a redraw, because the measured size depends on the
        // text's bounds.
        requestLayout();
    }

    public void setDrawTitle(String value) {
        this.value = value;
        mPaint.getTextBounds(value, 0, value.length(), mBounds);// 测量区域
        invalidate();// 重绘
        requestLayout();
    }


    /**
     * An EXACTLY spec keeps the given size. Otherwise the size is the glyph bounds plus padding
     * plus 1, the 1 making up for the float-to-int cut. For example, bounds width 50 with left and
     * right padding of 4 gives a width of 59. With no text, mBounds keeps its previous value,
     * which is empty at first.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width, height;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            mPaint.setTextSize(textSize);
            if (value != null) {
                mPaint.getTextBounds(value, 0, value.length(), mBounds);// 测量区域
            }
            float w = mBounds.width();
            width = (int) (getPaddingLeft() + w + getPaddingRight()) + 1;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            mPaint.setTextSize(textSize);
            if (value != null) {
                mPaint.getTextBounds(value, 0, value.length(), mBounds);// 测量区域
            }
            float h = mBounds.height();
            height = (int) (getPaddingTop() + getPaddingBottom() + h) + 1;
        }
        setMeasuredDimension(width, height);
    }
}
