/*
 * Shows one course recommendation, identified by the "id" intent extra, and lets the student
 * accept or ignore it. onCreate loads the recommendation through StudentService and wires the
 * retry, ignore and agree controls; both actions send the same id to the server. Accepting shows a
 * confirmation dialog whose button closes the screen. Ignoring shows a toast and closes at once. A
 * server error with code 552 on accept instead offers a jump to the student's courses. Both
 * dialogs are built on first use and then reused.
 */
package com.box.yyej.student.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.box.yyej.base.bean.CourseRecommend;
import com.box.yyej.base.exception.YyejServerException;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.view.CommendDetailPanel;
import com.box.yyej.base.ui.view.MultipleStatusView;
import com.box.yyej.base.ui.view.dialog.DialogHelp;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.student.R;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.utils.IntentControl;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommendDetailActivity extends BaseActivity {

    @Bind(R.id.commendDetailPanel)
    CommendDetailPanel commendDetailPanel;

    @Bind(R.id.multipleStatusView)
    MultipleStatusView multiPleStatusView;

    @Bind(R.id.tv_ignore)
    TextView ignoreTv;

    @Bind(R.id.tv_agree)
    TextView agreeTv;

    /**
     * Recommendation id from the intent; it is 0 when the extra is missing and is still sent to
     * the server as it is.
     */
    private long id;

    private Dialog handleDialog;

    private Dialog messageDialog;

    /**
     * Assigned only when a loaded recommendation passes the status check in queryData.
     */
    private CourseRecommend courseRecommend;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_commend_detail);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        id = this.getIntent().getLongExtra("id", 0);

        // The loading state is shown first; the retry button on the error state re-runs the same
        // query.
        multiPleStatusView.showLoading();
        multiPleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryData();
            }
        });
        queryData();

        // Clicks within 200 ms of an accepted one are dropped, so one tap sends one request.
        RxView.clicks(ignoreTv).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ignoreCommend();
            }
        });
        RxView.clicks(agreeTv).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                agreeCommend();
            }
        });
    }

    private void queryData() {
        // The network call runs on the io scheduler and results come back on the main thread
        // because the callbacks touch views; bindToLifecycle cuts delivery after the activity is
        // torn down.
        StudentService.getInstance().createService()
                .getCourseRecommend(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CourseRecommend>bindToLifecycle())
                .subscribe(new BaseSubscriber<CourseRecommend>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        multiPleStatusView.showError(e);
                    }

                    @Override
                    public void onNext(CourseRecommend courseRecommend) {
                        super.onNext(courseRecommend);
                        // Only a recommendation with status 1 is displayed; a null result or any
                        // other status shows the empty state instead.
                        if (courseRecommend != null && courseRecommend.status == 1) {
                            multiPleStatusView.showContent();
                            CommendDetailActivity.this.courseRecommend = courseRecommend;
                            commendDetailPanel.setData(courseRecommend);
                        } else {
                            multiPleStatusView.showEmpty();
                        }
                    }
                });
    }


    private void agreeCommend() {
        // The call emits Void, so success is signalled by onCompleted alone and no body is read.
        StudentService.getInstance().createNoConverService()
                .acceptRecommend(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        createMessageDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A server exception with code 552 opens the handle dialog instead of a
                        // toast; any other failure, including non-server ones, shows its message.
                        if (e instanceof YyejServerException) {
                            YyejServerException exception = (YyejServerException) e;
                            if (exception.code == 552) {
                                createHanldeDialog();
                                return;
                            }
                        }
                        ToastUtil.alert(CommendDetailActivity.this, e.getMessage());
                    }
                });
    }

    private void createHanldeDialog() {
        // Built once, then shown again on later 552 errors.
        if (handleDialog == null) {
            handleDialog = DialogHelp.createAlertDialog(this, getResources().getString(R.string.alert_unhandle_course),
                    getResources().getString(R.string.text_to_handle), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the course screen and then dismisses the dialog; this activity
                            // is not finished here.
                            startActivity(IntentControl.toMyCourse(CommendDetailActivity.this));
                            dialog.dismiss();
                        }
                    }, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
        handleDialog.show();
    }

    private void createMessageDialog() {
        if (messageDialog == null) {
            messageDialog = DialogHelp.createMessageDialog(this, getResources().getString(R.string.alert_agree_commend_success),
                    getResources().getString(R.string.text_i_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            onBackPressed();
                        }
                    });
        }
        // Touching outside cannot close it, so the user has to press the button, which also leaves
        // this screen.
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.show();
    }

    private void ignoreCommend() {
        // Same Void-response pattern as agreeCommend: on success a toast is shown, then the screen
        // closes.
        StudentService.getInstance().createNoConverService()
                .ignoreCourseRecommend(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        ToastUtil.alert(CommendDetailActivity.this, R.string.text_ignore_success);
                        CommendDetailActivity.this.onBackPressed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.alert(CommendDetailActivity.this, e.getMessage());
                    }
                });
    }


}
