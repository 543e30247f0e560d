/*
 * Opens the student's course screen by loading orders through queryOrdersByStatus(0), keeping
 * those whose status is 2, and placing one of two fragments in the container. With no "id" extra,
 * or an id that matches a kept order, a CourseFragment receives the kept orders along with the id,
 * course and teacher extras. An id that is not among the kept orders instead loads that order's
 * lessons and shows a CourseDetailFragment. The multiple-status view shows loading, error with
 * retry, or content for both requests.
 */
package com.box.yyej.student.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.box.yyej.base.bean.Lesson;
import com.box.yyej.base.bean.Order;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.storage.PreferencesUtil;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.view.MultipleStatusView;
import com.box.yyej.base.utils.ActivityManager;
import com.box.yyej.base.utils.guide.GuideHelper;
import com.box.yyej.student.R;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.ui.fragment.CourseDetailFragment;
import com.box.yyej.student.ui.fragment.CourseFragment;
import com.box.yyej.student.utils.IntentControl;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CourseActivity extends BaseActivity {

    private TextView titleTv;
    private MultipleStatusView multipleStatusView;
    private TextView historyCourseTV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        titleTv = (TextView) findViewById(R.id.titleTv);
        historyCourseTV = (TextView) findViewById(R.id.tv_history_course);

        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryData();
            }
        });
        multipleStatusView.showLoading();
        // The history button and back icon are both throttled to one accepted tap per 200 ms.
        RxView.clicks(historyCourseTV).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startActivity(IntentControl.toCourseHistory(CourseActivity.this));
            }
        });
        RxView.clicks(findViewById(R.id.backIv)).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Closes this screen through ActivityManager.getAppManager() rather than calling
                // finish directly.
                ActivityManager.getAppManager().finishActivity(CourseActivity.this);
            }
        });

        queryData();
    }

    /**
     * Shows a tip pointing at the history button once, guarded by the "history_course" preference;
     * while the tip is up, the button is restyled with white text and no background, and the
     * dismiss listener restores the dark text, side padding and clickable background.
     */
    private void initGuide() {
        historyCourseTV.setVisibility(View.VISIBLE);
        if (!PreferencesUtil.getBooleanValue("history_course")) {
            historyCourseTV.setTextColor(Color.WHITE);
            historyCourseTV.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            historyCourseTV.setBackgroundResource(0);

            GuideHelper helper = new GuideHelper(this);
            GuideHelper.TipData tipData = new GuideHelper.TipData(R.drawable.guide_class_history, new View[]{historyCourseTV});
            tipData.setLocation(83, 0, -10);
            helper.addPage(tipData);

            // The flag is written before show, so the tip is not offered again even if it never
            // reaches its dismiss listener.
            PreferencesUtil.putBooleanValue("history_course", true);
            helper.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    historyCourseTV.setTextColor(Color.parseColor("#333333"));
                    historyCourseTV.setPadding(getResources().getDimensionPixelSize(R.dimen.dp12), 0, getResources().getDimensionPixelSize(R.dimen.dp12), 0);
                    historyCourseTV.setBackgroundResource(R.drawable.selector_click_fill_white);
                }
            });
            helper.show();
        }
    }

    private void queryData() {
        StudentService.getInstance().createService()
                .queryOrdersByStatus(0)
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
                        // Example: orders with statuses [2, 1, 2] keep the first and third, in
                        // their original order.
                        List<Order> agreedOrder = new ArrayList<Order>();
                        for (Order order : orders) {
                            if (order.status == 2) {
                                agreedOrder.add(order);
                            }
                        }
                        multipleStatusView.showContent();
                        initView(agreedOrder);
                    }
                });
    }

    private void initView(List<Order> orders) {
        int tab;
        // Order to focus on; 0 means no particular order was requested, which selects the first
        // tab.
        final long orderId = this.getIntent().getLongExtra("id", 0);
        if (orderId == 0) {
            tab = 0;
        } else {
            tab = -1;
        }
        // Example: with kept orders of ids 7 and 9, id 9 gives tab 1 and the CourseFragment path,
        // id 5 stays -1, and id 0 stays at tab 0.
        if (this.getIntent().getExtras() != null && orderId != 0) {
            for (int i = 0; i < orders.size(); ++i) {
                if (orders.get(i).id == orderId) {
                    tab = i;
                    break;
                }
            }
        }
        // the requested order is not among the agreed ones: show its lessons directly
        if (tab == -1) {
            toCourseDetail(orderId);
            return;
        }
        titleTv.setText(R.string.label_my_course);
        CourseFragment myCourseActivity = new CourseFragment();
        Bundle bundle = new Bundle();
        // The cast holds because initView is only called with the ArrayList built in queryData.
        bundle.putParcelableArrayList("data", (ArrayList<Order>) orders);
        // The fragment is handed the order id itself, plus the course and teacher extras, each 0
        // when missing.
        bundle.putLong("id", orderId);
        bundle.putLong("course", getIntent().getLongExtra("course", 0));
        bundle.putLong("teacher", getIntent().getLongExtra("teacher", 0));
        myCourseActivity.setArguments(bundle);
        this.getSupportFragmentManager().beginTransaction().add(R.id.container, myCourseActivity).commit();
    }

    private void toCourseDetail(final long orderId) {
        // Lessons of a single order, fetched only when that order is not in the kept list; the
        // title is set to the detail label once they arrive.
        StudentService.getInstance().createService().queryOrderLessons(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(CourseActivity.this.<List<Lesson>>bindToLifecycle())
                .subscribe(new BaseSubscriber<List<Lesson>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        multipleStatusView.showError(e);
                    }

                    @Override
                    public void onNext(List<Lesson> data) {
                        super.onNext(data);
                        multipleStatusView.showContent();
                        titleTv.setText(R.string.label_course_detail);
                        CourseDetailFragment courseDetailFragment = new CourseDetailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("lessons", (ArrayList<Lesson>) data);
                        bundle.putLong("id", orderId);
                        courseDetailFragment.setArguments(bundle);
                        CourseActivity.this.getSupportFragmentManager().beginTransaction().add(R.id.container, courseDetailFragment).commit();
                    }
                });
    }


}
