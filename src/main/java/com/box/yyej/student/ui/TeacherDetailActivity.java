/*
 * Adds the student-side actions to the shared teacher detail screen: a bottom bar with contact and
 * trial-course buttons, plus a favorite icon. Each action checks login first and opens the login
 * screen if the user is not logged in. Favorite state lives in favoriteStatus. setTeacherDetail
 * seeds it, and the favorite and cancel requests flip it when they complete, swapping the icon and
 * playing a shrink-and-restore animation. The contact button opens a confirm dialog, created once,
 * that dials the adviser's phone. The trial-course and contact handlers read teacherDetail fields
 * directly.
 */
package com.box.yyej.student.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.TeacherDetail;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.common.BaseTeacherDetailActivity;
import com.box.yyej.base.ui.view.dialog.DialogHelp;
import com.box.yyej.base.utils.AppHelper;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.student.R;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.ui.view.HowinPayViewDialog;
import com.box.yyej.student.utils.IntentControl;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 学生 Teacher Detail Activity
 */
public class TeacherDetailActivity extends BaseTeacherDetailActivity {

    private LinearLayout bottomLl;
    private TextView contactTv;
    private TextView tryCourseTv;

    private Dialog confirmDialog;
    /**
     * A value of 1 means favorited. Any other value counts as not favorited, both for the icon
     * choice and for whether a click favorites or cancels.
     */
    private int favoriteStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bottomLl = (LinearLayout) findViewById(R.id.ll_bottom);
        bottomLl.setVisibility(View.VISIBLE);
        contactTv = (TextView) findViewById(R.id.tv_contact);
        tryCourseTv = (TextView) findViewById(R.id.tv_order_course);

        collectionIv.setVisibility(View.VISIBLE);
        HowinPayViewDialog.createViewDialog(getSupportFragmentManager());
        initListener();
    }

    private void initListener() {
        // throttleFirst acts only on the first click in each 200 ms window. For example, taps at 0
        // ms and 150 ms open one screen, and a tap at 250 ms opens another.
        RxView.clicks(tryCourseTv)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (YyejApplication.getInstance().isAppLogined()) {
                            // Passes the teacher's courses, head photo and id from teacherDetail,
                            // so these must already be set when the button is tapped.
                            startActivity(IntentControl.toOrderCourse(TeacherDetailActivity.this, teacherDetail.courses, teacherDetail.teacher.headPhoto, teacherDetail.teacher.id));
                        } else {
                            startActivity(IntentControl.toLogin(TeacherDetailActivity.this));
                        }
                    }
                });

        // Each accepted click sends a network request, so this button uses a longer 500 ms window
        // to drop repeated taps.
        RxView.clicks(collectionIv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (!YyejApplication.getInstance().isAppLogined()) {
                            startActivity(IntentControl.toLogin(TeacherDetailActivity.this));
                        } else if (favoriteStatus == 1) {
                            cancelFavorite();
                        } else {
                            favoriteTeacher();
                        }
                    }
                });

        RxView.clicks(contactTv)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (!YyejApplication.getInstance().isAppLogined()) {
                            startActivity(IntentControl.toLogin(TeacherDetailActivity.this));
                        } else {
                            createConfirmDialog();
                        }
                    }
                });
    }

    @Override
    public void setTeacherDetail(TeacherDetail teacherDetail) {
        super.setTeacherDetail(teacherDetail);
        favoriteStatus = teacherDetail.favoriteStatus;
        // favoriteStatus picks between the faved and unfaved icons, and showTitle picks the plain
        // or alpha variant. For example, status 1 with showTitle false gives nav_faved_alpha, and
        // status 0 with showTitle true gives nav_fav.
        collectionIv.setImageResource(favoriteStatus == 1 ? showTitle ? R.drawable.nav_faved : R.drawable.nav_faved_alpha : showTitle ? R.drawable.nav_fav : R.drawable.nav_fav_alpha);
    }

    private void createConfirmDialog() {
        // The dialog is built lazily and reused. Its message text is fixed with adviserPhone at
        // first creation, while the call button reads teacherDetail.adviserPhone when tapped.
        if (confirmDialog == null) {
            confirmDialog = DialogHelp.createAlertDialog(this, String.format(getResources().getString(R.string.format_call_course_adviser), teacherDetail.adviserPhone), getResources().getString(R.string.text_call), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppHelper.callPhone(TeacherDetailActivity.this, teacherDetail.adviserPhone);
                    dialog.dismiss();
                }
            }, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        confirmDialog.show();
    }

    private void favoriteTeacher() {
        // The request runs on the io scheduler and results are delivered on the main thread, so
        // the callbacks below can touch views. With a Void result, only completion or error
        // matters.
        StudentService.getInstance().createNoConverService().favoriteTeacher(teacherId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        ToastUtil.alert(TeacherDetailActivity.this, R.string.toast_favorite_success);
                        // The field and the cached teacherDetail are updated together so they
                        // agree. teacherDetail is null-checked because it may not have been set
                        // yet.
                        favoriteStatus = 1;
                        if (teacherDetail != null) teacherDetail.favoriteStatus = 1;
                        collectionIv.setImageResource(showTitle ? R.drawable.nav_faved : R.drawable.nav_faved_alpha);
                        startAnimator();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the state and icon are left unchanged, and only the error
                        // message is shown.
                        ToastUtil.alert(TeacherDetailActivity.this, e.getMessage());
                    }
                });
    }

    private void cancelFavorite() {
        StudentService.getInstance().createNoConverService().cancelFavoriteTeacher(teacherId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Mirrors favoriteTeacher: the state is reset to 0 and the unfaved icon
                        // matching showTitle is shown.
                        favoriteStatus = 0;
                        if (teacherDetail != null) teacherDetail.favoriteStatus = 0;
                        collectionIv.setImageResource(showTitle ? R.drawable.nav_fav : R.drawable.nav_fav_alpha);
                        ToastUtil.alert(TeacherDetailActivity.this, R.string.toast_cancel_favorite);
                        startAnimator();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.alert(TeacherDetailActivity.this, e.getMessage());
                    }
                });
    }

    private AnimatorSet mAnimator;

    private void startAnimator() {
        // The animator is built on first use and then reused. It scales the icon 1 → 0.6 → 0.6 → 1
        // on both axes over 200 ms, with evenly spaced keyframes of about 67 ms each, so the icon
        // holds at 0.6 for the middle third.
        if (mAnimator == null) {
            ObjectAnimator sx = ObjectAnimator.ofFloat(collectionIv, "scaleX", 1, 0.6f, 0.6f, 1);
            ObjectAnimator sy = ObjectAnimator.ofFloat(collectionIv, "scaleY", 1, 0.6f, 0.6f, 1);
            mAnimator = new AnimatorSet();
            mAnimator.playTogether(sx, sy);
            mAnimator.setDuration(200);
        } else if (mAnimator.isRunning()) {
            // Cancelling a running animation before start makes a quick second toggle restart from
            // the first keyframe instead of overlapping.
            mAnimator.cancel();
        }
        mAnimator.start();
    }
}
