/*
 * Calls onLoadNextPage whenever scrolling comes to rest with the last adapter item visible. The
 * last visible position is read according to the layout manager type. The load hook is empty here,
 * so the actual loading happens only in an override.
 */
package com.box.yyej.base.ui.view.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 列表滑到底、停下来时调用 onLoadNextPage 加载下一页。
 * 支持 LinearLayoutManager(含 GridLayoutManager)和 StaggeredGridLayoutManager。
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener implements OnListLoadNextPageListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Checks only when scrolling stops, never during a fling, and never on a list with no
        // children.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || layoutManager == null
                || layoutManager.getChildCount() == 0) {
            return;
        }
        int lastVisibleItemPosition = RecyclerView.NO_POSITION;
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch too.
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // This returns one position per span, and the largest is the furthest item shown.
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            for (int position : positions) {
                lastVisibleItemPosition = Math.max(lastVisibleItemPosition, position);
            }
        }
        // With 20 items, having position 19 visible triggers a load. Other layout managers leave
        // NO_POSITION, which never reaches the end. The call repeats on every stop at the end, so
        // the override must ignore repeats while a load is running.
        if (lastVisibleItemPosition >= layoutManager.getItemCount() - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    @Override
    public void onLoadNextPage(View view) {
    }
}
