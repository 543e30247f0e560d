/*
 * Requests one page of teachers matching a subject, a doorway value and a location, and passes the
 * outcome to the view. The call runs on an IO thread and its result arrives on the main thread.
 * When the presenter has an activity, the subscription is bound to that activity's lifecycle.
 */
package com.box.yyej.student.presenter;

import com.box.yyej.base.db.bean.Teacher;
import com.box.yyej.base.presenter.BasePresenter;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.ui.interf.IFindTeacherView;
import com.google.gson.JsonArray;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindTeacherPresenter extends BasePresenter<IFindTeacherView> {
    public FindTeacherPresenter(IFindTeacherView iView) {
        super(iView);
    }
    public void loadTeachers(Long subjectId, Byte doorway, Double latitude,
            Double longitude, final int page) {
        // Fixed arguments: an empty string is passed before the coordinates, and 0 after the page
        // number.
        Observable<JsonArray> observable=StudentService
                .getInstance()
                .createService()
                .findTeachers(subjectId, doorway, "", latitude, longitude, page, 0);
        if(activity!=null){
            observable= observable.compose(activity.<JsonArray>bindToLifecycle());
        }
        observable.subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new BaseSubscriber<JsonArray>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Failure reports status 1 with page-1. For example, a failed request for
                        // page 3 reports page 2, the page before the one that failed.
                        iView.showContents(1, e, page-1, null);
                    }
                    @Override
                    public void onNext(JsonArray jsonElements) {
                        // Success converts the raw JSON array into Teacher objects, then reports
                        // status 0 with the requested page unchanged.
                        ArrayList<Teacher> teachers = Teacher.createTeacherList(jsonElements);
                        iView.showContents(0, null, page, teachers);
                    }
                });
    }
}
