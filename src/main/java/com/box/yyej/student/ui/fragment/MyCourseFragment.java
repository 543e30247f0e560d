package com.box.yyej.student.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.box.yyej.base.bean.ClassTime;
import com.box.yyej.base.bean.Lesson;
import com.box.yyej.base.bean.Order;
import com.box.yyej.base.bean.ReasonOption;
import com.box.yyej.base.exception.YyejServerException;
import com.box.yyej.base.rx.rxbus.ProtocolionEvent;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.fragment.BaseFragment;
import com.box.yyej.base.ui.view.InvestigateView;
import com.box.yyej.base.ui.view.dialog.DialogHelp;
import com.box.yyej.base.utils.AppHelper;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.base.utils.FormVerifyUtils;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.student.R;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.databinding.FragmentMyCourseBinding;
import com.box.yyej.student.ui.model.MyCourseFragmentModel;
import com.box.yyej.student.ui.view.MyCourseItem;
import com.box.yyej.student.utils.IntentControl;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 对接订单的相关操作
 */

public class MyCourseFragment extends BaseFragment implements MyCourseItem.OnLessonStatusChanageListener, MyCourseItem.OnCommentClickListener {

    private FragmentMyCourseBinding binding;
    private CommonRecyclerViewAdapter mAdapter;
    private Dialog mDialog;
    private Dialog mPayDialog;
    private Order order;
    private MyCourseListener onMyCourseListener;
    private long selectLessonId;
    private Subscription busSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_course, container, false);
        // getArguments() must hold a Parcelable Order under "data"; missing arguments throw here.
        order = getArguments().getParcelable("data");
        mAdapter = new CommonRecyclerViewAdapter<Lesson>(getActivity(), new ArrayList<Lesson>()) {
            @Override
            public View instantingGenerics(int viewType) {
                MyCourseItem item = new MyCourseItem(getActivity());
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, -2);
                item.setLayoutParams(params);
                return item;
            }

            @Override
            protected void handleItem(View view, int position) {
                super.handleItem(view, position);
                MyCourseItem item = (MyCourseItem) view;
                // Listeners are set on every bind because item views are recycled.
                item.setListener(MyCourseFragment.this);
                item.setCommentClickListener(MyCourseFragment.this);
            }
        };
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(mAdapter);
        queryData();
        return binding.getRoot();
    }

    /**
     * 获取详细的订单信息
     */
    private void queryData() {
        StudentService.getInstance().createService()
                .queryOrderLessons(order.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<Lesson>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.alert(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onNext(List<Lesson> lessons) {
                        super.onNext(lessons);
                        // Clears before adding, so repeated loads (onCreateView, onResume, bus
                        // refresh) replace the list instead of appending to it.
                        mAdapter.notifyClear();
                        /**
                         * 数据处理，处理课程的第几讲，状态为3、2、5的课程才参与计算
                         */
                        int number = 0;
                        // Numbering runs from the end of the list, so the last counted lesson is
                        // lesson 1. Only statuses 3, 2 and 5 get a number. For example, statuses
                        // [2, 3, 4, 3] become numbers [3, 2, unset, 1].
                        for (int i = lessons.size() - 1; i >= 0; i--) {
                            Lesson lesson = lessons.get(i);
                            if (lesson.status == 3 || lesson.status == 2 || lesson.status == 5) {
                                number++;
                                lesson.number = number;
                            }
                        }
                        /**
                         * 数据处理， 在第一个状态为3的课程下显示评论，过程如下：
                         *      1.遍历课程列表，遇到状态为3的课程，则设置该课程的showComment
                         *      2.如果先遇到状态为5的课程，则不显示
                         */
                        for (int i = 0; i < lessons.size(); i++) {
                            Lesson lesson = lessons.get(i);
                            if (lesson.status == 5) {
                                break;
                            }
                            if (lesson.status == 3) {
                                lesson.showComment = true;
                                break;
                            }
                        }
                        // This appended Lesson has a null id. Loops over the adapter data check id
                        // for null so they skip it.
                        lessons.add(new Lesson());
                        mAdapter.notifyAddAll(lessons);
                    }
                });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //检测其是否持有MyCourseListener的接口
        try {
            // A null parent fragment casts without error and leaves the listener null, which is
            // why every callback checks for null. A parent of the wrong type fails here with a
            // message.
            onMyCourseListener = (MyCourseListener) getParentFragment();
        } catch (ClassCastException e) {
            e.printStackTrace();
            throw new ClassCastException(getParentFragment().toString() + "must implement onEndCourseListener");
        }

        MyCourseFragmentModel model = new MyCourseFragmentModel();

        StringBuilder date = new StringBuilder();
        List<ClassTime> classTimes = order.classTimes;
        if (null != classTimes && !classTimes.isEmpty()) {
            // Shows at most the first three class times, one per line, with no newline after the
            // last. week is used directly as an index into week_array1, so it must fall inside
            // that array.
            int size = 3;
            if (classTimes.size() <= 3) {
                size = classTimes.size();
            }
            for (int i = 0; i < size; i++) {
                if (i == size - 1) {
                    date.append(getResources().getStringArray(R.array.week_array1)[classTimes.get(i).week])
                            .append(classTimes.get(i).beginTime).append("~").append(classTimes.get(i).endTime);
                } else {
                    date.append(getResources().getStringArray(R.array.week_array1)[classTimes.get(i).week])
                            .append(classTimes.get(i).beginTime).append("~").append(classTimes.get(i).endTime).append("\n");
                }
            }
        }
        model.setDate(date.toString());
        model.setPrice(order.unitPrice);
        model.setTeaAvatarUrl(order.teacher.headPhoto);
        model.setTeaName(order.teacher.name);
        model.setType((byte) order.doorWay);
        binding.setModel(model);

        /**
         * 结课
         */
        RxView.clicks(binding.tvEndOrder)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        endOrder();
                    }
                });
        //联系老师
        RxView.clicks(binding.tvContact)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (FormVerifyUtils.isPhone(order.teacher.phone)) {
                            AppHelper.callPhone(getContext(), order.teacher.phone);
                        } else {
                            ToastUtil.alert(getActivity(), R.string.alert_error_phone_number);
                        }
                    }
                });

        busSubscription = ((BaseActivity) getActivity()).rxBus.toObserverable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Only a ProtocolionEvent with isMyCourseRefresh set reloads the list. All
                        // other bus events are ignored.
                        if (null != o && (o instanceof ProtocolionEvent)) {
                            if (((ProtocolionEvent) o).isMyCourseRefresh()) {
                                queryData();
                            }
                        }
                    }
                });
    }

    /**
     * 对课程每节课的支付
     *
     * @param lessonId
     */
    private void paidLessonFee(final long lessonId) {
        List<Lesson> lessons = mAdapter.getData();
        // Walks from lesson 1 up to the chosen lesson. Any lower-numbered lesson still in status 2
        // blocks payment, so lessons are paid in order. For example, paying lesson 3 while lesson
        // 2 is status 2 alerts with "2" and returns.
        for (int i = lessons.size() - 1; i >= 0; i--) {
            if (null != lessons.get(i).id) {
                if (lessons.get(i).status == 2 && lessons.get(i).id != lessonId) {
                    ToastUtil.alert(getActivity(), String.format(getResources().getString(R.string.format_finish_lesson_before), lessons.get(i).number));
                    return;
                }
                if (lessons.get(i).id == lessonId) {
                    break;
                }
            }
        }
        StudentService.getInstance().createService()
                .payLessonFee(lessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Lesson>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.alert(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onNext(Lesson lesson) {
                        super.onNext(lesson);
                        List<Lesson> lessons = mAdapter.getData();
                        int size = lessons.size();
                        int positon = 0;
                        for (int i = 0; i < size; i++) {
                            if (null != lessons.get(i).id) {
                                if (lessons.get(i).id == lessonId) {
                                    lessons.get(i).status = 3;
                                    lessons.get(i).showComment = true;
                                    // number is computed locally in queryData, so it is copied
                                    // from the list onto the returned lesson before that lesson is
                                    // passed to the comment screen.
                                    lesson.number = lessons.get(i).number;
                                    positon = i;
                                } else {
                                    // Only the lesson just paid keeps showComment; every other
                                    // lesson with an id loses it.
                                    lessons.get(i).showComment = false;
                                }
                            }
                        }
                        // Local bookkeeping only: the order is not reloaded. The new wait-pay
                        // count is forwarded to the parent.
                        order.paidAmount += order.unitPrice;
                        order.waitPayCount--;
                        if (null != onMyCourseListener) {
                            onMyCourseListener.onMarkStatusChangeListener(order.waitPayCount, order.id);
                        }
                        mAdapter.notifyItemChanged(positon);
                        // Refreshes from the paid row to the end of the list, including the
                        // trailing placeholder. If no id matched, positon stays 0 and the whole
                        // list is refreshed.
                        mAdapter.notifyItemRangeChanged(positon, size - positon);
                        ToastUtil.alert(getActivity(), R.string.toast_paid_success);
                        startActivity(IntentControl.toPaidSuccessComment(getActivity(), lesson.id, lesson.number, order));
                    }
                });
    }

    /**
     * 拒绝支付本节课程，本节无法上课
     *
     * @param lessonId
     */
    private void refuseLesson(final long lessonId) {
        List<Lesson> lessons = mAdapter.getData();
        // Same ordering rule as payment: a lesson can only be refused once every lower-numbered
        // status 2 lesson is settled.
        for (int i = lessons.size() - 1; i >= 0; i--) {
            if (null != lessons.get(i).id) {
                if (lessons.get(i).status == 2 && lessons.get(i).id != lessonId) {
                    ToastUtil.alert(getActivity(), String.format(getResources().getString(R.string.format_finish_lesson_before), lessons.get(i).number));
                    return;
                }
                if (lessons.get(i).id == lessonId) {
                    break;
                }
            }
        }
        StudentService.getInstance().createService()
                .refuseLesson(lessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Lesson>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Lesson lesson) {
                        super.onNext(lesson);
                        List<Lesson> lessons = mAdapter.getData();
                        int position = 0;
                        int size = lessons.size();
                        for (int i = 0; i < size; i++) {
                            if (lessons.get(i).id.longValue() != lesson.id.longValue()) {
                                continue;
                            }
                            lessons.get(i).status = 4;
                            // A refused lesson drops out of the numbering, so its own number and
                            // the numbers of status 3 or 2 lessons above it (higher numbers) each
                            // go down by one.
                            lessons.get(i).number--;
                            position = i;
                            mAdapter.notifyItemChanged(position);
                            break;
                        }
                        int startPosition = -1;
                        for (int i = 0; i < position; i++) {
                            if (lessons.get(i).status == 3 || lessons.get(i).status == 2) {
                                if (startPosition == -1) {
                                    startPosition = i;
                                }
                                lessons.get(i).number--;
                            }
                        }
                        if (startPosition != -1) {
                            mAdapter.notifyItemRangeChanged(startPosition, position - startPosition);
                        }
                        order.waitPayCount--;
                        if (null != onMyCourseListener) {
                            onMyCourseListener.onMarkStatusChangeListener(order.waitPayCount, order.id);
                        }
                        ToastUtil.alert(getActivity(), R.string.toast_refuse_paid);
                    }
                });
    }

    /**
     * 当客户看完课程，准备终止当前订单时调用
     */
    private void endOrder() {
        //判断是否还有状态为2的课程
        List<Lesson> lessons = mAdapter.getData();
        int count = 0;
        for (Lesson lesson : lessons) {
            // Any lesson still in status 2 blocks ending the order. The placeholder row is counted
            // only if its status equals 2.
            if (lesson.status == 2) {
                count++;
            }
        }
        if (count > 0) {
            ToastUtil.alert(getActivity(), R.string.toast_unconfirm_lesson);
        } else {
            getReasonOption();
        }
    }

    /**
     * 获取结课理由选项
     */
    private void getReasonOption() {
        StudentService.getInstance().createService()
                .getReasonOption(ReasonOption.TYPE_STUDENT_REASON)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<ReasonOption>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.alert(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(List<ReasonOption> reasonOptions) {
                        super.onNext(reasonOptions);
                        // A null or empty option list shows no dialog and gives no message.
                        if (null != reasonOptions && !reasonOptions.isEmpty()) {
                            String[] reasons = new String[reasonOptions.size()];
                            for (int i = 0; i < reasonOptions.size(); i++) {
                                reasons[i] = reasonOptions.get(i).reason;
                            }

                            //生成结课理由选择列表
                            createDialog(reasons);
                        }
                    }
                });

    }

    /**
     * 对课程状态的改变
     *
     * @param lessonId
     * @param status   改变的状态
     */
    @Override
    public void onLessonStatusChangeListener(long lessonId, int status) {
        // Status 3 (pay) goes through a confirmation dialog, and status 4 (refuse) calls the
        // server at once. Other statuses are ignored.
        switch (status) {
            case 3:
                //确认支付本节课
                selectLessonId = lessonId;
                createPayDialog();
                break;
            case 4:
                //拒绝支付本节课
                refuseLesson(lessonId);
                break;
        }
    }

    /**
     * 创建结课理由的dialog
     *
     * @param reasons
     */
    private void createDialog(String[] reasons) {
        // The dialog is built once and reused. Reasons passed on later calls do not change its
        // options.
        if (null == mDialog) {

            mDialog = DialogHelp.createInvestigateDialog(getActivity(),
                    getResources().getString(R.string.text_end_course_reason),
                    reasons,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    },
                    new InvestigateView.OnSureClickListener() {
                        @Override
                        public void onSureClick(String value) {
                            StudentService.getInstance().createService()
                                    .endOrder(order.id, value)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseSubscriber<Order>() {
                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            ToastUtil.alert(getActivity(), e.getMessage());
                                            if (e instanceof YyejServerException) {
                                                // A server code 500 adds the unconfirmed-lesson
                                                // toast after the raw error message.
                                                if (((YyejServerException) e).code == 500) {
                                                    ToastUtil.alert(getActivity(), R.string.toast_unconfirm_lesson);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onNext(Order order) {
                                            super.onNext(order);
                                            ToastUtil.alert(getActivity(), R.string.toast_end_order);
                                            if (null != onMyCourseListener) {
                                                onMyCourseListener.onEndCourseListener(order.id);
                                            }
                                        }
                                    });
                            // Dismisses as soon as the request starts; the result arrives later as
                            // a toast.
                            mDialog.dismiss();
                        }
                    }
            );
        }
        mDialog.show();
    }

    private void createPayDialog() {
        // Built once and reused. The confirm handler reads selectLessonId at click time, so a
        // later lesson selection is still paid correctly.
        if (null == mPayDialog) {
            mPayDialog = DialogHelp.createAlertDialog(getActivity(),
                    getResources().getString(R.string.alert_sure_pay_course),
                    getResources().getString(R.string.text_pay1),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            paidLessonFee(selectLessonId);
                            dialog.dismiss();
                        }
                    },
                    getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
            );
        }
        mPayDialog.show();
    }

    /**
     * 对订单的操作，如缴费完成、终止订单等用于更新订单的状态（待支付课时）
     */
    public interface MyCourseListener {
        void onEndCourseListener(long orderId);

        void onMarkStatusChangeListener(int num, long orderId);
    }

    @Override
    public void onCommentClickListener(long lessonId, int lessonNumber) {
        startActivity(IntentControl.toPaidSuccessComment(getActivity(), lessonId, lessonNumber, order));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView has already queried, so the first display loads twice.
        queryData();
    }

    @Override
    public void onDestroyView() {
        if (null != busSubscription) {
            busSubscription.unsubscribe();
            busSubscription = null;
        }
        super.onDestroyView();
    }
}
