/*
 * Shows one lesson of a lesson table and lets the student step to the neighbouring lessons and
 * sign the current lesson off. initData reads the table and lesson ids from the intent extras and
 * starts a table request. When that reply arrives, processMessage reads the table from
 * CourseManager and starts a detail request for the lesson. The detail reply inflates the panel
 * and fills it through initCommDatas and then initDatas. The previous and next buttons and the
 * sign button start further tasks, and their replies come back through the same processMessage
 * switch, sharing lessonTable, lesson and the id fields as state.
 */
package com.box.yyej.student.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.box.yyej.data.Lesson;
import com.box.yyej.data.LessonTable;
import com.box.yyej.data.RichLesson;
import com.box.yyej.student.R;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.CourseManager;
import com.box.yyej.student.task.CompletingLessonTask;
import com.box.yyej.student.task.GettingLessonDetailTask;
import com.box.yyej.student.task.GettingLessonTableTask;
import com.box.yyej.student.ui.adapter.HomeworkAdapter;
import com.box.yyej.ui.ConfirmDialog;
import com.box.yyej.ui.ListViewInScrollView;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.TimeUtil;
import com.solderex.library.utils.ToastUtil;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 课程详情页
 */
public class CourseDetailsActivity extends BaseLayoutActivity {

    @PaddingInject(top = 20, bottom = 20)
    @ViewInject(id = R.id.rl_course_name)
    private RelativeLayout rl_course_name;

    @MarginsInject(top = 20, left = 30, bottom = 20)
    @ViewInject(id = R.id.tv_course_name)
    private TextView tv_course_name;

    @MarginsInject(top = 20, left = 30, bottom = 20)
    @ViewInject(id = R.id.tv_teacher)
    private TextView tv_teacher;

    @PaddingInject(top = 20, left = 10, bottom = 20)
    @ViewInject(id = R.id.txt_teacher)
    private TextView text_teacher;

    @ViewInject(id = R.id.tl_course_detail, width = 630)
    private TableLayout tl_course_detail;

    @PaddingInject(top = 20, left = 10, bottom = 20)
    @ViewInject(id = R.id.txt_time)
    private TextView txt_time;

    @MarginsInject(top = 20, left = 30, bottom = 20)
    @ViewInject(id = R.id.tv_time)
    private TextView tv_time;

    @PaddingInject(top = 20, left = 10, bottom = 20)
    @ViewInject(id = R.id.txt_object)
    private TextView txt_object;

    @ViewInject(id = R.id.tv_total_course)
    private TextView tv_total_course;

    @ViewInject(id = R.id.tr_course_length)
    private TableRow tr_course_length;

    @PaddingInject(top = 20, left = 10, bottom = 20)
    @ViewInject(id = R.id.txt_course_length)
    private TextView txt_course_length;

    @MarginsInject(top = 20, left = 30, bottom = 20)
    @ViewInject(id = R.id.tv_curr_course)
    private TextView tv_curr_course;

    @MarginsInject(top = 20, left = 10, bottom = 20)
    @ViewInject(id = R.id.txt_address)
    private TextView txt_address;

    @MarginsInject(top = 20, left = 30, bottom = 20)
    @PaddingInject(right = 150)
    @ViewInject(id = R.id.tv_address)
    private TextView tv_address;

    @MarginsInject(top = 20)
    @ViewInject(height = 1, id = R.id.line1)
    private View line1;

    @MarginsInject(top = 20, bottom = 20)
    @PaddingInject(right = 10)
    @ViewInject(height = 46, id = R.id.txt_course_comment)
    private TextView txt_course_comment;

    @MarginsInject(top = 20, bottom = 20)
    @PaddingInject(bottom = 40)
    @ViewInject(id = R.id.ll_course_detail, width = 676)
    private LinearLayout ll_course_detail;

    // 课程标题view
    @ViewInject(id = R.id.tv_course_title, width = 370)
    private TextView tv_course_title;

