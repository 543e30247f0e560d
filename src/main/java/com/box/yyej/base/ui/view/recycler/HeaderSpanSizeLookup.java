/*
 * Span size lookup for a grid RecyclerView that makes header and footer positions of a
 * HeaderAndFooterRecyclerViewAdapter span the full given width, while every other item takes one
 * span.
 */
package com.box.yyej.base.ui.view.recycler;

import android.support.v7.widget.GridLayoutManager;

/**
 * RecyclerView添加HeaderView和FooterView时<br>
 * 若RecyclerView是GridView，设置用来占整个SpanSize，否则将排为一列
 */

public class HeaderSpanSizeLookup extends  GridLayoutManager.SpanSizeLookup
{
    /** Header和Footer所占的SpanSize */
    private int mSpanSize                              = 1;

    private HeaderAndFooterRecyclerViewAdapter adapter = null;

    /**
     * @param adapter  HeaderAndFooterRecyclerViewAdapter实例
     * @param spanSize RecyclerView的列数
     */
    public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int spanSize)
    {
        this.adapter = adapter;
        mSpanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position)
    {
        boolean isHeaderOrFooter = adapter.isHeader(position) || adapter.isFooter(position);
        // With spanSize 3, a header at position 0 returns 3 and fills a whole row, and a normal
        // item returns 1.
        return isHeaderOrFooter ? mSpanSize : 1;
    }
}
