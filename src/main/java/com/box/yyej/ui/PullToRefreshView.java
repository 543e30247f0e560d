/*
 * Adds nothing to SwipeRefreshLayout; refresh callbacks and the spinner come from the inherited
 * setOnRefreshListener and setRefreshing.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新的容器：下拉松手时通知 SwipeRefreshLayout.OnRefreshListener
 */
public class PullToRefreshView extends SwipeRefreshLayout {

    public PullToRefreshView(Context context) {
        super(context);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
