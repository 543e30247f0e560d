/*
 * Adds a bottom refresh to SwipeRefreshLayout. The superclass's own pull at the top is passed to
 * the listener as TOP. Lifting the finger after an upward drag starts a BOTTOM refresh, but only
 * when no visible child can scroll further down. direction decides which end responds. The
 * listener must be set through this class's own setOnRefreshListener.
 */
package com.box.yyej.ui.swipyrefreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可上下两头刷新的下拉刷新控件：顶部下拉由 SwipeRefreshLayout 处理（方向 TOP），
 * 内容已滑到底再上拉松手时为方向 BOTTOM；setDirection 决定哪头可用。
 */
public class SwipyRefreshLayout extends SwipeRefreshLayout {

    private SwipyRefreshLayoutDirection direction = SwipyRefreshLayoutDirection.TOP;
    private OnRefreshListener listener;
    private float downY;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This bridge reads the listener field at refresh time, so the listener can be set after
        // construction.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh(SwipyRefreshLayoutDirection.TOP);
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setDirection(SwipyRefreshLayoutDirection direction) {
        this.direction = direction;
    }

    public SwipyRefreshLayoutDirection getDirection() {
        return direction;
    }

    @Override
    public boolean canChildScrollUp() {
        // 只允许底部刷新时，顶部的下拉不起作用
        return direction == SwipyRefreshLayoutDirection.BOTTOM || super.canChildScrollUp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any upward move counts: down at y=800 and up at y=650 gives 150 > 0, and even 1 pixel
        // would. isRefreshing keeps a running refresh from starting a second time. The event still
        // goes to the superclass afterwards.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                && direction != SwipyRefreshLayoutDirection.TOP && !isRefreshing()
                && downY - ev.getY() > 0 && !canChildScrollDown()) {
            setRefreshing(true);
            if (listener != null) {
                listener.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canChildScrollDown() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // canScrollVertically(1) asks whether more content lies below. Hidden children are
            // ignored, and with no children the end counts as reached.
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(1)) {
                return true;
            }
        }
        return false;
    }

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }
}
