/*
 * Shows the orders supplied by WantStudyPresenter as list rows, and tapping a row opens that
 * order's teacher detail. The presenter reports back through showOrders with an event code: 0
 * replaces the list, and any other value shows the error state. Retry in the error state reloads.
 */
package com.box.yyej.student.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.box.yyej.base.bean.Order;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.view.MultipleStatusView;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.student.R;
import com.box.yyej.student.presenter.WantStudyPresenter;
import com.box.yyej.student.ui.interf.IWantStudyView;
import com.box.yyej.student.ui.view.WantStudyItem;
import com.box.yyej.student.utils.IntentControl;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class WantStudyActivity extends BaseActivity implements IWantStudyView {

    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    WantStudyPresenter presenter;
    CommonRecyclerViewAdapter<Order> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_want_study);
        ButterKnife.bind(this);

        presenter = new WantStudyPresenter(this);
        adapter = new CommonRecyclerViewAdapter<Order>(getBaseContext(), new ArrayList<Order>()) {
            @Override
            public View instantingGenerics(int viewType) {
                // Every row is a WantStudyItem, which the click handler below depends on.
                WantStudyItem item = new WantStudyItem(getBaseContext());
                return item;
            }
        };

        adapter.setOnItemClickListener(new CommonRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The cast holds because instantingGenerics only creates WantStudyItem views.
                // order.teacher must be set for the detail intent.
                Order order = ((WantStudyItem) view).getValue();
                startActivity(IntentControl.toTeacherDetail(getBaseContext(), order.teacher.id));
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Sets a top gap of 20 units, scaled by AutoUtils to the screen height, above
                // every item including the first.
                int padding = AutoUtils.getPercentHeightSize(20);
                outRect.set(0, padding, 0, 0);
            }
        });

        // The loading state is shown before the first presenter call, and stays until showOrders
        // switches to content, empty or error.
        multipleStatusView.showLoading();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadOrders();
            }
        });


        presenter.loadOrders();
    }

    @Override
    public void showOrders(int event, Throwable exception, List<Order> orderList) {
        if (event == 0) {
            // Clearing first makes a reload replace the rows instead of appending to them. On
            // error the old rows are kept in the adapter while the error view is shown.
            adapter.notifyClear();
            if (orderList == null || orderList.isEmpty()) {
                multipleStatusView.showEmpty();
            } else {
                multipleStatusView.showContent();
                adapter.notifyAddAll(orderList);
            }
        } else {
            multipleStatusView.showError(exception);
        }
    }
}
