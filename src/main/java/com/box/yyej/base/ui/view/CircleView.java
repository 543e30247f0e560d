/*
 * Draws a thin, half-transparent white circle outline, centred in a view that is forced to a fixed
 * square size scaled by AutoUtils.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zhy.autolayout.utils.AutoUtils;

/**
 * 圆形背景
 */
public class CircleView extends View {

    private Paint paint = new Paint();

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Alpha 0x80 on white gives roughly 50% opacity.
        paint.setColor(Color.parseColor("#80FFFFFF"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0.5f);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i("Tag", "measuredWidth :" + getMeasuredWidth() + "\nmeasuredHeight :" + getMeasuredHeight());
        // The radius is half of 136 scaled units, while the view is 138 units wide. That leaves
        // about one unit on each side, so the stroke stays inside the bounds.
        canvas.drawCircle(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f, AutoUtils.getPercentWidthSize(136) / 2f, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //强制设置
        setMeasuredDimension(AutoUtils.getPercentWidthSize(138), AutoUtils.getPercentWidthSize(138));
    }
}
