/*
 * Shows the student's lessons from 180 days before today to 180 days after in a list that can be
 * pulled at both ends to page older or newer lessons. Each request runs as a
 * GettingAllTableListTask that posts its reply to handler. processMessage merges every page into
 * richLessons and into the adapter, which is built over selectedRichlessons and is rebuilt by
 * searchSubject. pageDirection, set in onRefresh before each request, decides whether a reply is
 * appended or inserted at the front, and both lists follow it. A sign tap starts a
 * CompletingLessonTask and remembers the lesson and row, so the reply can update them.
 */
package com.box.yyej.student.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.activity.ViewPagerFragment;
import com.box.yyej.config.ConstantsConfig;
import com.box.yyej.data.RichLesson;
import com.box.yyej.student.R;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.CompletingLessonTask;
import com.box.yyej.student.task.GettingAllTableListTask;
import com.box.yyej.student.ui.TargetTreeItem;
import com.box.yyej.student.ui.adapter.AllTableAdapter;
import com.box.yyej.ui.RefreshRecyclerView;
import com.box.yyej.ui.swipyrefreshlayout.SwipyRefreshLayout;
import com.box.yyej.ui.swipyrefreshlayout.SwipyRefreshLayoutDirection;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.TimeUtil;
import com.solderex.library.utils.ToastUtil;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AllCourseTableFragment extends ViewPagerFragment implements TargetTreeItem.OnSignClickListener,
        SwipyRefreshLayout.OnRefreshListener {

    private RefreshRecyclerView lv;
    private AllTableAdapter mAdapter;
    private List<RichLesson> richLessons = new ArrayList<RichLesson>();// 从接口中查询到的全部数据
    private List<RichLesson> selectedRichlessons = new ArrayList<RichLesson>();// 根据输入的科目名称筛选出的数据

    private RelativeLayout tipRl;
    private TextView tipTv;
    private ImageView deleteTipIv;

    /**
     * The row and lesson from the latest sign tap, read back when WHAT_COMPLETING_LESSON arrives;
     * a second tap before the first reply replaces them.
     */
    private TargetTreeItem item;
    private RichLesson richLesson;

    /**
     * 0 appends a reply after the current rows and 1 inserts it at index 0, in both richLessons
     * and the adapter; it starts at 0, so the first load appends.
     */
    private int pageDirection = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_table;
    }

    @Override
    public void initView() {
        lv = (RefreshRecyclerView) rootView.findViewById(R.id.lv);
        lv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // BOTH lets the user pull at the top and at the bottom, and each pull reaches onRefresh
        // with that direction.
        lv.setDirection(SwipyRefreshLayoutDirection.BOTH);
        lv.setRecyclerViewBackgroundColor(Color.parseColor("#dddddd"));
        lv.setOnRefreshListener(this);
        lv.setText(R.string.toast_no_such_subject);

        mAdapter = new AllTableAdapter(selectedRichlessons, getActivity(), this);
        lv.setAdapter(mAdapter);

        tipRl = (RelativeLayout) rootView.findViewById(R.id.rl_tip);
        tipTv = (TextView) rootView.findViewById(R.id.tv_tip);
        deleteTipIv = (ImageView) rootView.findViewById(R.id.iv_delete_tip);

        tipTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_tip_warning, 0, 0, 0);
        tipTv.setPadding(ViewTransformUtil.layoutWidth(getActivity(), 22), ViewTransformUtil.layoutHeigt(getActivity(), 5), 0,
                ViewTransformUtil.layoutHeigt(getActivity(), 5));
        tipTv.setCompoundDrawablePadding(ViewTransformUtil.layoutWidth(getActivity(), 22));
        deleteTipIv.setImageDrawable(getResources().getDrawable(R.drawable.home_guide_btn_close));
        deleteTipIv.setPadding(0, 0, ViewTransformUtil.layoutWidth(getActivity(), 22), 0);
    }

    @Override
    public void initData() {
        // The flag is static in ConstantsConfig, so once the close icon or a top pull clears it
        // the tip stays hidden for later instances too.
        tipRl.setVisibility(ConstantsConfig.showRefreshTip ? View.VISIBLE : View.GONE);

        // The first load sends direction 0 and an empty anchor ID, the same values onRefresh sends
        // when the adapter is empty.
        new GettingAllTableListTask(handler, TimeUtil.getNextDate(new Date(), -180), TimeUtil.getNextDate(new Date(), 180), 0,
                0, "", this).execute();
    }

    @OnClick(R.id.iv_delete_tip)
    private void onDeleteTipClick(View v) {
        ConstantsConfig.showRefreshTip = false;
        tipRl.setVisibility(View.GONE);
    }

    /**
     * count is read before the insert, so for direction 0 it is the index of the first new row:
     * with 10 rows and a 5-row reply, rows go in at 10 and the list scrolls to 10. For direction 1
     * the reply goes in at 0 and the list scrolls to data.size() - 1, the last new row just above
     * the old first row. An empty reply shows a no-more-data toast instead.
     */
    private void responseGetMyLessonTableList(List<RichLesson> data, int status, String remark) {
        if (status == 0) {
            if (data != null && !data.isEmpty()) {
                int count = mAdapter.getItemCount();
                mAdapter.addList((ArrayList<RichLesson>) data, pageDirection == 0 ? mAdapter.getItemCount() : 0);

                if (pageDirection == 0) {
                    if (mAdapter.getItemCount() != 0) lv.scrollToPosition(count);
                } else {
                    if (mAdapter.getItemCount() != 0) lv.scrollToPosition(data.size() - 1);
                }
            } else {
                ToastUtil.alert(getActivity(), R.string.tip_not_more_data);
            }
            // The empty view shows only when the adapter still has no rows after the merge.
            lv.setNoContentVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);

        } else {
            ToastUtil.alert(getActivity(), remark);
        }
    }

    /**
     * Rebuilds selectedRichlessons from every loaded lesson using a case-sensitive substring match
     * on the subject name, skipping lessons with no subject or name. With a null or empty keyword,
     * the first lesson with a named subject causes the whole of richLessons to be copied and the
     * loop stops. With no lessons loaded, the list is simply refreshed while empty.
     */
    public void searchSubject(String keyword) {
        selectedRichlessons.clear();
        if (richLessons == null || richLessons.isEmpty()) {
            lv.notifyDataSetChanged();
            return;
        }
        for (RichLesson lesson : richLessons) {
            if (lesson == null || lesson.getSubject() == null || lesson.getSubject().getName() == null)
                continue;
            if (TextUtils.isEmpty(keyword)) {
                selectedRichlessons.addAll(richLessons);
                break;
            }
            if (lesson.getSubject().getName().contains(keyword)) selectedRichlessons.add(lesson);
        }
        lv.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void processMessage(Message msg) {
        super.processMessage(msg);
        if (msg == null) return;
        Bundle bundle = msg.getData();
        // The spinner stops before the bundle check, so a reply without a bundle still ends the
        // pull; only a null message leaves it spinning.
        lv.setRefreshing(false);
        if (bundle == null) return;
        String remark = bundle.getString("remark");
        int status = bundle.getInt("status");

        switch (msg.what) {
            case MessageWhats.WHAT_GETTING_MY_LESSON_TABLE_LIST:
                // Each list reply is merged into richLessons on the same side as the shown list,
                // so searchSubject filters every row loaded so far.
                List<RichLesson> page = (List<RichLesson>) bundle.getSerializable("data");
                if (status == 0 && page != null) richLessons.addAll(pageDirection == 0 ? richLessons.size() : 0, page);
                responseGetMyLessonTableList(page, status, remark);
                break;

            case MessageWhats.WHAT_COMPLETING_LESSON:
                if (status != 0) {
                    ToastUtil.alert(getActivity(), remark);
                } else {
                    ToastUtil.alert(getActivity(), R.string.toast_complete_lesson);
                    // Status 3 is set on the remembered lesson in place, and only that row's
                    // button is hidden, so no reload is needed.
                    richLesson.setStatus((byte) 3);
                    item.hideSignButton();
                }
                break;
        }
    }

    @Override
    public void onSignClickListener(RichLesson richLesson, TargetTreeItem item) {
        this.item = item;
        this.richLesson = richLesson;
        new CompletingLessonTask(handler, richLesson, this).execute();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // TOP anchors on the first row's ID and BOTTOM on the last row's ID; an empty adapter
        // sends an empty ID. The first pull from the top also dismisses the tip for good.
        pageDirection = direction == SwipyRefreshLayoutDirection.TOP ? 1 : 0; // 1
                                                                              // 刷新最新的，
                                                                              // 0刷新往期的
        String currentId = "";
        if (direction == SwipyRefreshLayoutDirection.TOP && !mAdapter.isEmpty()) {
            currentId = mAdapter.getItem(0).getID();
            if (ConstantsConfig.showRefreshTip) {
                ConstantsConfig.showRefreshTip = false;
                tipRl.setVisibility(View.GONE);
            }
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM && !mAdapter.isEmpty()) {
            currentId = mAdapter.getItem(mAdapter.getItemCount() - 1).getID();
        }
        new GettingAllTableListTask(handler, TimeUtil.getNextDate(new Date(), -180), TimeUtil.getNextDate(new Date(), 180), 0,
                pageDirection, currentId, this).execute();
    }
}
