/*
 * Wraps an inner adapter and appends footer views after its items. Item count, view types, holder
 * creation and binding are all split at the inner item count. Positions below it go to the inner
 * adapter unchanged, and positions from it onward are footers. Changes in the inner adapter reach
 * the RecyclerView through an observer registered in the constructor.
 */
package com.box.yyej.base.ui.view.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 包在列表 adapter 外面,在列表末尾加上 footer View(如 LoadingFooter)。
 * 内层 adapter 的数据变化会转给 RecyclerView。现在只有 footer,没有 header。
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** footer 的 viewType 从这里往上数,和内层 adapter 的 viewType 分开 */
    private static final int TYPE_FOOTER_VIEW = Integer.MIN_VALUE;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mInnerAdapter;
    private final List<View> mFooterViews = new ArrayList<>();

    /**
     * Footers only follow the inner items, so inner positions equal outer positions and ranges
     * pass through unchanged.
     */
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // A move is passed on as a full refresh rather than as a move.
            notifyDataSetChanged();
        }
    };

    @SuppressWarnings("unchecked")
    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(mDataObserver);
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void addFooterView(View footer) {
        if (footer == null) {
            // Adding a footer triggers a full refresh. The same view must not be added twice,
            // since a view can have only one parent.
            throw new RuntimeException("footer is null");
        }
        mFooterViews.add(footer);
        notifyDataSetChanged();
    }

    /**
     * @return 第一个 footer,没有时为null
     */
    public View getFooterView() {
        return mFooterViews.isEmpty() ? null : mFooterViews.get(0);
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    public boolean isHeader(int position) {
        return false;
    }

    public boolean isFooter(int position) {
        // For example, 10 inner items and 2 footers make positions 10 and 11 the footers.
        return position >= mInnerAdapter.getItemCount() && position < getItemCount();
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = mInnerAdapter.getItemCount();
        if (position >= innerCount) {
            // Footer i gets type MIN_VALUE + i. With 10 inner items, position 11 has type
            // MIN_VALUE + 1, which onCreateViewHolder maps back to the second footer.
            return TYPE_FOOTER_VIEW + position - innerCount;
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_FOOTER_VIEW && viewType < TYPE_FOOTER_VIEW + mFooterViews.size()) {
            // The holder wraps the stored footer view itself instead of inflating a new one.
            return new RecyclerView.ViewHolder(mFooterViews.get(viewType - TYPE_FOOTER_VIEW)) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footers are never bound here; their content changes through their own methods, such as
        // LoadingFooter.setState.
        if (position < mInnerAdapter.getItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, position);
        }
    }
}
