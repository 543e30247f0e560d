/*
 * ScrollView that passes every scroll position change to one optional listener after the framework
 * has handled it.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动时回调滚动位置的 ScrollView
 */
public class MyScrollView extends ScrollView {
    private OnScrollChangedListener onScrollChangedListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the view's own scroll handling is done before the listener is told.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            // l and t are the new horizontal and vertical scroll offsets, and oldl and oldt the
            // previous ones, so t - oldt gives the direction and size of the vertical move.
            onScrollChangedListener.onScrollChangedListener(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChangedListener(int l, int t, int oldl, int oldt);
    }
}
