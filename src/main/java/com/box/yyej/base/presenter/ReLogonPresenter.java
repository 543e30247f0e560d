/*
 * Logs in again with a mobile number and password, sending the push client id too. The request
 * runs on the io scheduler and results are delivered on the main thread. On success the response
 * is parsed into a Person, the plain password and login time are stored on it, and it is saved and
 * shown. On failure the view is told after the base handling.
 */
package com.box.yyej.base.presenter;

import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.Person;
import com.box.yyej.base.interf.IYyejApiMethod;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.interf.IReLogonView;
import com.google.gson.JsonObject;

import java.util.Date;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReLogonPresenter extends BasePresenter<IReLogonView> {

    public ReLogonPresenter(IReLogonView iView) {
        super(iView);
    }

    public void login(String mobile, final String password) {
        final IYyejApiMethod apiMethod = YyejApplication.getInstance().getApiMethod();
        Observable<JsonObject> loginOb =
                apiMethod.login(
                        mobile,
                        password,
                        YyejApplication.getInstance().getIGeXinClientid());
        loginOb.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new BaseSubscriber<JsonObject>() {
                            @Override
                            public void onError(Throwable e) {
                                // The base subscriber's handling runs first, and then the view is
                                // told of the failure.
                                super.onError(e);
                                iView.loginFailure(e);
                            }

                            @Override
                            public void onNext(JsonObject user) {
                                Person person = apiMethod.jsonToUser(user.getAsJsonObject());
                                // The password is copied from the method argument. loginTime is
                                // set from the device clock at the moment the response arrives.
                                person.password = password;
                                person.loginTime = new Date();
                                apiMethod.saveUser(person);
                                iView.showUser(person);
                            }
                        });
    }
}
