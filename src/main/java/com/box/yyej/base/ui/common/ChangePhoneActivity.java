/*
 * Runs a two-step phone number change, driven by ChangePhoneEvent messages on the shared event
 * bus. Action 1 carries the current phone and code: they are checked locally, then by the server,
 * and on success the second fragment replaces the first. Action 2 carries the new phone and code,
 * which are sent together with the code kept from step one. The update can therefore only carry a
 * step-one code if an action 1 event was handled first in this activity.
 */
package com.box.yyej.base.ui.common;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.box.yyej.base.R;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.Person;
import com.box.yyej.base.rx.rxbus.ChangePhoneEvent;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.common.fragment.ChangePhone1Fragment;
import com.box.yyej.base.ui.common.fragment.ChangePhone2Fragment;
import com.box.yyej.base.utils.FormVerifyUtils;
import com.box.yyej.base.utils.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChangePhoneActivity extends BaseActivity {

    private String phone;
    /**
     * The step-one code is kept after that step finishes because the step-two update call sends it
     * again, alongside the new code.
     */
    private String veriCode;
    private String newPhone;
    private String newVeriCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);

        // Both fragments are built up front so the step-one success callback can swap in the same
        // fragment2 instance later.
        final ChangePhone1Fragment fragment1 = new ChangePhone1Fragment();
        final ChangePhone2Fragment fragment2 = new ChangePhone2Fragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, fragment1);
        transaction.addToBackStack(null);
        transaction.commit();

        // The subscription is bound to the activity lifecycle so it stops with the screen. Bus
        // events of any type other than ChangePhoneEvent are ignored.
        rxBus.toObserverable().compose(this.<Object>bindToLifecycle()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof ChangePhoneEvent) {
                    if (((ChangePhoneEvent) o).action == 1) {
                        phone = ((ChangePhoneEvent) o).phone;
                        veriCode = ((ChangePhoneEvent) o).veriCode;
                        // The phone is checked before the code, so only the first failing field is
                        // reported and no request is made.
                        if (!FormVerifyUtils.isPhone(phone)) {
                            ToastUtil.alert(getBaseContext(), R.string.alert_error_input_username);
                        } else if (!FormVerifyUtils.isVerifyCode(veriCode)) {
                            ToastUtil.alert(getBaseContext(), R.string.alert_error_input_veri_code);
                        } else {
                            showLoadingDialog();
                            // The server check runs on the io scheduler and is observed on the
                            // main thread, where fragment transactions are allowed.
                            YyejApplication.getInstance().getApiMethod().checkVerifyCode(phone, veriCode, 4)
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseSubscriber<Void>() {
                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            ToastUtil.alert(getBaseContext(), e.getMessage());
                                        }

                                        @Override
                                        public void onNext(Void aVoid) {
                                            super.onNext(aVoid);
                                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                            // The replace is not added to the back stack, unlike
                                            // the first fragment's add.
                                            transaction.replace(R.id.container, fragment2);
                                            transaction.commit();
                                        }
                                    });
                        }
                    } else if (((ChangePhoneEvent) o).action == 2) {
                        newPhone = ((ChangePhoneEvent) o).phone;
                        newVeriCode = ((ChangePhoneEvent) o).veriCode;
                        if (!FormVerifyUtils.isPhone(newPhone)) {
                            ToastUtil.alert(getBaseContext(), R.string.alert_error_input_username);
                        } else if (!FormVerifyUtils.isVerifyCode(newVeriCode)) {
                            ToastUtil.alert(getBaseContext(), R.string.alert_error_input_veri_code);
                        } else {
                            showLoadingDialog();
                            // The old phone is not sent here; the step-one veriCode goes with the
                            // new phone and new code.
                            YyejApplication.getInstance().getApiMethod().updatePhone(newPhone, veriCode, newVeriCode)
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseSubscriber<Void>() {
                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            ToastUtil.alert(getBaseContext(), e.getMessage());
                                        }

                                        @Override
                                        public void onNext(Void aVoid) {
                                            // On success the locally cached user gets the new
                                            // phone and is saved again, so later getUser reads
                                            // match the server. A back press is then issued to
                                            // leave this step.
                                            Person user = YyejApplication.getInstance().getApiMethod().getUser();
                                            user.phone = newPhone;
                                            YyejApplication.getInstance().getApiMethod().saveUser(user);
                                            ToastUtil.alert(getBaseContext(), R.string.alert_change_phone_save_success);
                                            onBackPressed();
                                        }
                                    });
                        }
                    }
                }
            }
        });
    }

}