    // 上一堂课按钮
    @ViewInject(height = 68, id = R.id.bt_detail_date_left, width = 145)
    private Button bt_detail_date_left;

    /**
     * Formatted date of the previous lesson; it is kept only so its month and day characters can
     * be sliced into the left button's label.
     */
    private String lastCourseDate;

    // 下一堂课按钮
    private String nextCourseDate;
    @ViewInject(height = 68, id = R.id.bt_detail_date_right, width = 145)
    private Button bt_detail_date_right;

    // 课程信息view
    @ViewInject(id = R.id.ll_reply)
    private LinearLayout replyLl;

    /**
     * Gets its adapter only when a successful detail reply arrives, and a new one on every such
     * reply.
     */
    @ViewInject(id = R.id.lv_home_work)
    private ListViewInScrollView homeworkLv;

    @MarginsInject(top = 20, left = 32, bottom = 20, right = 34)
    @ViewInject(height = 90, id = R.id.bt_taked_course)
    private Button lessonOverBt;

    @ViewInject(height = 120, id = R.id.ll_lesson_finish)
    private LinearLayout lessonFinishLl;

    @ViewInject(id = R.id.tv_lesson_finish)
    private TextView lessonFinishTv;

    private Bundle bundle;
    private Lesson lesson;
    // 作业信息
    private HomeworkAdapter homeworkAdapter;
    /**
     * The list the homework adapter is built on; initDatas refills it in place, so the adapter
     * sees the change after notifyDataSetChanged.
     */
    private List<String> homeworks = new ArrayList<String>();
    private String courseName, teaName, address, courseTime, endTime;
    /**
     * Filled by initDatas from the displayed lesson and read by the left and right button
     * handlers; both are null until the first detail reply.
     */
    private String preLessonId, nextLessonId;
    /**
     * Set only by responseGettingLessonTable; initCommDatas and initDatas both read it.
     */
    private LessonTable lessonTable;
    private String lessonTableId;
    /**
     * Starts as the lessonId extra and is replaced by the displayed lesson's ID in initDatas, so
     * later requests target whatever lesson is on screen.
     */
    private String lessonId;
    /**
     * The cached table version read in initData; refreshUi sends the same value again.
     */
    private int version;
    /**
     * Holds the most recent detail request started by a navigation button.
     */
    private GettingLessonDetailTask detailTask;

    @Override
    public void initView() {
        titlebar.setTitle(R.string.text_course_detail);
        titlebar.setBackBtnState(true);
    }

    @Override
    public void initData() {
        bundle = getIntent().getExtras();
        lessonTableId = bundle.getString("lessonTableId");
        lessonId = bundle.getString("lessonId");
        // 开始获取课程表详情
        version = CourseManager.getInstance().getLessonTableVersion(lessonTableId);
        // Sends the version that CourseManager holds for this table id along with the request; the
        // reply comes back as WHAT_GETTING_LESSON_TABLE.
        new GettingLessonTableTask(handler, lessonTableId, version, this).execute();
    }

    // 上一堂课时间点击
    @OnClick(R.id.bt_detail_date_left)
    protected void leftDateBtOnClick(View v) {
        // Requests the lesson whose id initDatas last stored as the previous one; the reply
        // rebuilds the whole panel through WHAT_GETTING_LESSON_DETAIL.
        detailTask = new GettingLessonDetailTask(handler, lessonTableId, preLessonId, this);
        detailTask.execute();
    }

    // 下一堂课时间点击
    @OnClick(R.id.bt_detail_date_right)
    protected void rightDateBtOnClick(View v) {
        detailTask = new GettingLessonDetailTask(handler, lessonTableId, nextLessonId, this);
        detailTask.execute();
    }

