/*
 * A GridLayoutManager with spanCount columns and auto-measure on, so a wrap_content RecyclerView
 * grows to fit every row.
 */
package com.box.yyej.ui.recycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 把所有项都量出来的 GridLayoutManager，用法同 {@link FullyLinearLayoutManager}
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }
}
