/*
 * Lists lesson reviews in a ListView that has a blank 60-unit footer, height converted by
 * ViewTransformUtil.layoutHeigt, and an adapter built over the lessonReviews list. The adapter
 * also gets this activity as the reply listener for its items. Each time the screen resumes, the
 * list is emptied and the adapter is told its data is invalid. initData and onReplyListener have
 * empty bodies.
 */
package com.box.yyej.student.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.box.base.activity.BaseActivity;
import com.box.yyej.data.LessonReview;
import com.box.yyej.student.R;
import com.box.yyej.student.ui.LessonReviewListItem;
import com.box.yyej.student.ui.adapter.LessonReviewListAdapter;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.ArrayList;

/**
 * 上课评价页面
 */
public class LessonReviewActivity extends BaseActivity implements LessonReviewListItem.OnReplyListener {

    @PaddingInject(left = 20, top = 20, right = 20)
    @ViewInject(id = R.id.lv_review_list)
    private ListView reviewListLv;

    private LessonReviewListAdapter lessonReviewListAdapter;

    /**
     * The adapter is given this same list. Clearing it in onResume therefore changes what the
     * adapter shows.
     */
    private ArrayList<LessonReview> lessonReviews = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.page_lesson_review;
    }

    @Override
    public void initView() {
        View view = new View(this);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ViewTransformUtil.layoutHeigt(this, 60)));
        // The footer is added before setAdapter, which older Android versions require for list
        // footers.
        reviewListLv.addFooterView(view);

        lessonReviewListAdapter = new LessonReviewListAdapter(this, lessonReviews, this);
        reviewListLv.setAdapter(lessonReviewListAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is emptied first, then notifyDataSetInvalidated makes the ListView drop its
        // current rows.
        lessonReviews.clear();
        lessonReviewListAdapter.notifyDataSetInvalidated();
    }

    /**
     * 回复回调
     *
     * @param item
     */
    @Override
    public void onReplyListener(LessonReviewListItem item) {
    }
}