    // 上课点击事件
    @OnClick(R.id.bt_taked_course)
    protected void onLessonOverClick(View v) {
        // The task is built before the branch with the current lessonId and lessonTableId, so the
        // dialog's positive button can run this same instance later.
        final CompletingLessonTask completingLessonTask = new CompletingLessonTask(handler, new RichLesson(
                lessonId, lessonTableId), this);
        // Nothing happens until a detail reply has set lesson.
        if (lesson != null) {
            // 判断是否在上课开始前打卡
            if (lesson.getStartTime().getTime() > new Date().getTime()) {
                // The lesson's start time is still in the future, so a confirmation comes first;
                // only the positive button executes the task, and the negative one just closes the
                // dialog.
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
                builder.setTitle(R.string.toast_sign_title);
                builder.setMessage(R.string.toast_sign_tip);
                builder.setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        completingLessonTask.execute();
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            } else {
                // The start time is now or already past, so signing runs at once; the reply
                // arrives as WHAT_COMPLETING_LESSON.
                completingLessonTask.execute();
            }
        }
    }

    /**
     * Fills the table-wide views (course name, teacher, address and the total-lesson line); it has
     * to run before initDatas, because initDatas reads courseName.
     */
    private void initCommDatas() {
        courseName = lessonTable.getSubject().getName();
        if (lessonTable != null && lessonTable.getOrderAddress() != null) {
            address = lessonTable.getOrderAddress();
        } else {
            // A missing address or teacher name becomes an empty string, so the TextViews never
            // receive null.
            address = "";
        }
        if (lessonTable.getTeacher() != null && lessonTable.getTeacher().getName() != null) {
            teaName = lessonTable.getTeacher().getName();
        } else {
            teaName = "";
        }
        tv_course_name.setText(courseName);
        tv_teacher.setText(teaName);
        tv_address.setText(address);

        List<Lesson> lessons = lessonTable.getLessons();
        // The summary line is written only when the table has lessons and both dates are present;
        // otherwise tv_total_course keeps its previous text.
        if (lessons != null && !lessons.isEmpty() && lessonTable != null && lessonTable.getStartDate() != null
                && lessonTable.getEndDate() != null) {
            // 获取上课起始日期
            String firstDate = TimeUtil.getTime(lessonTable.getStartDate());
            String finalDate = TimeUtil.getTime(lessonTable.getEndDate());
            // The TimeUtil.getTime strings are sliced by position: characters 0-3, 4-5 and 6-7 of
            // the start date and then of the end date follow the lesson count, giving seven format
            // arguments in all.
            tv_total_course.setText(String.format(getResources().getString(R.string.text_total_course),
                    lessonTable.getLessonCount(), firstDate.substring(0, 4), firstDate.substring(4, 6), firstDate
                    .substring(6, 8), finalDate.substring(0, 4), finalDate.substring(4, 6), finalDate.substring(6,
                    8)));

        }
    }

