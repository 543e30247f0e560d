/*
 * Shows the notices returned by the subclass's getNotices in a vertical list with a divider line,
 * and passes a tapped row's notice to startActivityByNotice. getLayoutView must run before
 * initView, because initView sets the adapter on the view that getLayoutView builds. The list is
 * reloaded on resume, on lazy load once the root view exists, and on notifyDataSetChanged.
 */
package com.box.yyej.fragment.msg;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.box.base.activity.BaseFragment;
import com.box.yyej.sqlite.db.Notice;
import com.box.yyej.ui.NoContentRecyclerView;
import com.box.yyej.ui.SysNoticeItem;
import com.box.yyej.ui.adapter.RecyclerAdapter;

import java.util.ArrayList;

public abstract class BaseSysNoticeFragment extends BaseFragment {
    private NoContentRecyclerView recyclerView;
    private RecyclerAdapter<SysNoticeItem, Notice> adapter;

    @Override
    protected View getLayoutView() {
        recyclerView = new NoContentRecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The 1-pixel bottom offset under every row shows as a divider line.
                outRect.set(0,0,0,1);
            }
        });
        return recyclerView;
    }

    @Override
    public void initView() {
        adapter = new RecyclerAdapter<SysNoticeItem, Notice>(getActivity(), new ArrayList<Notice>()) {
            @Override
            public SysNoticeItem instantingGenerics() {
                return new SysNoticeItem(context);
            }
        };
        adapter.setOnViewItemClickListener(new RecyclerAdapter.OnViewItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Only a SysNoticeItem holds a notice in its value field; clicks on other views do
                // nothing.
                if (view instanceof SysNoticeItem) {
                    final SysNoticeItem item = (SysNoticeItem) view;
                    final Notice notice = item.value;
                    startActivityByNotice(notice);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public abstract void startActivityByNotice(Notice notice);

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyData();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Without a root view the recycler view and adapter may not exist yet, so the reload is
        // left to onResume.
        if (rootView != null) {
            notifyData();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        notifyData();
    }

    private void notifyData() {
        adapter.clear();
        // The subclass's list fully replaces the previous rows on every refresh.
        adapter.addAll(getNotices());
        recyclerView.notifyDataSetChanged();
    }

    /**
     * Called on every refresh, so it should return the current notices each time.
     */
    public abstract ArrayList<Notice> getNotices();
}
