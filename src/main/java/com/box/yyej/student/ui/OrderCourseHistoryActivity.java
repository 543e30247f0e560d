/*
 * Loads the student's order history from the server and shows it in a list inside a status view
 * that switches between loading, error, empty and content. The retry button and onCreate both call
 * queryData. A non-empty reply replaces the adapter's rows, and an empty or null one shows the
 * empty state.
 */
package com.box.yyej.student.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.box.yyej.base.bean.Order;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.view.MultipleStatusView;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.student.R;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.ui.view.OrderCourseHistoryItem;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderCourseHistoryActivity extends BaseActivity {
    private CommonRecyclerViewAdapter mAdapter;
    private MultipleStatusView multipleStatusView;
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_course_history);

        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries without showing the loading state again.
                queryData();
            }
        });
        multipleStatusView.showLoading();

        // The list lives inside the status view's content, so it is looked up through that view.
        recyclerView = (RecyclerView) multipleStatusView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new CommonRecyclerViewAdapter<Order>(this, new ArrayList<Order>()) {

            @Override
            public View instantingGenerics(int viewType) {
                // Each row gets 6dp vertical and 12dp horizontal margins, read from dimension
                // resources, plus a rounded white background.
                OrderCourseHistoryItem item = new OrderCourseHistoryItem(OrderCourseHistoryActivity.this);
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = getResources().getDimensionPixelSize((R.dimen.dp6));
                params.topMargin = getResources().getDimensionPixelSize((R.dimen.dp6));
                params.leftMargin = getResources().getDimensionPixelSize((R.dimen.dp12));
                params.rightMargin = getResources().getDimensionPixelSize((R.dimen.dp12));
                item.setLayoutParams(params);
                item.setBackgroundResource(R.drawable.shape_white_rect_8);
                return item;
            }
        };

        recyclerView.setAdapter(mAdapter);
        queryData();
    }

    private void queryData() {
        StudentService.getInstance().createService()
                .queryOrders(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<Order>>bindToLifecycle())
                .subscribe(new BaseSubscriber<List<Order>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        multipleStatusView.showError(e);
                    }

                    @Override
                    public void onNext(List<Order> orders) {
                        super.onNext(orders);
                        if (orders != null && !orders.isEmpty()) {
                            multipleStatusView.showContent();
                            // Clearing first makes a retry replace the rows instead of adding
                            // duplicates.
                            mAdapter.notifyClear();
                            mAdapter.notifyAddAll(orders);
                        } else {
                            multipleStatusView.showEmpty();
                        }
                    }
                });

    }
}