    /**
     * Fills the lesson-specific views and the navigation state from one lesson; it does nothing
     * when the lesson or its start time is null.
     */
    private void initDatas(Lesson lesson) {
        if (lesson != null && lesson.getStartTime() != null) {
            // homeworkAdapter must already exist here; the four homework entries replace the list
            // contents and the adapter is then notified.
            homeworks.clear();
            homeworks.add(lesson.getHomework0());
            homeworks.add(lesson.getHomework1());
            homeworks.add(lesson.getHomework2());
            homeworks.add(lesson.getHomework3());
            homeworkAdapter.notifyDataSetChanged();
            preLessonId = lesson.getPreId();
            nextLessonId = lesson.getNextId();
            teaName = lessonTable.getTeacher() != null && lessonTable.getTeacher().getName() != null
                    ? lessonTable.getTeacher().getName() : "";
            // courseName comes from initCommDatas, which processMessage calls first.
            tv_course_title.setText(lesson.getTitleWithDefaultStr(this, teaName, courseName));
            courseTime = TimeUtil.getTime(lesson.getStartTime());
            endTime = TimeUtil.getTime(lesson.getEndTime());

            // The first lesson never shows a previous button, even if a previous date is set; any
            // other lesson shows it only when getPreDate is non-null.
            if (lesson.getNumber() == 1) {
                bt_detail_date_left.setVisibility(View.GONE);
            } else {
                // 获取前一个课时时间
                if (lesson.getPreDate() == null) {
                    bt_detail_date_left.setVisibility(View.GONE);
                } else {
                    bt_detail_date_left.setVisibility(View.VISIBLE);
                    lastCourseDate = TimeUtil.getTime(lesson.getPreDate());
                    // Only characters 4-5 and 6-7 of the formatted date go into the label.
                    bt_detail_date_left.setText(String.format(getResources().getString(R.string.text_day_month),
                            lastCourseDate.substring(4, 6), lastCourseDate.substring(6, 8)));
                }
            }
            // 获取下一个课时时间
            if (lesson.getNextDate() == null) {
                bt_detail_date_right.setVisibility(View.GONE);
            } else {
                // The next button shows whenever a next date exists, whatever the lesson number,
                // with the same two-part label as the previous button.
                bt_detail_date_right.setVisibility(View.VISIBLE);
                nextCourseDate = TimeUtil.getTime(lesson.getNextDate());
                bt_detail_date_right.setText(String.format(getResources().getString(R.string.text_day_month),
                        nextCourseDate.substring(4, 6), nextCourseDate.substring(6, 8)));
            }

            // 本课时上课时间
            tv_time.setText(String.format(getResources().getString(R.string.text_course_time),
                    courseTime.substring(4, 6), courseTime.substring(6, 8), courseTime.substring(8, 10),
                    courseTime.substring(10, 12), endTime.substring(8, 10), endTime.substring(10, 12)));
            // The time line above takes start characters 4-11 but only end characters 8-11, so it
            // shows a single date with a start and end time.
            tv_curr_course.setText(String.format(getResources().getString(R.string.tv_course_length),
                    lesson.getNumber()));
            // The status decides the bottom area: 2 is the only value that shows the clickable
            // sign button; 3 shows the done icon with text_taked_course, 4 shows
            // text_droped_lesson, and any other value shows text_wait_confirm. In every case
            // except 2, the button is hidden and made unclickable.
            int status = lesson.getStatus();
            if (status == 2) {
                lessonFinishLl.setVisibility(View.GONE);
                lessonOverBt.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_common_orange_button));
                lessonOverBt.setClickable(true);
                lessonOverBt.setVisibility(View.VISIBLE);
                lessonOverBt.setText(R.string.text_lesson_sign);
            } else if (status == 3) {
                lessonFinishLl.setVisibility(View.VISIBLE);
                lessonFinishTv.setCompoundDrawables(
                        ViewTransformUtil.getTransformDrawable(this, R.drawable.detail_icon_done), null, null, null);
                lessonFinishTv.setText(R.string.text_taked_course);
                lessonFinishTv.setCompoundDrawablePadding(ViewTransformUtil.layoutWidth(this, 10));
                lessonOverBt.setClickable(false);
                lessonOverBt.setVisibility(View.GONE);
            } else if (status == 4) {
                lessonFinishLl.setVisibility(View.VISIBLE);
                lessonFinishTv.setCompoundDrawables(null, null, null, null);
                lessonFinishTv.setText(R.string.text_droped_lesson);
                lessonOverBt.setClickable(false);
                lessonOverBt.setVisibility(View.GONE);
            } else {
                lessonFinishLl.setVisibility(View.VISIBLE);
                lessonFinishTv.setCompoundDrawables(null, null, null, null);
                lessonFinishTv.setText(R.string.text_wait_confirm);
                lessonOverBt.setClickable(false);
                lessonOverBt.setVisibility(View.GONE);
            }
            // Updated last, so signing and the reject reload both use the lesson now on screen,
            // including after navigation.
            lessonId = lesson.getID();
        }
    }

    /**
     * Status 0 with a table stores it and chains the detail request, using the table's own ID
     * together with lessonId. Status 0 without data shows the empty layout, and any other status
     * shows the network error layout with the server remark or a default text.
     */
    private void responseGettingLessonTable(int status, LessonTable data, String remark) {
        if (status == 0) {
            if (data != null) {
                lessonTable = data;
                new GettingLessonDetailTask(handler, lessonTable.getID(), lessonId, null).execute();
            } else {
                inflateNoContextLayout(R.string.text_no_content);
            }
        } else { // 获取课程表详情失败
            inflateNetErrorLayout(null != remark ? remark : getResources().getString(R.string.toast_network_error));
        }
    }

    @Override
    public void processMessage(Message msg) {
        // The base class handles the message first; every case below reads "status" and "remark"
        // from the bundle and treats status 0 as success.
        super.processMessage(msg);
        if (msg != null) {
            int what = msg.what;
            Bundle data = msg.getData();
            if (data != null) {
                int status = data.getInt("status");
                String remark = data.getString("remark");
                switch (what) {
                    case MessageWhats.WHAT_GETTING_LESSON_TABLE:
                        // The table is looked up in CourseManager by lessonTableId rather than
                        // read from the bundle.
                        responseGettingLessonTable(status, CourseManager.getInstance().getLessonTable(lessonTableId),
                                remark);
                        break;
                    case MessageWhats.WHAT_GETTING_LESSON_DETAIL:
                        // The lesson field is replaced from the "data" parcelable before the
                        // status is checked; onLessonOverClick reads this field.
                        lesson = data.getParcelable("data");
                        if (status == 0) {
                            if (lesson != null && lesson.getStartTime() != null) {
                                // The order matters: the panel is inflated, an adapter over
                                // homeworks is created and attached, and then initCommDatas and
                                // initDatas fill the panel, because initDatas notifies that
                                // adapter.
                                inflateLayout(0, 0, R.layout.panel_course_detail);
                                homeworkAdapter = new HomeworkAdapter(this, homeworks);
                                homeworkLv.setAdapter(homeworkAdapter);
                                initCommDatas();
                                initDatas(lesson);
                            } else {
                                inflateNoContextLayout(R.string.text_no_content);
                            }
                        } else { // 获取课时详情失败
                            inflateNetErrorLayout(null != remark ? remark : getResources().getString(
                                    R.string.toast_network_error));
                        }
                        break;
                    case MessageWhats.WHAT_COMPLETING_LESSON:
                        if (status == 0) {
                            ToastUtil.alert(this, getResources().getString(R.string.toast_lesson_over));
                            // Puts the bottom area into the same state as status 3 in initDatas,
                            // without reloading the lesson.
                            lessonFinishLl.setVisibility(View.VISIBLE);
                            lessonFinishTv.setCompoundDrawables(
                                    ViewTransformUtil.getTransformDrawable(this, R.drawable.detail_icon_done), null,
                                    null, null);
                            lessonFinishTv.setText(R.string.text_taked_course);
                            lessonFinishTv.setCompoundDrawablePadding(ViewTransformUtil.layoutWidth(this, 10));
                            lessonOverBt.setClickable(false);
                            lessonOverBt.setVisibility(View.GONE);
                        } else {
                            // Without a remark, the default network-error text is shown instead.
                            if (remark == null) {
                                remark=getResources().getString(R.string.toast_network_error);
                            }
                            ToastUtil.alert(this,remark);
                        }
                        break;
                    case MessageWhats.WHAT_REJECTING_LESSON_SIGN:
                        // Both outcomes re-request the current lesson's detail, and that reply
                        // re-inflates and refills the panel.
                        if (status == 0) {
                            ToastUtil.alert(this, getResources().getString(R.string.toast_reject_success));
                            new GettingLessonDetailTask(handler, lessonTableId, lessonId, this).execute();
                        } else {
                            ToastUtil.alert(this, data.getString("remark"));
                            new GettingLessonDetailTask(handler, lessonTableId, lessonId, this).execute();
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void refreshUi() {
        // Restarts the whole chain from the table request, using the version read in initData.
        new GettingLessonTableTask(handler, lessonTableId, version, this).execute();
    }

}
