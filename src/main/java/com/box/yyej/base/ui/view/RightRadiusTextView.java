/*
 * A TextView that paints its own theme-colored background, square on the left and round on the
 * right, then draws the text over it. onDraw fills a rectangle up to one radius short of the right
 * edge, plus a circle whose radius is half the height. For a 200 x 60 view the rectangle spans 0
 * to 170, and the circle centered at (170, 30) with radius 30 reaches 200.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.box.yyej.base.R;

public class RightRadiusTextView extends TextView{

    public RightRadiusTextView(Context context) {
        this(context,null);
    }

    public RightRadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setDither(true);
        mPaint.setColor(ContextCompat.getColor(getContext(),R.color.color_app_theme));
        mPaint.setStyle(Paint.Style.FILL); }
    /**
     * Field initializers run before the constructor body, so mPaint already exists when the
     * constructor configures it.
     */
    Paint mPaint =new Paint(Paint.ANTI_ALIAS_FLAG);
    @Override
    protected void onDraw(Canvas canvas) {
        int mHeight = getMeasuredHeight();
        int mWidth = getMeasuredWidth();
        int radius = mHeight /2;
        canvas.drawRect(0 ,0 ,mWidth -radius, mHeight , mPaint);
        canvas.drawCircle(mWidth -radius, radius, radius, mPaint);
        // super.onDraw runs last so the text is drawn on top of the filled shape.
        super.onDraw(canvas);}
}
