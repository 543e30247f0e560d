/*
 * Lists the student's trial-course applications. onCreate shows the loading state, builds the list
 * and starts the query. Results are turned into HistoryCourseItemModel rows and appended to the
 * adapter. A null or empty list shows the empty state, and an error shows the error state, whose
 * retry runs the query again.
 */
package com.box.yyej.student.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.box.yyej.base.bean.TrialApply;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.view.MultipleStatusView;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.student.R;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.ui.model.HistoryCourseItemModel;
import com.box.yyej.student.ui.view.TryCourseHistoryItem;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 学生端 Try Course History Activity
 */
public class TryCourseHistoryActivity extends BaseActivity {

    private MultipleStatusView multipleStatusView;
    private RecyclerView recyclerView;
    private CommonRecyclerViewAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_try_course_history);

        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the full request.
                queryTrialApplies();
            }
        });
        multipleStatusView.showLoading();
        initRecyclerView();
    }

    private void queryTrialApplies() {
        StudentService.getInstance()
                .createService()
                .queryTrialApplies()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<TrialApply>>bindToLifecycle())
                .subscribe(new BaseSubscriber<List<TrialApply>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        multipleStatusView.showError(e);
                    }

                    @Override
                    public void onNext(List<TrialApply> trialApplyList) {
                        super.onNext(trialApplyList);
                        if (trialApplyList == null || trialApplyList.isEmpty()) {
                            multipleStatusView.showEmpty();
                        } else {
                            multipleStatusView.showContent();
                            // notifyAddAll appends rows to whatever the adapter already holds,
                            // without clearing it first.
                            mAdapter.notifyAddAll(HistoryCourseItemModel.createHistoryCouresListByApply(trialApplyList));
                        }
                    }
                });
    }

    public void initRecyclerView() {
        // The list is looked up inside multipleStatusView because the content view is a child of
        // it.
        recyclerView = (RecyclerView) multipleStatusView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row is a TryCourseHistoryItem with full width, wrap-content height, 12dp left,
        // right and top margins, and a white rounded background. The top margins keep rows 12dp
        // apart.
        mAdapter = new CommonRecyclerViewAdapter(recyclerView.getContext(), new ArrayList<HistoryCourseItemModel>()) {
            @Override
            public View instantingGenerics(int type) {
                TryCourseHistoryItem item = new TryCourseHistoryItem(recyclerView.getContext(), (byte) 0);
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = recyclerView.getResources().getDimensionPixelSize(R.dimen.dp12);
                layoutParams.rightMargin = recyclerView.getResources().getDimensionPixelSize(R.dimen.dp12);
                layoutParams.topMargin = recyclerView.getResources().getDimensionPixelSize(R.dimen.dp12);
                item.setBackgroundResource(R.drawable.shape_white_rect_8);
                item.setLayoutParams(layoutParams);
                return item;
            }
        };
        recyclerView.setAdapter(mAdapter);
        // The query starts only after mAdapter is assigned, because onNext writes into it.
        queryTrialApplies();
    }
}
