/*
 * Turns auto-measure on for a default LinearLayoutManager, which lays items out vertically and not
 * reversed; nothing else changes.
 */
package com.box.yyej.ui.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 把所有项都量出来的 LinearLayoutManager,RecyclerView 放在 ScrollView 里、高度 wrap_content 时
 * 能显示全部的项(由 RecyclerView 的自动测量完成)。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
