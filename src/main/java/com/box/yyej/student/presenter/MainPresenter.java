/*
 * Fetches what the main screen shows and sends the student's decision on a pending order. Every
 * request follows one pattern: StudentService builds the call, the call is bound to the activity
 * lifecycle when an activity exists, it runs on IO, and its result is handled on the main thread.
 * The statistics and order lookups first check that the app reports a logged-in user and otherwise
 * do nothing, with no callback to the view. The version check and the accept or refuse call run
 * without that check.
 */
package com.box.yyej.student.presenter;

import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.AppVersion;
import com.box.yyej.base.bean.Order;
import com.box.yyej.base.bean.StudentStat;
import com.box.yyej.base.presenter.BasePresenter;
import com.box.yyej.base.rx.subscriber.AppVersionSubscriber;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.interf.IView;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.ui.interf.IMainView;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 主界面
 */
public class MainPresenter extends BasePresenter<IMainView> {

    public MainPresenter(IMainView iView) {
        super(iView);
    }

    //版本信息
    public void loadVersion() {
        Observable<AppVersion> observable=StudentService.getInstance()
                .createService()
                .getAppVersion();
        // Without an activity the request still runs, but it is not tied to any lifecycle.
        if (activity != null)
            observable=observable.compose(activity.<AppVersion>bindToLifecycle());
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppVersionSubscriber() {
                    @Override
                    public void onNext(AppVersion appVersion) {
                        // A null version is dropped, so showVersion is called only with a real
                        // value.
                        if (appVersion != null) {
                            iView.showVersion(appVersion);
                        }
                    }
                });
    }
    //学生统计信息
    public void loadStat() {
        // When no user is logged in, the method returns without any request or view update.
        if (YyejApplication.getInstance().isAppLogined()) {
            Observable<StudentStat> observable=StudentService.getInstance()
                    .createService()
                    .getStudentStat();
            if (activity != null)
                observable=observable.compose(activity.<StudentStat>bindToLifecycle());
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<StudentStat>() {

                        @Override
                        public void onNext(StudentStat studentStat) {
                            if (studentStat != null) {
                                iView.showStat(studentStat);
                            }
                        }
                    });
        }
    }
    //获得待确定的老师信息
    public void loadTeacherRecommend() {
        if (YyejApplication.getInstance().isAppLogined()) {
            Observable<List<Order>> observable=StudentService.getInstance()
                    .createService()
                    .queryOrders(5);
            if (activity != null)
                observable=observable.compose(activity.<List<Order>>bindToLifecycle());
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<List<Order>>() {

                        @Override
                        public void onNext(List<Order> orders) {
                            // Only the first order of the result is shown. A null or empty list
                            // leaves the view untouched, unlike loadOrder, which reports null in
                            // that case.
                            if (orders != null && !orders.isEmpty()) {
                                Order order=orders.get(0);
                                iView.showTeacherRecommend(order);
                            }
                        }
                    });
        }
    }

    //在待确定的老师中获得指定ID的订单
    public void loadOrder(final Long id) {
        if (YyejApplication.getInstance().isAppLogined()) {
            // The loading dialog opens only for a logged-in user. Both onNext and onError close
            // it, so it is closed whether the request succeeds or fails.
            iView.showLoadingDialog();
            // Uses the same queryOrders(5) call as loadTeacherRecommend, then searches the result
            // for the requested id instead of taking the first entry.
            Observable<List<Order>> observable=StudentService.getInstance()
                    .createService()
                    .queryOrders(5);
            if (activity != null)
                observable=observable.compose(activity.<List<Order>>bindToLifecycle());
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<List<Order>>() {
                        @Override
                        public void onNext(List<Order> orders) {
                            boolean finded=false;
                            if (orders != null && !orders.isEmpty()) {
                                for (Order order : orders) {
                                    // The id is unboxed with longValue(), so it must not be null.
                                    // The comparison is then by value, not by Long identity.
                                    if (order.id == id.longValue()) {
                                        finded=true;
                                        iView.showTeacherRecommend(order);
                                        break;
                                    }
                                }
                            }
                            // With no match the view gets null. For example, if orders with ids 7
                            // and 9 come back and id is 8, the view gets null.
                            if (!finded)
                                iView.showTeacherRecommend(null);
                            iView.hideLoadingDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A failed request is shown the same way as a missing order: the
                            // recommendation is cleared with null.
                            iView.showTeacherRecommend(null);
                            iView.hideLoadingDialog();
                        }
                    });
        }
    }

    /**
     * The agree flag selects agreementOrder when true and refusalOrder otherwise. Both branches
     * report to the callback in the same way: onSuccess when onNext arrives, and onFailure with
     * the exception message on error.
     */
    public void handleTeacherRecommend(long orderId, boolean agree,
            final IView.CallBack callBack) {
        if (agree) {
            Observable<Void> observable=StudentService.getInstance()
                    .createService()
                    .agreementOrder(orderId);
            if (activity != null)
                observable=observable.compose(activity.<Void>bindToLifecycle());
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<Void>() {
                        @Override
                        public void onNext(Void aVoid) {
                            callBack.onSuccess();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // The text passed on is e.getMessage(), which can be null for
                            // exceptions that carry no message.
                            callBack.onFailure(e.getMessage());
                        }
                    });
        } else {
            Observable<Void> observable=StudentService.getInstance()
                    .createService()
                    .refusalOrder(orderId);
            if (activity != null)
                observable=observable.compose(activity.<Void>bindToLifecycle());
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<Void>() {
                        @Override
                        public void onNext(Void aVoid) {
                            callBack.onSuccess();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            callBack.onFailure(e.getMessage());
                        }
                    });
        }
    }
}
