/*
 * Student-side teacher profile screen, built on shared state inherited from
 * BaseTeacherDetailActivity (mTeacher, teacherId, canCall, timeIntervals and the views). initData
 * resolves the teacher id and starts two async requests, one for the teacher detail and one for
 * the counselling times. Every reply, including those of the collect and call requests started by
 * the click handlers, comes back through handler into processMessage and is dispatched on
 * msg.what. The detail reply builds the three-page tab pager. The counselling-time reply sets
 * canCall and timeIntervals, which onToPhone later uses to decide whether to place a call or show
 * the allowed time windows.
 */
package com.box.yyej.student.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.box.base.activity.BaseTeacherDetailActivity;
import com.box.yyej.data.TimeInterval;
import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.student.R;
import com.box.yyej.student.activity.fragment.StudentReviewFragment;
import com.box.yyej.student.activity.fragment.TeachInfoFragment;
import com.box.yyej.student.activity.fragment.TeacherDetailFragment;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.CallingTeacherTask;
import com.box.yyej.student.task.CollectTeacherTask;
import com.box.yyej.student.task.GettingTeacherCounselTimeTask;
import com.box.yyej.student.task.GettingTeacherDetailTask;
import com.box.yyej.student.utils.Constants;
import com.box.yyej.student.utils.IntentControl;
import com.box.yyej.ui.ConfirmDialog;
import com.box.yyej.ui.adapter.TeacherDetailPagerAdapter;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.TimeUtil;
import com.solderex.library.utils.ToastUtil;
import com.solderex.library.utils.ViewTransformUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;

public class TeacherDetailActivity extends BaseTeacherDetailActivity {

    @Override
    public void initData() {
        // A "teacherId" extra takes priority; without it the caller must supply a "teacher"
        // parcelable, whose id is used and which also seeds mTeacher.
        teacherId = getIntent().getStringExtra("teacherId");
        if (TextUtils.isEmpty(teacherId)) {
            mTeacher = getIntent().getParcelableExtra("teacher");
            teacherId = mTeacher.getID();
        }
        // Both requests are started at once; their replies arrive as handler messages and are
        // handled in processMessage.
        new GettingTeacherDetailTask(handler, teacherId, this).execute();
        new GettingTeacherCounselTimeTask(handler, teacherId, null).execute();
    }

    /**
     * Called from processMessage with mTeacher itself, so the bundled teacher and the teacher
     * parameter are the same object. A non-zero status only shows the remark. On success the same
     * bundle goes to all three pages, which appear in the order info, detail, reviews, with tab
     * titles taken from array_2.
     */
    private void responseGettingTeacherDetail(Teacher teacher, int status, String remark) {
        if (status != 0) {
            ToastUtil.alert(this, remark);
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("teacher", mTeacher);
            setTeacher(teacher);
            Fragment fragment1 = new TeachInfoFragment();
            fragment1.setArguments(bundle);
            Fragment fragment2 = new TeacherDetailFragment();
            fragment2.setArguments(bundle);
            Fragment fragment3 = new StudentReviewFragment();
            fragment3.setArguments(bundle);
            ArrayList<Fragment> data = new ArrayList<Fragment>();
            data.add(fragment1);
            data.add(fragment2);
            data.add(fragment3);

            TeacherDetailPagerAdapter adapter = new TeacherDetailPagerAdapter(getSupportFragmentManager(), data, array_2);
            viewPager.setAdapter(adapter);
            // 将TabLayout和ViewPager关联起来
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabsFromPagerAdapter(adapter);

        }
    }

