/*
 * ViewPager whose swipe paging can be turned off. While isCanScroll is false, both touch hooks
 * return false, so drags are neither intercepted nor handled and only setCurrentItem changes
 * pages.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关掉手指左右滑动翻页的 ViewPager,关掉后只能用 setCurrentItem 翻页。
 */
public class ScrollableViewPager extends ViewPager {
    /**
     * Paging by swipe starts enabled.
     */
    private boolean isCanScroll = true;

    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param isCanScroll false 时不能用手指滑动翻页
     */
    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while disabled the pager never intercepts and touches go
        // straight to the page's children.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while disabled also means the pager ignores drags that reach it
        // directly.
        return isCanScroll && super.onTouchEvent(ev);
    }
}
