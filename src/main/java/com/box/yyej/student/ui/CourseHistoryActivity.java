/*
 * Lists past orders as clickable rows and opens the course detail screen for a tapped row.
 * onCreate shows the loading state and calls initRecyclerView, which builds the adapter and only
 * then starts queryHistoryOrder, so the adapter exists before any result arrives. The query asks
 * the service for orders with status 4 on the io scheduler and handles the result on the main
 * thread, bound to the lifecycle. A null or empty list gives the empty state, an error gives the
 * error state whose retry repeats the query, and otherwise the orders become
 * HistoryCourseItemModel rows. A click turns the row model back into an Order for
 * IntentControl.toCourseDetail.
 */
package com.box.yyej.student.ui;

import android.graphics.Color;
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
import com.box.yyej.student.ui.model.HistoryCourseItemModel;
import com.box.yyej.student.ui.view.TryCourseHistoryItem;
import com.box.yyej.student.utils.IntentControl;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseHistoryActivity extends BaseActivity
{
    private MultipleStatusView multipleStatusView;
    private RecyclerView recyclerView;
    /**
     * Built in initRecyclerView; initData relies on it already being set when results arrive.
     */
    private CommonRecyclerViewAdapter<HistoryCourseItemModel> mAdapter;

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_history);
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                queryHistoryOrder();
            }
        });
        multipleStatusView.showLoading();
        // Besides wiring the list, this makes the first query, so no separate call is needed here.
        initRecyclerView();
    }

    private void queryHistoryOrder()
    {
        StudentService.getInstance().createService()
                .queryOrdersByStatus(4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<Order>>bindToLifecycle())
                .subscribe(new BaseSubscriber<List<Order>>()
                {
                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        multipleStatusView.showError(e);
                    }

                    @Override
                    public void onNext(List<Order> orders)
                    {
                        super.onNext(orders);
                        // A null list and an empty list both lead to the empty state.
                        if (orders == null || orders.isEmpty())
                        {
                            multipleStatusView.showEmpty();
                        } else
                        {
                            multipleStatusView.showContent();
                            initData(orders);
                        }
                    }
                });
    }

    /**
     * Converts orders into row models and appends them to the adapter's list, which starts empty.
     */
    private void initData(List<Order> orders)
    {
        mAdapter.notifyAddAll(HistoryCourseItemModel.createHistoryCouresListByOrder(orders));
    }

    public void initRecyclerView()
    {
        // The list is looked up inside the status view, so it belongs to that view's content area.
        recyclerView = (RecyclerView) multipleStatusView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonRecyclerViewAdapter<HistoryCourseItemModel>(
                recyclerView.getContext(), new ArrayList<HistoryCourseItemModel>()
        )
        {
            // Every view type yields the same row: white background, full width, content height
            // and a dp12 top margin that separates rows.
            @Override public TryCourseHistoryItem instantingGenerics(int viewType)
            {
                TryCourseHistoryItem tryCourseHistoryItem = new TryCourseHistoryItem(
                        recyclerView.getContext(), (byte) 1);
                RecyclerView.LayoutParams layoutParams =
                        new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                      ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = recyclerView.getResources()
                        .getDimensionPixelSize(R.dimen.dp12);
                tryCourseHistoryItem.setBackgroundColor(
                        Color.WHITE);
                tryCourseHistoryItem.setLayoutParams(layoutParams);
                return tryCourseHistoryItem;
            }
        };
        mAdapter.setOnItemClickListener(new CommonRecyclerViewAdapter.OnItemClickListener()
        {
            @Override public void onItemClick(View view)
            {
                // The cast holds because instantingGenerics only creates TryCourseHistoryItem
                // views; the row's data is turned back into an Order for the detail screen.
                TryCourseHistoryItem tryCourseHistoryItem =
                        (TryCourseHistoryItem) view;
                startActivity(IntentControl.toCourseDetail(CourseHistoryActivity.this,
                                                           HistoryCourseItemModel.createOrder(
                                                                   tryCourseHistoryItem.data)));
            }
        });
        recyclerView.setAdapter(mAdapter);
        // The first query starts only after setAdapter, so rows from onNext have an attached
        // adapter to fill.
        queryHistoryOrder();
    }
}
