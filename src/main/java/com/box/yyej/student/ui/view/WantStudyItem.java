/*
 * Renders one "want to study" order row for the shared recycler adapter, showing the teacher's
 * photo and name, a subject summary and the order's creation time. setValue then chooses between
 * two displays. One is a status line whose colour and label come from resource arrays indexed by
 * the order status. The other is a class-info block with the class time and address.
 * getSubjectInfo builds the subject summary from the order's subject name, visit mode and unit
 * price.
 */
package com.box.yyej.student.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.box.yyej.base.bean.Order;
import com.box.yyej.base.db.bean.Teacher;
import com.box.yyej.base.ui.view.ImageLoaderView;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.student.R;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.MessageFormat;

/**
 * use:
 * 我要学习
 */
public class WantStudyItem extends AutoRelativeLayout implements CommonRecyclerViewAdapter.RecyclerViewControl<Order> {
    private ImageLoaderView avatarIv;
    private TextView nameTv;
    private TextView subjectTv;
    private TextView dateTv;
    private TextView statusTv;
    private View statusLl;
    private View studyLl;

    private TextView classTimeTv;
    private TextView classAdressTv;
    /**
     * Last order passed to setValue, returned unchanged by getValue even when it is null or has no
     * teacher.
     */
    private Order order;

    public WantStudyItem(Context context) {
        this(context, null);
    }

    public WantStudyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // The two-argument inflate attaches the layout to this view because the root is non-null,
        // so initUI can find the children afterwards.
        LayoutInflater.from(context).inflate(R.layout.item_want_study, this);

        initUI();

    }

    private void initUI() {
        avatarIv = (ImageLoaderView) findViewById(R.id.iv_avatar);
        nameTv = (TextView) findViewById(R.id.tv_name);
        subjectTv = (TextView) findViewById(R.id.tv_subject);
        dateTv = (TextView) findViewById(R.id.tv_date);
        statusTv = (TextView) findViewById(R.id.tv_status);
        statusLl = findViewById(R.id.statusLl);
        studyLl = findViewById(R.id.studyLl);
        classTimeTv = (TextView) findViewById(R.id.classTimeTv);
        classAdressTv = (TextView) findViewById(R.id.classAdressTv);
    }

    @Override
    public void setValue(Order value) {
        order = value;
        // An order without a teacher is stored but leaves the row's views untouched, as does a
        // null order.
        if (value != null && value.teacher != null) {
            Teacher teacher = value.teacher;
            avatarIv.loadImage(teacher.headPhoto);
            nameTv.setText(teacher.name);
            subjectTv.setText(getSubjectInfo(value));
            dateTv.setText(value.createTime);
            // Status 1 shows the class info row instead of the status row; with an empty
            // teachingAddress the class info row is hidden.
            if (value.status == 1) {
                statusLl.setVisibility(View.GONE);
                // 有上课地址时才显示上课信息
                if (!TextUtils.isEmpty(value.teachingAddress)) {
                    studyLl.setVisibility(View.VISIBLE);

                    classTimeTv.setText(getResources().getString(R.string.text_format_class_time, value.getOneClassTime()));
                    classAdressTv.setText(getResources().getString(R.string.text_format_class_address, value.teachingAddress));
                } else {
                    studyLl.setVisibility(View.GONE);
                }
            } else {
                statusLl.setVisibility(View.VISIBLE);
                studyLl.setVisibility(View.GONE);
                // The status value is used directly as an index into both the colour and text
                // arrays, so each array needs an entry for every status that can arrive; status 0
                // picks the first entry.
                statusTv.setTextColor(getResources().getIntArray(R.array.order_course_color_array)[value.status]);
                statusTv.setText(getResources().getStringArray(R.array.order_course_content_array)[value.status]);
            }

        }
    }

    @Override
    public Order getValue() {
        return order;
    }

    /**
     * 课程信息
     */
    private String getSubjectInfo(Order order) {
        StringBuilder builder = new StringBuilder();
        // The result is the subject name, two spaces, the visit-mode label at index doorWay, one
        // space, then the unit price inserted into the lesson-unit pattern by MessageFormat.
        builder.append(order.subjectName)
                .append("  ")
                .append(getResources().getStringArray(R.array.visitMode_Array1)[order.doorWay])
                .append(" ")
                .append(MessageFormat.format(getResources().getString(R.string.message_format_lesson_unit),
                        order.unitPrice));

        return builder.toString();
    }
}
