/*
 * Shows one lesson as a row of a course list. The constructor inflates the row layout into this
 * LinearLayout, and the xUtils injector then binds the annotated views, their sizes and margins,
 * and the head-image click handler. setRichLesson stores the lesson and fills every view from it
 * in one pass. The click handler reads that stored lesson, so a click before setRichLesson passes
 * null to the listener.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.data.RichLesson;
import com.box.yyej.student.R;
import com.box.yyej.ui.RoundImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.TimeUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * 功能描述：我的课程的list item
 */
public class MyCourseListItem extends LinearLayout {
    private Context context;
    private RichLesson richLesson;
    private Resources res;
    private OnTeaImgClickListener onTeaImgClickListener;

    //=====在xml中用到的控件
    //老师头像
    @MarginsInject(right = 10, top = 10)
    @ViewInject(id = R.id.iv_head, width = 120, height = 120)
    private RoundImageView iv_head;
    //老师名字和科目
    @ViewInject(id = R.id.tv_name_and_course)
    private TextView tv_name_and_course;
    //第几堂
    @ViewInject(id = R.id.tv_class_descript)
    private TextView tv_class_descript;
    //详细时间
    @MarginsInject(top = 20)
    @PaddingInject(left = 10, right = 10)
    @ViewInject(id = R.id.tv_detail_time, height = 46)
    private TextView tv_detail_time;
    //几号
    @MarginsInject(left = 22, top = 32, right = 22)
    @ViewInject(id = R.id.tv_day, width = 90, height = 90)
    private TextView tv_day;
    //几月
    @ViewInject(id = R.id.tv_month, width = 132, height = 80)
    private TextView tv_month;
    //地址
    @ViewInject(id = R.id.tv_address, width = 280, height = 80)
    private TextView tv_address;
    //课程内容的LinearLayout
    @ViewInject(id = R.id.ll_course_content, width = 676, height = 220)
    private LinearLayout ll_course_content;
    //用来显示老师名字和科目的RelativeLayout
    @ViewInject(id = R.id.rl_name_and_course, width = 280, height = 130)
    @PaddingInject(top = 32)
    private RelativeLayout rl_name_and_course;
    //用来显示显示几月，几号的RelativeLayout
    @ViewInject(id = R.id.rl_date, width = 132, height = 220)
    private RelativeLayout rl_date;
    //用来显示头像和上课时间的RelativeLayout
    @ViewInject(id = R.id.rl_head_and_time, width = 240, height = 200)
    private RelativeLayout rl_head_and_time;
    //用来显示地址的RelativeLayout
    @MarginsInject(right = 22)
    @ViewInject(id = R.id.rl_course_about, width = 280, height = 220)
    private RelativeLayout rl_course_about;

    /**
     * Inflation must come before ViewUtils.inject, because injection looks up the annotated ids
     * among the inflated children. The resources are cached for initData.
     */
    public MyCourseListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_listview_my_course, this);

        ViewUtils.inject(this);

        res = context.getResources();
    }

    /**
     * 在ViewUtils注入的事件回调
     */
    @OnClick(R.id.iv_head)
    protected void teaHeadOnclick(View view) {
        // The listener is optional; without one, a tap on the head image does nothing.
        if (null != onTeaImgClickListener) {
            onTeaImgClickListener.onTeaImgClickListener(richLesson);
        }
    }

    /**
     * Replacing the lesson rebuilds every text and reloads the avatar, so a recycled row shows no
     * leftovers from an earlier lesson.
     */
    public void setRichLesson(final RichLesson richLesson) {
        this.richLesson = richLesson;
        initData(this.richLesson);
    }

    /**
     * 填充必要的数据
     */
    private void initData(RichLesson richLesson) {

        // The formatted times are cut at fixed offsets: characters 4–6 give the month, 6–8 the
        // day, 8–10 the hour and 10–12 the minute. A string shorter than 12 characters makes
        // substring throw.
        String start = TimeUtil.getTime(richLesson.getStartTime());
        String end = TimeUtil.getTime(richLesson.getEndTime());
        String day = start.substring(6, 8);
        String month = start.substring(4, 6);
        String startHour = start.substring(8, 10);
        String startMin = start.substring(10, 12);
        String endHour = end.substring(8, 10);
        String endMin = end.substring(10, 12);
        // getWeekNum returns a 1-based number, so 1 selects element 0 of week_array; a value of 0
        // or one past the array length throws.
        String weekDay = res.getStringArray(R.array.week_array)[TimeUtil.getWeekNum(richLesson
                .getStartTime()) - 1];


        // The target name becomes empty when the target exists without a name, and a fixed name
        // when there is no target at all.
        String target = "";
        if (richLesson.getTarget() != null) {
            if (richLesson.getTarget().getName() == null) {
                target = "";
            } else {
                target = richLesson.getTarget().getName();
            }
        } else {
            //面向群体
            target = "波波";
        }

        // Subject and address follow the same rule: a missing object or a missing name both give
        // an empty string, so the format calls below never print null.
        String subject = "";
        if (richLesson.getSubject() != null) {
            if (richLesson.getSubject().getName() == null) {
                subject = "";
            } else {
                subject = richLesson.getSubject().getName();
            }
        }

        String title = richLesson.getTitleWithDefaultStr(this.getContext(), target, subject);
        int classCount = richLesson.getLessonCount();
        int classNo = richLesson.getNumber();
        String address = "";
        if (richLesson.getAddress() != null) {
            if (richLesson.getAddress().getAddress() == null) {
                address = "";
            } else {
                address = richLesson.getAddress().getAddress();
            }
        }

        RequestCreator requestCreator;
        // With no head URL, the default avatar loads directly. Otherwise the same drawable stands
        // in while the image loads and if it fails.
        if (richLesson == null || richLesson.getTarget() == null || TextUtils.isEmpty(richLesson.getTarget().getHeadUrl())) {
            requestCreator = Picasso.with(this.getContext())
                    .load(R.drawable.avatar_default);
        } else {
            requestCreator = Picasso.with(this.getContext())
                    .load(richLesson.getTarget().getHeadUrl())
                    .placeholder(R.drawable.avatar_default)
                    .error(R.drawable.avatar_default);
        }
        requestCreator.into(iv_head);

        //老师名字和科目
        tv_name_and_course.setText(String.format(res.getString(R.string.text_name_course), target, subject));
        //第几堂
        tv_class_descript.setText(String.format(res.getString(R.string.text_course_title), classNo, classCount, title));
        //详细时间
        tv_detail_time.setText(String.format(res.getString(R.string.text_detail_time), weekDay, startHour, startMin, endHour,
                endMin));
        //几号
        tv_day.setText(day);
        //几月
        tv_month.setText(String.format(getResources().getString(R.string.tv_month), month));
        //地址
        tv_address.setText(address);
    }

    public OnTeaImgClickListener getOnTeaImgClickListener() {
        return onTeaImgClickListener;
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnTeaImgClickListener(OnTeaImgClickListener onTeaImgClickListener) {
        this.onTeaImgClickListener = onTeaImgClickListener;
    }

    /**
     * 点击老师头像时的回调
     */
    public interface OnTeaImgClickListener {
        void onTeaImgClickListener(RichLesson richLesson);
    }
}
