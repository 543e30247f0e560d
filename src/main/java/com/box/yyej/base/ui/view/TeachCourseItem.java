/*
 * Shows one course as a card with two price rows and two sign-up buttons, and drives sign-up from
 * a button tap to a server order. A tap checks login and compares the current user's balance with
 * the needed price. It then fills one shared dialog with either a SignLessonView or a
 * SignRechrageView, and both views are registered to call back into this class to close the dialog
 * or to confirm. Confirming sends createOrder off the main thread and maps the result to a success
 * dialog that finishes the hosting activity, a message dialog for server code 550 or 551, or a
 * toast. setData must run before any tap, since the click handlers read course.
 */
package com.box.yyej.base.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.Course;
import com.box.yyej.base.bean.Order;
import com.box.yyej.base.db.bean.Student;
import com.box.yyej.base.exception.YyejServerException;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.view.dialog.DialogHelp;
import com.box.yyej.base.utils.ActivityManager;
import com.box.yyej.base.utils.StringHelper;
import com.box.yyej.base.utils.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TeachCourseItem extends RelativeLayout implements SignLessonView.OnCloseDialogListener,
        SignRechrageView.OnCloseDialogListener, SignLessonView.OnSureClickListener {
    private TextView subjectTv;
    private TextView describeTv;
    private TextView learnStuTv;
    private TextView learnTeaTv;
    private TextView stuPriceTv;
    private TextView teaPriceTv;
    private RelativeLayout stuWayRl;
    private RelativeLayout teaWayRl;
    private Course course;
    /**
     * Single dialog shared by the sign and recharge content; each tap swaps its content view, so
     * only one of the two views is shown at a time.
     */
    private AppCompatDialog dialog;
    private SignLessonView signLessonView;
    private String headUrl;
    private SignRechrageView signRechrageView;
    private BaseActivity mContext;
    private Student student;
    /**
     * Read once at construction: 0 loads the current user as a Student, and 1 greys out and
     * disables both sign-up buttons in initUI.
     */
    private int clientType;
    private long teacherId;
    /**
     * These message dialogs are built lazily on first need and kept for reuse on later calls.
     */
    private Dialog confirmDialog;
    private Dialog alertDialog;

    private Dialog waitConfirmDialog;

    public TeachCourseItem(Context context) {
        this(context, null);
    }

    public TeachCourseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context is cast to BaseActivity, so inflating this view in any other kind of context
        // throws ClassCastException.
        mContext = (BaseActivity) context;
        LayoutInflater.from(context).inflate(R.layout.item_teach_course, this, true);
        clientType = YyejApplication.getInstance().getCurrentClientType();
        if (clientType == 0) {
            student = (Student) YyejApplication.getInstance().getApiMethod().getUser();
        }
        initUI();
    }

    private void initSignView() {
        // The view is created and wired only on first use; later taps reuse the same instance and
        // only set it as the dialog content again.
        if (signLessonView == null) {
            signLessonView = new SignLessonView(mContext);
            signLessonView.setData(course);
            signLessonView.setListener(this);
            signLessonView.setOnSureClickListener(this);
        }
        dialog.setContentView(signLessonView);
    }

    private void initRechargeView() {
        if (signRechrageView == null) {
            signRechrageView = new SignRechrageView(mContext);
            signRechrageView.setBalance(student.balance);
            signRechrageView.setListener(this);
        }
        // Recharge content gets a fixed width of 574 design units scaled to the screen by
        // AutoUtils, and its height follows its content.
        dialog.setContentView(signRechrageView, new ViewGroup.LayoutParams(AutoUtils.getPercentWidthSize(574),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setData(Course model, long teacherId, String teaHeadUrl) {
        this.course = model;
        this.headUrl = teaHeadUrl;
        this.teacherId = teacherId;
        subjectTv.setText(course.subjectNickName);
        describeTv.setText(course.description);
        // doorWay picks the visible rows: 2 hides the student-side row, 1 hides the teacher-side
        // row, and any other value shows both.
        stuWayRl.setVisibility(course.doorWay == 2 ? GONE : VISIBLE);
        teaWayRl.setVisibility(course.doorWay == 1 ? GONE : VISIBLE);
        stuPriceTv.setText(StringHelper.formatStyle(Color.parseColor("#FF7373"), getResources().getDimensionPixelSize(R.dimen.subhead),
                getResources().getString(R.string.message_format_course_price), "￥", course.unitPrice));
        // The teacher-side price adds homeServicePrice to unitPrice, so 100 and 30 show 130, the
        // same sum the teacher-side tap checks against the balance.
        teaPriceTv.setText(StringHelper.formatStyle(Color.parseColor("#FF7373"), getResources().getDimensionPixelSize(R.dimen.subhead),
                getResources().getString(R.string.message_format_course_price), "￥", course.unitPrice + course.homeServicePrice));
    }

    private void createConfirmDialog() {
        if (confirmDialog == null) {
            // Pressing OK on the success dialog also finishes the hosting activity through
            // ActivityManager, closing the screen this card sits on.
            confirmDialog = DialogHelp.createMessageDialog((Activity) getContext(), getResources().getString(R.string.alert_sign_success),
                    getResources().getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            confirmDialog.dismiss();
                            ActivityManager.getAppManager().finishActivity(mContext);
                        }
                    });
        }
        confirmDialog.show();
    }

    private void createWaitConfirmDialog() {
        if (waitConfirmDialog == null) {
            waitConfirmDialog = DialogHelp.createMessageDialog((Activity) getContext(), getResources().getString(R.string.alert_wait_teacher_confirm),
                    getResources().getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
        waitConfirmDialog.show();
    }

    private void initUI() {
        subjectTv = (TextView) findViewById(R.id.tv_course_name);
        describeTv = (TextView) findViewById(R.id.tv_describe);
        learnStuTv = (TextView) findViewById(R.id.tv_learn_stu);
        learnTeaTv = (TextView) findViewById(R.id.tv_learn_tea);
        stuPriceTv = (TextView) findViewById(R.id.tv_stu_price);
        teaPriceTv = (TextView) findViewById(R.id.tv_tea_price);
        stuWayRl = (RelativeLayout) findViewById(R.id.rl_stu_doorway);
        teaWayRl = (RelativeLayout) findViewById(R.id.rl_tea_doorway);
        initClickListener();
        // This runs after initClickListener because registering a click listener makes a view
        // clickable again; reversing the order would undo setClickable(false).
        if (clientType == 1) {
            learnStuTv.setBackgroundResource(R.drawable.shape_gray_oval);
            learnTeaTv.setBackgroundResource(R.drawable.shape_gray_oval);
            learnStuTv.setClickable(false);
            learnTeaTv.setClickable(false);
        }
    }

    private void initClickListener() {
        // throttleFirst passes the first tap and drops further taps for 200 ms, so a quick double
        // tap opens the dialog only once.
        RxView.clicks(learnStuTv).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (!YyejApplication.getInstance().isAppLogined()) {
                            toLogin();
                        } else {
                            // The user is read again on each tap, so the balance check sees the
                            // latest value and picks up a login made after construction.
                            student = (Student) YyejApplication.getInstance().getApiMethod().getUser();
                            // Student-side sign-up needs only unitPrice, so with balance 80 and
                            // price 100 the recharge view opens instead of the sign view.
                            if (student.balance >= course.unitPrice) {
                                initSignView();
                                signLessonView.setDoorWay(1, headUrl);
                            } else {
                                initRechargeView();
                            }
                            dialog.show();
                        }
                    }
                });
        RxView.clicks(learnTeaTv).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (!YyejApplication.getInstance().isAppLogined()) {
                            toLogin();
                        } else {
                            student = (Student) YyejApplication.getInstance().getApiMethod().getUser();
                            // With unitPrice 100 and homeServicePrice 30, a balance of 120 opens
                            // the recharge view here, while the student-side button would open the
                            // sign view.
                            if (student.balance >= (course.unitPrice + course.homeServicePrice)) {
                                initSignView();
                                signLessonView.setDoorWay(2, headUrl);
                            } else {
                                initRechargeView();
                            }
                            dialog.show();
                        }
                    }
                });
        // The dialog is created after the subscriptions but before any tap can fire, so the
        // handlers find it non-null; it has no title and a transparent window background.
        dialog = new AppCompatDialog(mContext);
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void createToFinishCourseDialog() {
        if(alertDialog == null) {
            alertDialog = DialogHelp.createAlertDialog((Activity) getContext(), String.format(getResources().getString(R.string.alert_to_finish_course_info),
                    course.subjectName), getResources().getString(R.string.text_to_finish),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The activity is started by action string, with the course id and
                            // teacher id passed as extras under the keys course and teacher.
                            Intent intent = new Intent("com.box.yyej.ui.MyCourseActivity");
                            intent.putExtra("course", course.id);
                            intent.putExtra("teacher", teacherId);
                            getContext().startActivity(intent);
                            dialog.dismiss();
                        }
                    }, getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
        alertDialog.show();
    }
    private void toLogin() {
        Intent intent = new Intent("com.box.yyej.student.ui.LoginActivity");
        mContext.startActivity(intent);
    }

    @Override
    public void onCloseDialogListener() {
        dialog.dismiss();
    }

    @Override
    public void onCloseDialogListener1() {
        dialog.dismiss();
    }

    @Override
    public void onSureClickListener(long courseId, int doorWay, final String joinName) {
        // The sign dialog is closed before the request starts, so only the loading dialog is
        // visible while the request runs.
        dialog.dismiss();
        mContext.showLoadingDialog();
        // The request runs on the io scheduler and delivers results on the main thread, where the
        // dialogs and toasts below have to be shown.
        YyejApplication.getInstance().getApiMethod().createOrder(courseId, doorWay, joinName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Order>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (e instanceof YyejServerException) {
                            YyejServerException exception = (YyejServerException) e;
                            // Code 550 opens the alert that can start MyCourseActivity and 551
                            // opens the wait-for-confirm message; any other server code, or any
                            // other error, shows its message as a toast.
                            if (exception.code == 550) {
                                createToFinishCourseDialog();
                            } else if (exception.code == 551) {
                                createWaitConfirmDialog();
                            } else {
                                ToastUtil.alert(getContext(), e.getMessage());
                            }
                        } else {
                            ToastUtil.alert(getContext(), e.getMessage());
                        }

                    }

                    @Override
                    public void onNext(Order order) {
                        super.onNext(order);
                        // The name entered in the sign form is written back onto the held Student
                        // object before the success dialog is shown.
                        student.name = joinName;
                        createConfirmDialog();
                    }
                });
    }
}
