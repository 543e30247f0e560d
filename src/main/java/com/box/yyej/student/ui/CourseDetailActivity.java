/*
 * Loads the lessons of one order and shows them in a CourseDetailFragment once they arrive.
 * onCreate finds the order id in one of two ways: from an Order parcelable under "data", or from a
 * long extra under "id". It then shows the loading state and calls queryOrderLessons, and the
 * retry listener runs the same query again. The request runs on the io scheduler, delivers on the
 * main thread and is bound to the activity lifecycle. An error puts the status view into its error
 * state, while a result switches it to content and adds the fragment.
 */
package com.box.yyej.student.ui;

import android.os.Bundle;
import android.view.View;

import com.box.yyej.base.bean.Lesson;
import com.box.yyej.base.bean.Order;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.view.MultipleStatusView;
import com.box.yyej.student.R;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.ui.fragment.CourseDetailFragment;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseDetailActivity extends BaseActivity
{
    /**
     * Id sent to queryOrderLessons; 0 when the intent carries neither an Order nor an "id" extra.
     */
    private long orderId;
    private MultipleStatusView multipleStatusView;
    /**
     * Null when the screen was opened with only an id; onNext uses this to choose which argument
     * the fragment gets.
     */
    private Order order;

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        order = (Order) getIntent().getParcelableExtra("data");
        if (order != null)
        {
            orderId = order.id;
        } else
        {
            orderId = getIntent().getLongExtra("id", 0);
        }
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                queryOrderLessons();
            }
        });
        // Loading is shown before the first request so the status view has a state until onNext or
        // onError replaces it.
        multipleStatusView.showLoading();
        queryOrderLessons();
    }

    private void queryOrderLessons()
    {
        StudentService.getInstance().createService()
                .queryOrderLessons(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<Lesson>>bindToLifecycle())
                .subscribe(new BaseSubscriber<List<Lesson>>()
                {
                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        multipleStatusView.showError(e);
                    }

                    @Override
                    public void onNext(List<Lesson> lessons)
                    {
                        super.onNext(lessons);
                        multipleStatusView.showContent();
                        // Each successful result builds a new fragment and adds it to
                        // R.id.container.
                        final CourseDetailFragment courseDetailFragment =
                                new CourseDetailFragment();
                        Bundle bundle = new Bundle();
                        // putParcelableArrayList only accepts an ArrayList, hence the cast of the
                        // returned List.
                        bundle.putParcelableArrayList("lessons",
                                                      (ArrayList) lessons);
                        // The fragment gets the full order when one was passed in, otherwise only
                        // the id, the same way the activity itself was started.
                        if (order == null)
                        {
                            bundle.putLong("id", orderId);
                        } else
                        {
                            bundle.putParcelable("order", order);
                        }
                        courseDetailFragment.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction()
                                .add(R.id.container, courseDetailFragment)
                                .commit();
                    }
                });
    }


}
