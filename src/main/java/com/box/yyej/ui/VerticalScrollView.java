/*
 * Intercepts touch only for vertical drags. It remembers where each gesture began and declines any
 * move that has gone further sideways than up or down, so horizontal children receive it.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 只拦截竖向滑动的 ScrollView：横向滑动留给里面的 ViewPager、横向列表
 */
public class VerticalScrollView extends ScrollView {

    private float downX;
    private float downY;

    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new down event resets the starting point used in the comparison.
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the down point, not the previous move. Down at
                // (100,100) and a move to (130,110) give dx 30 > dy 10, so the move is not
                // intercepted; equal distances go to the ScrollView.
                if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    return false;
                }
                break;
            default:
                break;
        }
        // Otherwise ScrollView's own rules decide, including its touch slop.
        return super.onInterceptTouchEvent(ev);
    }
}
