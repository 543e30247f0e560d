/*
 * TextView that, after drawing normally, paints a red dot of radius 4 dp when tipVisibility is 1.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 右上角可以显示小红点的 TextView(如底部 tab 的未读提示)。
 * 有上方图标时红点画在图标的右上角,否则画在控件的右上角。
 */
public class RedTipTextView extends TextView {
    private static final int RED_TIP_VISIBLE = 1;
    private static final int RED_TIP_GONE = 2;

    /**
     * Starts hidden; any value other than 1 also hides the dot.
     */
    private int tipVisibility = RED_TIP_GONE;
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RedTipTextView(Context context) {
        this(context, null);
    }

    public RedTipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tipPaint.setColor(Color.RED);
    }

    /**
     * @param visibility 1 显示红点,2 隐藏红点
     */
    public void setTipVisibility(int visibility) {
        tipVisibility = visibility;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tipVisibility != RED_TIP_VISIBLE) {
            return;
        }
        // 4 dp in pixels; the dot is 8 dp across.
        float radius = 4 * getResources().getDisplayMetrics().density;
        float cx, cy;
        Drawable top = getCompoundDrawables()[1];
        if (top != null) {
            // This assumes the top icon is centered horizontally. With width 200 and a 48 px icon,
            // the dot's center is at 124, the icon's right edge.
            cx = getWidth() / 2f + top.getBounds().width() / 2f;
            // The dot's top touches the top padding line in both cases.
            cy = getPaddingTop() + radius;
        } else {
            // Without a top icon, the dot sits inside the right padding, touching it.
            cx = getWidth() - getPaddingRight() - radius;
            cy = getPaddingTop() + radius;
        }
        canvas.drawCircle(cx, cy, radius, tipPaint);
    }
}
