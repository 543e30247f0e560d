/*
 * Lists activity info entries in a RecyclerView that loads more when pulled up from the bottom.
 * initData requests the first page with no cursor, and onRefresh requests the next page using the
 * id of the last loaded item. processMessage appends each successful page to the adapter. Tapping
 * an entry opens a shareable web page built from that entry's id, title and intro.
 */
package com.box.yyej.student.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.box.base.activity.BaseActivity;
import com.box.yyej.sqlite.db.ActivityInfo;
import com.box.yyej.student.R;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.GettingActivityInfoListTask;
import com.box.yyej.student.utils.IntentControl;
import com.box.yyej.ui.ActivityInfoItem;
import com.box.yyej.ui.DividerItemDecoration;
import com.box.yyej.ui.RefreshRecyclerView;
import com.box.yyej.ui.Titlebar;
import com.box.yyej.ui.adapter.RecyclerViewAdapter;
import com.box.yyej.ui.swipyrefreshlayout.SwipyRefreshLayout;
import com.box.yyej.ui.swipyrefreshlayout.SwipyRefreshLayoutDirection;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solderex.library.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MoreActivityInfoActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {

    @ViewInject(id = R.id.titlebar)
    private Titlebar titlebar;
    @ViewInject(id = R.id.refresh_view)
    private RefreshRecyclerView recyclerView;
    private RecyclerViewAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.page_more_information;
    }

    @Override
    public void initView() {
        titlebar.setTitle(R.string.label_activity_info);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only pulling up from the bottom triggers onRefresh, so the list grows page by page and
        // is never reloaded from the top.
        recyclerView.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        recyclerView.setRecyclerViewBackgroundColor(Color.parseColor("#ffffff"));
        recyclerView.setOnRefreshListener(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        mAdapter = new RecyclerViewAdapter(this, new ArrayList<Object>()) {

            @Override
            public View instantingGenerics() {
                return new ActivityInfoItem(MoreActivityInfoActivity.this);
            }
        };
        mAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v) {
                // The adapter creates every row as an ActivityInfoItem, so the clicked view can be
                // cast and its value read directly.
                ActivityInfoItem activityInfoItem = (ActivityInfoItem) v;
                startActivity(IntentControl.toShareWebView(MoreActivityInfoActivity.this,
                        ServerConfig.getActivityInfo(activityInfoItem.value.getId()),
                        activityInfoItem.value.getTitle(), activityInfoItem.value.getIntro()));
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        new GettingActivityInfoListTask(handler, 0, 10, 0, null, this).execute();
    }

    @Override
    public void processMessage(Message msg) {
        super.processMessage(msg);
        // The refresh indicator is stopped for every message, before any checks, so it also stops
        // on failures and unknown messages.
        recyclerView.setRefreshing(false);
        if (msg != null) {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                String remark = bundle.getString("remark");
                int status = bundle.getInt("status");
                switch (msg.what) {
                    case MessageWhats.WHAT_GET_ACTIVITY_INFOLIST:
                        if (status == 0) {
                            List<ActivityInfo> list = bundle.getParcelableArrayList("data");
                            // An empty or missing page only shows the no-more-data toast; the
                            // existing rows stay unchanged.
                            if (list == null || list.isEmpty()) {
                                ToastUtil.alert(this, R.string.tip_not_more_data);
                            } else {
                                // The count is taken before appending, so the list scrolls to the
                                // first new row: with 10 rows shown and 10 added, it scrolls to
                                // position 10.
                                int count = mAdapter.getItemCount();
                                mAdapter.notifyAddAll(list);
                                recyclerView.scrollToPosition(count);
                            }
                        } else {
                            ToastUtil.alert(this, remark);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        String currId = "";
        try {
            // The last row's id is the cursor for the next page. With an empty adapter the index
            // is -1 and the lookup or the cast can throw; the exception is only logged, and the
            // request still goes out with currId unchanged.
            ActivityInfo item = (ActivityInfo) mAdapter.getItem(mAdapter.getItemCount() - 1);
            currId = item.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        new GettingActivityInfoListTask(handler, 0, 10, 0, currId, this).execute();
    }

}
