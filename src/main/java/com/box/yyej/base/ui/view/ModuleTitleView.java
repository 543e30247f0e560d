/*
 * Draws a section title: the text as a normal TextView, then a small dot and a horizontal line on
 * each side of it, all on the vertical center of the content area. Positions come from the
 * measured text width and assume the text is horizontally centered in the content area.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.box.yyej.base.utils.ScreenInfo;

/**
 * @描述 模块标题控件
 */
public class ModuleTitleView extends TextView {
    private Paint paint;

    public ModuleTitleView(Context context) {
        this(context, null);
    }

    public ModuleTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        // Stroke width sets the thickness of the side lines; the dots use their own 1 dp radius.
        paint.setStrokeWidth(ScreenInfo.dip2px(1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = getText().toString();
        TextPaint textPaint = getPaint();
        paint.setColor(Color.parseColor("#666666"));
        float textWidth = textPaint.measureText(text);
        int margin = ScreenInfo.dip2px(10);
        // Half the content width minus half the text width is the text's left edge; for width 300,
        // no padding, text 100 and margin 10, the dots sit at 90 and 210.
        canvas.drawCircle((getContextWidth() - textWidth) / 2 - margin, getContextHeight() / 2, ScreenInfo.dip2px(1), paint);
        canvas.drawCircle((getContextWidth() + textWidth) / 2 + margin, getContextHeight() / 2, ScreenInfo.dip2px(1), paint);

        paint.setColor(Color.parseColor("#dddddd"));
        // Lines stop 2.5 margins from the text, leaving space around the dots: in the same
        // example, from 0 to 75 and from 225 to 300.
        canvas.drawLine(getPaddingLeft(), getContextHeight() / 2, (getContextWidth() - textWidth) / 2 - ((int) (margin * 2.5)), getContextHeight() / 2, paint);
        canvas.drawLine((int) (margin * 2.5) + (getContextWidth() + textWidth) / 2, getContextHeight() / 2, getContextWidth() - getPaddingRight(), getContextHeight() / 2, paint);
    }

    // Twice the horizontal center of the content area.
    public int getContextWidth() {
        return getMeasuredWidth() - getPaddingRight() + getPaddingLeft();
    }

    // Twice the vertical center of the content area.
    public int getContextHeight() {
        return getMeasuredHeight() + getPaddingTop() - getPaddingBottom();
    }
}
