/*
 * Static helpers that read or set the state of the LoadingFooter kept as the footer view of a
 * HeaderAndFooterRecyclerViewAdapter. The main setFooterViewState adds the footer when needed,
 * sets its height from its state, attaches an error click listener and scrolls to the end. The
 * overload without an activity only updates a footer that already exists. getFooterViewState feeds
 * isAllowLoadNextPage, which blocks paging while the footer is Loading, TheEnd or None.
 */
package com.box.yyej.base.ui.view.recycler;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.box.yyej.base.utils.ScreenInfo;

/**
 * RecyclerView状态工具类
 */
public class RecyclerViewStateUtils {

    /**
     * @param instance
     * @param recyclerView
     * @param state        LoadingFooter.State
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, LoadingFooter.State state) {
        // Passes pageSize 0, so the item-count check in the main overload always passes.
        setFooterViewState(instance, recyclerView, 0, state, null);
    }

    /**
     * @param instance
     * @param recyclerView
     * @param state        LoadingFooter.State
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, LoadingFooter.State state, View.OnClickListener errorListener) {
        setFooterViewState(instance, recyclerView, 0, state, errorListener);
    }

    /**
     * @param instance
     * @param recyclerView
     * @param pageSize
     * @param state        LoadingFooter.State
     */
    public static void setFooterViewState(final Activity instance, RecyclerView recyclerView, int pageSize, LoadingFooter.State state, View.OnClickListener errorListener) {

        // A missing or finishing activity is skipped, because new footers are built from it.
        if (instance == null || instance.isFinishing()) {
            return;
        }

        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();

        // Only a HeaderAndFooterRecyclerViewAdapter can hold the footer; any other adapter is left
        // alone.
        if (outerAdapter == null || !(outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return;
        }

        // Two cases are handled. An empty inner list with TheEnd turns the footer into a
        // full-height None placeholder. Otherwise the footer is updated only when itemCount >=
        // pageSize and either itemCount <= 0 or state is not None; with pageSize 0, 5 items and
        // state Loading it updates, while 5 items and state None change nothing.
        HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
        /*{前端没有数据并且要设置底部布局为加载完毕}*/
        if (headerAndFooterAdapter.getInnerAdapter().getItemCount() == 0 && state == LoadingFooter.State.TheEnd) {
            // In this branch the state is always None, so the ternary below always picks the
            // list's measured height.
            if (headerAndFooterAdapter.getFooterViewsCount() == 0) {
                LoadingFooter footerView = new LoadingFooter(instance);
                footerView.setState(LoadingFooter.State.None);
                footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerView.getState() == LoadingFooter.State.None ? recyclerView.getMeasuredHeight() : ScreenInfo.dip2px(45)));
                headerAndFooterAdapter.addFooterView(footerView);
            } else {
                // Casting assumes the existing footer is a LoadingFooter.
                final LoadingFooter footerView = (LoadingFooter) headerAndFooterAdapter.getFooterView();
                footerView.setState(LoadingFooter.State.None);
                footerView.getLayoutParams().height = footerView.getState() == LoadingFooter.State.None ? recyclerView.getMeasuredHeight() : ScreenInfo.dip2px(45);
            }
        } else if (headerAndFooterAdapter.getInnerAdapter().getItemCount() >= pageSize && (headerAndFooterAdapter.getInnerAdapter().getItemCount() <= 0 || state != LoadingFooter.State.None)) {
            /*{满一屏的情况下,若数据没有加载完毕})*/
            if (headerAndFooterAdapter.getFooterViewsCount() > 0) {
                final LoadingFooter footerView = (LoadingFooter) headerAndFooterAdapter.getFooterView();
                footerView.setState(state);
                // A None footer fills the list height; any other state uses a 45dp row.
                footerView.getLayoutParams().height = footerView.getState() == LoadingFooter.State.None ? recyclerView.getMeasuredHeight() : ScreenInfo.dip2px(45);
                if (state == LoadingFooter.State.NetWorkError) {
                    // The error listener is attached only for NetWorkError; other states leave any
                    // listener set earlier in place.
                    footerView.setOnClickListener(errorListener);
                }
                // The last adapter position is the footer, so this brings it into view.
                recyclerView.scrollToPosition(headerAndFooterAdapter.getItemCount() - 1);
            } else {
                final LoadingFooter footerView = new LoadingFooter(instance);
                footerView.setState(state);
                footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerView.getState() == LoadingFooter.State.None ? recyclerView.getMeasuredHeight() : ScreenInfo.dip2px(45)));
                if (state == LoadingFooter.State.NetWorkError) {
                    footerView.setOnClickListener(errorListener);
                }
                headerAndFooterAdapter.addFooterView(footerView);
                recyclerView.scrollToPosition(headerAndFooterAdapter.getItemCount() - 1);
            }
        }
    }


    /**
     * 判断是否允许加载下一页
     * @param recyclerView
     * @return
     */
    public static boolean isAllowLoadNextPage(RecyclerView recyclerView) {
        // Returns true for any state other than Loading, TheEnd and None, including the Normal
        // default given when no footer exists.
        boolean allow = false;
        LoadingFooter.State state = getFooterViewState(recyclerView);
        if (state == LoadingFooter.State.Loading) {
            Log.d("@Cundong", "the state is Loading, just wait..");
            return allow;
        }

        if (state == LoadingFooter.State.TheEnd || state == LoadingFooter.State.None) {
            return allow;
        }
        allow = true;
        return allow;
    }

    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        // Normal is returned when there is no suitable adapter, no footer, or a footer that is not
        // a LoadingFooter.
        LoadingFooter.State state = LoadingFooter.State.Normal;
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();

        if (outerAdapter != null && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = ((HeaderAndFooterRecyclerViewAdapter) outerAdapter);
            if (headerAndFooterAdapter.getFooterViewsCount() > 0) {
                View footerView = headerAndFooterAdapter.getFooterView();
                if (!(footerView instanceof LoadingFooter)) {
                    return state;
                } else {
                    return ((LoadingFooter) footerView).getState();
                }
            }

        }
        return state;
    }

    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();

        if (outerAdapter == null || !(outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return;
        }
        // Never adds a footer, only updates an existing one, and the cast assumes it is a
        // LoadingFooter.
        if (((HeaderAndFooterRecyclerViewAdapter) outerAdapter).getFooterViewsCount() > 0) {
            final LoadingFooter footerView = (LoadingFooter) (((HeaderAndFooterRecyclerViewAdapter) outerAdapter).getFooterView());
            footerView.setState(state);
            footerView.getLayoutParams().height = footerView.getState() == LoadingFooter.State.None ? recyclerView.getMeasuredHeight() : ScreenInfo.dip2px(45);
        }
    }
}
