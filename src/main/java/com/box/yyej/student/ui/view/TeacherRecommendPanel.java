package com.box.yyej.student.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.base.bean.ClassTime;
import com.box.yyej.base.bean.Order;
import com.box.yyej.base.ui.view.ImageLoaderView;
import com.box.yyej.base.utils.StringHelper;
import com.box.yyej.student.R;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Panel for a teacher's recommendation order with refuse, agree and close actions.
 */
public class TeacherRecommendPanel extends RelativeLayout {

    private OnTeacherRecommendListener listener;

    private ImageLoaderView headerIv;
    private TextView nameTv;
    private TextView subjectTv;
    private TextView subjectInfoTv;
    private TextView classTimeTv;
    private TextView classAdressTv;
    private View addressLl;
    private Order value;
    private String[] visitModeArray;

    public TeacherRecommendPanel(Context context) {
        this(context, null);
    }

    public TeacherRecommendPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext())
                .inflate(R.layout.panel_teacher_recommend, this);

        headerIv = (ImageLoaderView) findViewById(R.id.headerIv);
        nameTv = (TextView) findViewById(R.id.nameTv);
        subjectTv = (TextView) findViewById(R.id.subjectTv);
        subjectInfoTv = (TextView) findViewById(R.id.subjectInfoTv);
        classTimeTv = (TextView) findViewById(R.id.classTimeTv);
        classAdressTv = (TextView) findViewById(R.id.classAdressTv);
        addressLl = findViewById(R.id.addressLl);

        // throttleFirst passes the first tap and drops further taps within 200 ms, so one burst
        // reports one result.
        RxView.clicks(findViewById(R.id.refuseBtn))
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        if (listener != null) {
                            // value is dereferenced, so setValue must run before the buttons can
                            // be tapped.
                            listener.onResult(value.id, false);
                        }
                    }
                });

        RxView.clicks(findViewById(R.id.agreeBtn))
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        if (listener != null) {
                            listener.onResult(value.id, true);
                        }
                    }
                });

        RxView.clicks(findViewById(R.id.closeIv))
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });

        // visitModeArray1 is indexed by order.doorWay.
        visitModeArray = getResources().getStringArray(R.array.visitMode_Array1);

    }

    public void setValue(Order order) {
        this.value = order;

        // Teacher name and photo are only set when teacher is present. Otherwise the previous
        // content stays.
        if (order.teacher != null) {
            if (!TextUtils.isEmpty(order.teacher.name)) {
                nameTv.setText(order.teacher.name);
            }
            headerIv.loadImage(order.teacher.headPhoto);
        }

        if (!TextUtils.isEmpty(order.subjectName)) {
            subjectTv.setText(order.subjectName);
        }
        // order.doorWay must be a valid index into visitModeArray1, or the lookup throws.
        subjectInfoTv.setText(getResources()
                .getString(R.string.format_course_type_price
                        , visitModeArray[order.doorWay]
                        , order.unitPrice)
        );

        // An empty address hides the address block. INVISIBLE keeps its space, and class times are
        // not filled in this case.
        if (TextUtils.isEmpty(order.teachingAddress)) {
            addressLl.setVisibility(INVISIBLE);
        } else {
            StringBuilder sb = new StringBuilder();
            // One line per class time: week label, then begin time, then a newline. The trailing
            // newline after the last entry is kept.
            if (order.classTimes != null && !order.classTimes.isEmpty()) {
                for (ClassTime ct : order.classTimes) {
                    sb.append(StringHelper.getWeek(ct.week));
                    sb.append(ct.beginTime);
                    sb.append("\n");
                }
            }
            classTimeTv.setText(sb.toString());
            classAdressTv.setText(order.teachingAddress);
        }
    }

    public void setOnTeacherRecommendListener(OnTeacherRecommendListener l) {
        this.listener = l;
    }

    public interface OnTeacherRecommendListener {
        void onCancel();

        void onResult(long orderId, boolean isAgree);
    }
}