    @Override
    public void processMessage(Message msg) {
        // Lets the base class handle the message first; the cases below only add this screen's
        // replies.
        super.processMessage(msg);
        if (msg != null) {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                String remark = bundle.getString("remark");
                // Status 0 means success in every case below; Bundle.getInt also yields 0 when the
                // key is absent.
                int status = bundle.getInt("status");
                switch (msg.what) {
                    case MessageWhats.WHAT_GETTING_TEACHER_DETAIL:
                        // If the reply carries no teacher, the previously known mTeacher (for
                        // example, the one from the intent) is kept and still used to build the
                        // pages.
                        Teacher teacher = bundle.getParcelable("data");
                        if (teacher != null) {
                            mTeacher = teacher;
                        }
                        responseGettingTeacherDetail(mTeacher, status, remark);
                        break;
                    case MessageWhats.WHAT_GETTING_COLLECT_TEACHER:
                        if (status != 0) {
                            ToastUtil.alert(this, remark);
                        } else {
                            // The request only changed the state on the server, so the local flag
                            // is flipped here to match. Index 1 of array_collection, with the
                            // filled heart, means collected; index 0, with the empty heart, means
                            // not collected.
                            mTeacher.setHasCollected(!mTeacher.getHasCollected());
                            collectionTv.setText(getResources()
                                    .getStringArray(R.array.array_collection)[mTeacher
                                    .getHasCollected() ? 1 : 0]);

                            collectionTv.setCompoundDrawablesWithIntrinsicBounds(mTeacher
                                            .getHasCollected() ? R.drawable.teacher_icon_heart
                                            : R.drawable.teacher_icon_heart_empty, 0,
                                    0, 0);
                            collectionTv.setCompoundDrawablePadding(ViewTransformUtil.layoutWidth(this,5));
                        }
                        break;
                    case MessageWhats.WHAT_GETTING_COUNSELTIME:
                        if (status == 0) {
                            // These two fields gate onToPhone: a failed fetch leaves canCall false
                            // and blocks calling.
                            canCall = true;
                            timeIntervals = bundle.getParcelableArrayList("data");
                        } else {
                            canCall = false;
                            ToastUtil.alert(this, remark);
                        }
                        break;
                    case MessageWhats.WHAT_CALLING_TEACHER:
                        if (status == 0) {
                            // The reply's "data" string is passed along as the third argument of
                            // the call-screen intent, with the teacher's name and avatar.
                            startActivity(IntentControl.toCallTeacher(this, mTeacher.getName(),
                                    mTeacher.getHeadUrl(),
                                    bundle.getString("data")));
                        } else {
                            ToastUtil.alert(this, remark);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @OnClick(R.id.btn_share)
    private void onShareClick(View view) {
        initPopWindow();
    }

    @OnClick(R.id.tvCollection)
    private void onCollectionClick(View view) {
        if (mTeacher == null) {
            return;
        }
        // Sends 1 to collect when the teacher is not yet collected, and 0 to remove the
        // collection; the local flag only changes once the success reply arrives.
        new CollectTeacherTask(handler, this, teacherId, mTeacher
                .getHasCollected() ? 0 : 1).execute();
    }

    @OnClick(R.id.tvToApplyCourse)
    private void onToApplyCourseClick(View view) {
        startActivity(IntentControl.toApplyCourse(this, teacherId));
    }

    @OnClick(R.id.tvToChat)
    private void onToChat(View view) {
        startActivity(IntentControl.toImPerson(this, mTeacher));
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open share popup and stays on this screen; only a second press
        // leaves.
        if (sharePopwindow != null && sharePopwindow.isShowing()) {
            sharePopwindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.tvToPhone)
    private void onToPhone(View view) {
        // Does nothing until a teacher is known. With counselling intervals, it calls only when
        // the current time falls inside one of them; otherwise it offers the service phone
        // instead. With no intervals known, it calls without any time check.
        if (mTeacher == null) {
            return;
        }
        if (!canCall) {
            ToastUtil.alert(this, "");
        } else {
            if (timeIntervals != null && !timeIntervals.isEmpty()) {
                // Formatting and re-parsing with "HH:mm:ss" keeps only the time of day, so the
                // check compares clock times rather than full dates.
                Date currDate = TimeUtil.parseDate(
                        TimeUtil.formatDate(new Date(), "HH:mm:ss"), "HH:mm:ss");
                boolean makeCall = false;
                for (TimeInterval timeInterval : timeIntervals) {
                    if (timeInterval == null) {
                        continue;
                    }
                    makeCall = betweenCounselTime(timeInterval.getStartTime(),
                            timeInterval.getEndTime(), currDate);
                    // Stops at the first interval that contains the current time.
                    if (makeCall) {
                        break;
                    }
                }
                if (makeCall) {
                    new CallingTeacherTask(handler, mTeacher.getID(), null).execute();
                } else {
                    ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
                    builder.setTitle(R.string.text_warm_tip);
                    StringBuilder sb = new StringBuilder();
                    // Skips null intervals and null bounds. Each remaining interval becomes
                    // "HH:mm~HH:mm" followed by two spaces, e.g. "09:00~12:00  14:00~18:00  ".
                    for (TimeInterval timeInterval : timeIntervals) {
                        if (timeInterval == null
                                || timeInterval.getStartTime() == null
                                || timeInterval.getEndTime() == null) {
                            continue;
                        }
                        sb.append(TimeUtil.formatDate(timeInterval.getStartTime(), "HH:mm"))
                                .append("~")
                                .append(TimeUtil.formatDate(timeInterval.getEndTime(), "HH:mm"))
                                .append("  ");
                    }
                    // MessageFormat puts the interval list into argument {0} of the tip string.
                    builder.setMessage(
                            MessageFormat.format(getResources().getString(R.string.text_counse_time_tip), sb.toString()))
                            .setNegativeButton(R.string.text_no,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                            .setPositiveButton(R.string.text_yes,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Yes dials the customer service number from Constants
                                            // rather than the teacher.
                                            startActivity(IntentControl.toPhoneCall(TeacherDetailActivity.this,
                                                    Constants.CUSTOM_SERVER_PHONE));
                                            dialog.dismiss();
                                        }
                                    });
                    builder.create().show();
                }
            } else {
                // No counselling intervals known, so the call is requested without checking the
                // time.
                new CallingTeacherTask(handler, mTeacher.getID(), null).execute();
            }
        }
    }

    /**
     * Bounds are inclusive, and a null bound gives false. When start is later than end, the window
     * is taken to wrap past midnight. For 22:00–06:00, 23:30 matches because it is at or after the
     * start, 05:00 matches because it is at or before the end, and 12:00 does not match. For
     * 09:00–18:00, only times from 09:00 through 18:00 match.
     */
    private boolean betweenCounselTime(Date startTime, Date endTime, Date currDate) {
        boolean currentTime = false;
        if (startTime != null && endTime != null) {
            if (startTime.getTime() > endTime.getTime()) {
                if ((currDate.getTime() <= endTime.getTime()) ||
                        (currDate.getTime() >= startTime.getTime())) {
                    currentTime = true;
                }
            } else {
                if ((currDate.getTime() >= startTime.getTime()) &&
                        (currDate.getTime() <= endTime.getTime())) {
                    currentTime = true;
                }
            }
        }
        return currentTime;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photo:
                startActivity(IntentControl.toPhotoLook(this, teacherId));
                break;
            case R.id.iv_video_play:
                startActivity(IntentControl.toVideoLook(this, teacherId));
                break;
        }
    }

}
