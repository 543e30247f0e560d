/*
 * Shows one order's header details and the list of its lessons. The order comes from the "order"
 * argument, or, when that is missing, is found by the "id" argument among the orders returned by
 * queryOrdersByStatus(4). initData copies that order's fields into a CourseDetailActivityModel
 * bound to the layout. The "lessons" argument is numbered in reverse for statuses 3 and 5, given a
 * header entry with number -1 at the front and a blank entry at the end, and shown in a
 * RecyclerView of CourseDetailItem rows.
 */
package com.box.yyej.student.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.box.yyej.base.bean.Lesson;
import com.box.yyej.base.bean.Order;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.fragment.BaseFragment;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.student.R;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.databinding.FragmentCourseDetailBinding;
import com.box.yyej.student.ui.CourseDetailItem;
import com.box.yyej.student.ui.model.CourseDetailActivityModel;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseDetailFragment extends BaseFragment {
    private FragmentCourseDetailBinding binding;
    private Order order;
    /**
     * The id used to match fetched orders: taken from the passed order, or from the "id" argument,
     * which defaults to 0.
     */
    private long orderId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_course_detail, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the fragment was created with arguments; getArguments() is dereferenced without
        // a check.
        order = getArguments().getParcelable("order");
        List<Lesson> lessons = getArguments().getParcelableArrayList("lessons");
        if (order != null) {
            initData();
            orderId = order.id;
        } else {
            orderId = getArguments().getLong("id", 0);
            // Fallback lookup, bound to the fragment's lifecycle so no callback arrives after it
            // is destroyed.
            StudentService.getInstance().createService()
                    .queryOrdersByStatus(4)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(new BaseSubscriber<List<Order>>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ToastUtil.alert(getActivity(), e.getMessage());
                        }

                        @Override
                        public void onNext(List<Order> orders) {
                            super.onNext(orders);
                            // Binds the first order whose id matches and stops. The loop variable
                            // shadows the field, so the field is set through
                            // CourseDetailFragment.this. With no match, the header model is never
                            // set.
                            if (orders != null && !orders.isEmpty()) {
                                for (Order order : orders) {
                                    if (order.id == orderId) {
                                        CourseDetailFragment.this.order = order;
                                        initData();
                                        return;
                                    }
                                }
                            }
                        }
                    });
        }
        if (lessons != null && !lessons.isEmpty()) {
            int count = 0;
            // The loop walks from the end, so the last qualifying lesson gets number 1. Example:
            // statuses [3,1,5,3] give numbers 1 at index 3, 2 at index 2 and 3 at index 0, and
            // index 1 keeps its own number.
            for (int i = lessons.size() - 1; i >= 0; i--) {
                if (lessons.get(i).status == 3 || lessons.get(i).status == 5) {
                    count++;
                    lessons.get(i).number = count;
                }
            }
            // A blank trailing entry is appended, then the header is inserted at index 0, so four
            // lessons become six rows.
            lessons.add(new Lesson());
            Lesson lessonHead = new Lesson();
            lessonHead.number = -1;
            lessons.add(0, lessonHead);
        } else {
            // With no lessons the list holds only the header entry.
            lessons = new ArrayList<>();
            Lesson lessonHead = new Lesson();
            lessonHead.number = -1;
            lessons.add(lessonHead);
        }

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Every view type gets a CourseDetailItem that is full width and wraps its content height.
        CommonRecyclerViewAdapter mAdapter = new CommonRecyclerViewAdapter(getActivity(), lessons) {
            @Override
            public View instantingGenerics(int viewType) {
                CourseDetailItem item = new CourseDetailItem(getActivity());
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                item.setLayoutParams(params);
                return item;
            }
        };
        binding.recyclerView.setAdapter(mAdapter);
    }


    /**
     * Requires a non-null order with a non-null teacher. The name line is the teacher name, two
     * spaces, then the subject name; the byte cast keeps only the low 8 bits of doorWay.
     */
    private void initData() {

        CourseDetailActivityModel model = new CourseDetailActivityModel();
        model.setType((byte) order.doorWay);
        model.setTeaName(order.teacher.name + "  " + order.subjectName);
        model.setTeaAvatarUrl(order.teacher.headPhoto);
        model.setCount(order.finishedLessonCount);
        model.setPaidAmount(order.paidAmount);
        model.setPrice(order.unitPrice);
        binding.setModel(model);
    }

}
