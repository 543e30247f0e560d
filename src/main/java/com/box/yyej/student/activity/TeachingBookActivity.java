/*
 * A subject's teaching books shown as a paged list that can be pulled from both ends. initView
 * wires the recycler, its divider, layout manager and adapter. initData requests the first page
 * with an empty cursor. onRefresh requests the page before the first item (pull at the top) or
 * after the last item (pull at the bottom), using that item's uuid as the cursor. processMessage
 * merges each reply by its pageDirection: top replies are prepended, bottom replies are appended,
 * and the no-content view is toggled.
 */
package com.box.yyej.student.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.box.base.activity.BaseActivity;
import com.box.yyej.sqlite.db.TeachingBook;
import com.box.yyej.student.R;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.QueryTeachingBooksListTask;
import com.box.yyej.student.ui.TeachingBookListItem;
import com.box.yyej.ui.DividerItemDecoration;
import com.box.yyej.ui.RefreshRecyclerView;
import com.box.yyej.ui.adapter.RecyclerViewAdapter;
import com.box.yyej.ui.recycler.FullyLinearLayoutManager;
import com.box.yyej.ui.swipyrefreshlayout.SwipyRefreshLayout;
import com.box.yyej.ui.swipyrefreshlayout.SwipyRefreshLayoutDirection;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solderex.library.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TeachingBookActivity extends BaseActivity
            implements SwipyRefreshLayout.OnRefreshListener {

    @ViewInject(id = R.id.rv_teaching_book)
    private RefreshRecyclerView teachingBookRv;

    private List<TeachingBook> teachingBookList = new ArrayList<TeachingBook>();
    private RecyclerViewAdapter<TeachingBook> teachingBookAdapter;
    private String subjectId;

    /**
     * True until the first non-error reply is processed, so the initial load, which uses direction
     * 0 like a bottom pull, does not toast "no more data" when it comes back empty.
     */
    private boolean first = true;

    @Override
    protected int getLayoutId() {
        return R.layout.page_teaching_book;
    }

    @Override
    public void initView() {

        teachingBookRv.setOnRefreshListener(this);
        teachingBookRv.setDirection(SwipyRefreshLayoutDirection.BOTH);
        // Every page comes from the server, so each refresh starts a new
        // QueryTeachingBooksListTask that reports to handler.
        teachingBookRv.addItemDecoration(new DividerItemDecoration(this, 1));
        /* 设置布局管理器 */
        LinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        teachingBookRv.setLayoutManager(linearLayoutManager);

        /* 初始化Adapter */
        teachingBookAdapter = new RecyclerViewAdapter<TeachingBook>(this, new ArrayList<TeachingBook>()) {
            @Override
            public TeachingBookListItem instantingGenerics() {
                TeachingBookListItem item = new TeachingBookListItem(context);
                return item;
            }

        };
        teachingBookRv.setAdapter(teachingBookAdapter);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            subjectId = bundle.getString("subjectId");
        }
        
        // Direction 0 with an empty cursor asks for the first page of the subject.
        teachingBooksListTask = new QueryTeachingBooksListTask(handler, 0, "", "", subjectId, this);
        teachingBooksListTask.execute();
    }

    /**
     * Holds only the initial request; refreshes start their own tasks and do not update this
     * field.
     */
    QueryTeachingBooksListTask teachingBooksListTask;
    /**
     * 刷新的响应
     *
     * @param swipyRefreshLayoutDirection 刷新方向
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
        // Top maps to 1 and bottom to 0. For items with uuids A, B, C, a top pull sends (1, A) and
        // a bottom pull sends (0, C). With an empty adapter, either pull sends an empty cursor.
        int pageDirection = swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.TOP ?
                1 :
                0;
        String currentId = "";
        if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.TOP
                    && !teachingBookAdapter.isEmpty()) {
            currentId = teachingBookAdapter.getItem(0).getUuid();
        } else if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.BOTTOM
                           && !teachingBookAdapter.isEmpty()) {
            currentId = teachingBookAdapter.getItem(teachingBookAdapter.getItemCount() - 1).getUuid();
        }
        new QueryTeachingBooksListTask(handler, pageDirection, currentId, "", subjectId, this).execute();
    }


    @Override
    public void processMessage(Message msg) {
        // Stops the refresh spinner for every reply, including errors.
        teachingBookRv.setRefreshing(false);
        if (msg != null) {
            int what = msg.what;
            Bundle data = msg.getData();
            if (data != null) {
                int status = data.getInt("status");
                // Only status 1 counts as an error; any other status is handled as data.
                if (status == 1) {
                    ToastUtil.alert(this, data.getString("remark"));
                } else {
                    switch (what) {
                        case MessageWhats.WHAT_QUERY_TEACHING_BOOKS :
                            if (teachingBookList != null) {
                                teachingBookList.clear();
                            }

                            teachingBookList = data
                                    .getParcelableArrayList("data");
                            //"0",请求尾部数据；"1",请求头部数据
                            int pageDirection = data.getInt("pageDirection");
                            boolean isExistData = teachingBookList != null && !teachingBookList.isEmpty();
                            // For a top reply, an empty adapter gets a plain addAll and a full
                            // refresh; otherwise the new items are inserted at position 0 ahead of
                            // the current ones. An empty top reply means nothing newer exists.
                            if (pageDirection == 1) {
                                if (isExistData) {
                                    if (teachingBookAdapter.isEmpty()) {
                                        teachingBookAdapter.addAll(teachingBookList);
                                        teachingBookRv.notifyDataSetChanged();
                                    } else {
                                        teachingBookAdapter.notifyAddAll(0, (ArrayList<TeachingBook>)teachingBookList);
                                    }
                                } else {
                                    ToastUtil.alert(this, R.string.tip_is_newest_data);
                                }
                            } else {
                                // A bottom reply is appended at the end; an empty one toasts "no
                                // more data", except on the initial load.
                                if (isExistData) {
                                    teachingBookAdapter.notifyAddAll(teachingBookList);
                                } else if (!first){
                                    ToastUtil.alert(this, R.string.tip_not_more_data);
                                }
                            }

                            // The no-content view shows only when both the adapter and this reply
                            // are empty.
                            if (teachingBookAdapter.isEmpty() && (teachingBookList == null || teachingBookList.isEmpty())) {
                                teachingBookRv.setNoContentVisibility(View.VISIBLE);
                            } else {
                                teachingBookRv.setNoContentVisibility(View.GONE);
                            }
                            break;
                    }
                    // Cleared after any non-error reply, whatever its message type.
                    first = false;
                }
            }
        }
    }

}
