/*
 * Shows a course recommendation: the reason, then the original and recommended courses, each with
 * a formatted unit price. setData fills all five texts from one CourseRecommend. A null argument
 * leaves whatever was shown before.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.bean.CourseRecommend;
import com.box.yyej.base.utils.StringHelper;

/**
 * 详情(推荐)
 */
public class CommendDetailPanel extends LinearLayout {
    private TextView reasonTv;
    private TextView originalCourseTv;
    private TextView originalPriceTv;
    private TextView commendCourseTv;
    private TextView commendPriceTv;

    public CommendDetailPanel(Context context) {
        this(context, null);
    }

    public CommendDetailPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the layout's views to this panel, so initUI can find them by id.
        LayoutInflater.from(context).inflate(R.layout.panel_commend_detail, this, true);
        setOrientation(LinearLayout.VERTICAL);
        initUI();
    }

    private void initUI() {
        reasonTv = (TextView) findViewById(R.id.tv_reason);
        originalCourseTv = (TextView) findViewById(R.id.tv_original_course);
        originalPriceTv = (TextView) findViewById(R.id.tv_original_price);
        commendCourseTv = (TextView) findViewById(R.id.tv_commend_course);
        commendPriceTv = (TextView) findViewById(R.id.tv_commend_price);
    }

    public void setData(CourseRecommend data) {
        if (data != null) {
            // A null or empty reason shows the text_no_available string instead.
            reasonTv.setText(TextUtils.isEmpty(data.recommendReason) ? getResources().getString(R.string.text_no_available) : data.recommendReason);
            originalCourseTv.setText(getCourseInfo(data.oldSubjectName, data.oldDoorWay, data.oldCourseDescription));
            commendCourseTv.setText(getCourseInfo(data.recommendSubjectName, data.recommendDoorWay, data.recommendCourseDescription));
            originalPriceTv.setText(getCourseUnitPrice(data.oldUnitPrice));
            commendPriceTv.setText(getCourseUnitPrice(data.recommendUnitPrice));
        }
    }

    private SpannableStringBuilder getCourseUnitPrice(int unitPrice) {
        String content = getResources().getString(R.string.message_format_course_price);
        // Passes the currency sign and the integer unit price into the price format string,
        // together with a colour and the headline text size.
        return StringHelper.formatStyle(Color.parseColor("#FF7373"), getResources().getDimensionPixelSize(R.dimen.headline), content, "￥", unitPrice);
    }

    private SpannableStringBuilder getCourseInfo(String subjectName, int doorWay, String description) {
        StringBuilder format = new StringBuilder();
        // 课程名称 上门方式
        format.append(subjectName).append(" ").append(getResources().getStringArray(R.array.visitMode_Array1)[doorWay]);
        // 课程描述
        if (!TextUtils.isEmpty(description)) {
            // The {0} placeholder is added only when a description exists. A course with a
            // description becomes "name mode" plus a second line filled from it. Without a
            // description the result is the single line.
            format.append("\n{0}");
        }
        // A null description is passed as "", so formatStyle never receives null. In that case no
        // placeholder exists to use it.
        return StringHelper.formatStyle(Color.parseColor("#999999"), getResources().getDimensionPixelSize(R.dimen.body), format.toString(), description == null ? "" : description);
    }
}
