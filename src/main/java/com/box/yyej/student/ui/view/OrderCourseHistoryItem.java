/*
 * Row of the order history list, bound to an Order. It shows the teacher's avatar and name, a
 * subject line with visit mode and unit price, the creation time, and a status label with a
 * matching color. The contact button dials the teacher's phone when it passes phone validation,
 * and otherwise shows one of two toasts.
 */
package com.box.yyej.student.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.box.yyej.base.bean.Order;
import com.box.yyej.base.db.bean.Teacher;
import com.box.yyej.base.ui.view.GlideTextView;
import com.box.yyej.base.ui.view.ImageLoaderView;
import com.box.yyej.base.utils.AppHelper;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.base.utils.FormVerifyUtils;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.student.R;
import com.jakewharton.rxbinding.view.RxView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 *   订课history  item;
 */
public class OrderCourseHistoryItem extends AutoRelativeLayout implements CommonRecyclerViewAdapter.RecyclerViewControl<Order>{
    private TextView dateTv;
    private ImageLoaderView avatarIv;
    /**
     * Last bound order, read by the contact click handler; it may be null or lack a teacher.
     */
    private Order order;
    private GlideTextView contactTv;
    private TextView nameTv;
    private TextView subjectTv;
    private TextView statusTv;


    public OrderCourseHistoryItem(Context context) {
        this(context, null);
    }

    public OrderCourseHistoryItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_order_course_history, this, true);
        initUI();
    }

    private void initUI() {
        avatarIv = (ImageLoaderView) findViewById(R.id.iv_avatar);
        nameTv = (TextView) findViewById(R.id.tv_name);
        subjectTv = (TextView) findViewById(R.id.tv_subject);
        dateTv = (TextView) findViewById(R.id.tv_date);
        statusTv = (TextView) findViewById(R.id.tv_status);
        contactTv = (GlideTextView) findViewById(R.id.tv_contact);
        // throttleFirst lets one click per 200 ms through, so a double tap starts one call.
        RxView.clicks(contactTv).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Three outcomes: a missing order, teacher or phone gives the data-error
                        // toast; a number failing isPhone gives the invalid-number toast;
                        // otherwise the phone is dialed.
                        if (order != null && order.teacher != null && order.teacher.phone != null) {
                            if (FormVerifyUtils.isPhone(order.teacher.phone)) {
                                AppHelper.callPhone(getContext(), order.teacher.phone);
                            } else {
                                ToastUtil.alert(getContext(), R.string.alert_error_phone_number);
                            }
                        }else{
                            ToastUtil.alert(getContext(), R.string.toast_data_error);
                        }
                    }
                });
    }

    @Override
    public void setValue(Order data) {
        this.order = data;
        // With a null order or teacher no view is touched, so a recycled row keeps the previous
        // row's contents.
        if (order != null && order.teacher != null) {
            Teacher teacher = order.teacher;
            avatarIv.loadImage(teacher.headPhoto);
            nameTv.setText(teacher.name);
            subjectTv.setText(getSubjectInfo(order));
            dateTv.setText(order.createTime);
            // order.status indexes the color and text arrays directly, so it must be a valid index
            // into both; status 2 picks the third color and third label.
            statusTv.setTextColor(getResources().getIntArray(R.array.order_course_color_array)[order.status]);
            statusTv.setText(getResources().getStringArray(R.array.order_course_content_array)[order.status]);
        }
    }

    @Override
    public Order getValue() {
        return order;
    }

    /**
     * Builds subject, two spaces, the visit-mode label indexed by doorWay, one space, then the
     * unit-price text.
     */
    private String getSubjectInfo(Order order){
        StringBuilder stringBuilder = new StringBuilder();
        // doorWay must be a valid index into visitMode_Array1; MessageFormat formats a numeric
        // unitPrice with locale grouping, e.g. 1500 becomes "1,500" in an English locale.
        stringBuilder.append(order.subjectName).append("  ")
                .append(getResources().getStringArray(R.array.visitMode_Array1)[order.doorWay])
                .append(" ").append(MessageFormat.format(getResources().getString(R.string.message_format_lesson_unit),order.unitPrice));
        return stringBuilder.toString();
    }
}
