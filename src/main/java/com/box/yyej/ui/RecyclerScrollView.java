/*
 * Adds nothing to ScrollView; both constructors forward unchanged, and scrolling uses the
 * inherited methods.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 包着列表的 ScrollView，列表加载更多后由页面 scrollBy 滚出新的一行
 */
public class RecyclerScrollView extends ScrollView {

    public RecyclerScrollView(Context context) {
        super(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
