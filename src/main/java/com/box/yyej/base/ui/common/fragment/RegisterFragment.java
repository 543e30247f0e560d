/*
 * Registers a new account with a phone number, verification code and password, then logs in with
 * the same credentials. onCreateView builds the view once and wires three inputs. The submit
 * button validates, calls register and, on success, login, ending in a LoginEvent on the host
 * BaseActivity's rxBus. Starting the VerifyCodeView requests a code for the entered phone, and the
 * help label opens the registration agreement. laws() and cipher() switch the password between
 * plain and masked text for the CipherImageView. The loading dialog is shown once, before
 * register, and is meant to span both network calls.
 */
package com.box.yyej.base.ui.common.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.box.yyej.base.R;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.Person;
import com.box.yyej.base.interf.IYyejApiMethod;
import com.box.yyej.base.rx.rxbus.LoginEvent;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.fragment.BaseFragment;
import com.box.yyej.base.ui.view.CipherImageView;
import com.box.yyej.base.ui.view.VerifyCodeView;
import com.box.yyej.base.utils.FormVerifyUtils;
import com.box.yyej.base.utils.StringHelper;
import com.box.yyej.base.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.jakewharton.rxbinding.view.RxView;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RegisterFragment extends BaseFragment implements CipherImageView.OnCipherImageListener {

    /**
     * Inflated layout cached across onCreateView calls; while it is set, the views and
     * subscriptions are not created again.
     */
    private View root;
    private EditText accountEd;
    private EditText passwordEt;
    private EditText veriCodeEd;
    private VerifyCodeView verifyCodeView;
    private CipherImageView cipherImageView;
    private Button submitBtn;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_register, container, false);
            accountEd = (EditText) root.findViewById(R.id.accountEd);
            passwordEt = (EditText) root.findViewById(R.id.passwordEt);
            veriCodeEd = (EditText) root.findViewById(R.id.veriCodeEd);
            verifyCodeView = (VerifyCodeView) root.findViewById(R.id.verifyCodeView);
            cipherImageView = (CipherImageView) root.findViewById(R.id.cipherImageView);
            cipherImageView.setOnCipherImageListener(this);
            submitBtn = (Button) root.findViewById(R.id.submitBtn);
            cipherImageView.setOnCipherImageListener(this);

            // throttleFirst lets the first tap through and drops taps for the next 200 ms, so one
            // press does not send two register requests.
            RxView.clicks(submitBtn).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    final String username = accountEd.getText().toString();
                    String psw = passwordEt.getText().toString();
                    String veriCode = veriCodeEd.getText().toString();

                    // Checks run in phone, code, password order and stop at the first failure, so
                    // each tap shows at most one alert.
                    if (!FormVerifyUtils.isPhone(username)) {
                        ToastUtil.alert(getContext(), R.string.alert_error_input_username);
                        return;
                    }

                    if (!FormVerifyUtils.isVerifyCode(veriCode)) {
                        ToastUtil.alert(getContext(), R.string.alert_error_input_veri_code);
                        return;
                    }

                    if (!FormVerifyUtils.isPassword(psw)) {
                        ToastUtil.alert(getContext(), R.string.alert_error_input_password);
                        return;
                    }

                    // The MD5 hash, not the typed password, is sent to both register and login and
                    // is stored on the Person.
                    final String password = StringHelper.toMD5(psw);
                    final IYyejApiMethod apiMethod = YyejApplication.getInstance().getApiMethod();
                    showLoadingDialog();
                    // The channel comes from the "channel" meta-data entry of the application's
                    // manifest. It stays the empty string if the package lookup throws
                    // NameNotFoundException.
                    String channel = "";
                    try {
                        channel = getActivity().getPackageManager()
                                .getApplicationInfo(getActivity().getPackageName(),
                                        PackageManager.GET_META_DATA).metaData.getString("channel");
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    apiMethod.register(username, password, veriCode, channel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<Void>() {
                        // Answers false for this subscriber. onError hides the loading dialog
                        // itself, and onNext goes straight on to login, whose subscriber keeps
                        // BaseSubscriber's default.
                        @Override
                        public boolean isNeedHideDialog() {
                            return false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            hideLoadingDialog();
                            ToastUtil.alert(getActivity(), e.getMessage());
                        }

                        @Override
                        public void onNext(Void aVoid) {
                            // Login runs only after register emits, reusing the same username,
                            // hash and push client id, so the new account is signed in without
                            // another tap.
                            apiMethod.login(username, password, YyejApplication.getInstance().getIGeXinClientid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<JsonObject>() {
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    ToastUtil.alert(getActivity(), e.getMessage());
                                }

                                @Override
                                public void onNext(JsonObject jo) {
                                    super.onNext(jo);
                                    // The result becomes a Person that gets the hash and the
                                    // current time, and is sent on rxBus as a LoginEvent with code
                                    // 9999. Unlike the isContinue path in LogonFragment, nothing
                                    // is saved to storage here.
                                    Person user = apiMethod.jsonToUser(jo.getAsJsonObject());
                                    user.password = password;
                                    user.loginTime = new Date();
                                    ((BaseActivity) getActivity()).rxBus.send(new LoginEvent(9999, user));
                                }
                            });
                        }
                    });
                }
            });

            // Requesting a code needs a valid phone in the account field. revert() is called on
            // the view for an invalid number and for a failed request, and a successful request
            // has no handler of its own.
            verifyCodeView.setOnVerifyCodeViewListener(new VerifyCodeView.OnVerifyCodeViewListener() {
                @Override
                public void onStart() {
                    String username = accountEd.getText().toString();
                    if (!FormVerifyUtils.isPhone(username)) {
                        ToastUtil.alert(getContext(), R.string.alert_error_input_username);
                        verifyCodeView.revert();
                    } else {
                        YyejApplication.getInstance().getApiMethod().getVeriCode(username, 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<Void>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                verifyCodeView.revert();
                                ToastUtil.alert(getContext(), e.getMessage());
                            }
                        });
                    }
                }
            });

            // helpTv is looked up only for this subscription, and the Intent returned by
            // getRegisterAgreement is started from the host activity.
            RxView.clicks(root.findViewById(R.id.helpTv)).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    getActivity().startActivity(YyejApplication.getInstance().getApiMethod().getRegisterAgreement(getContext()));
                }
            });
        }
        return root;
    }

    @Override
    public void laws() {
        // Shows the password as plain text, then moves the selection to the end so the cursor
        // stays after the last character.
        passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        passwordEt.setSelection(passwordEt.getText().toString().length());
    }

    @Override
    public void cipher() {
        // Masks the password again, keeping the cursor at the end as laws() does.
        passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordEt.setSelection(passwordEt.getText().toString().length());
    }
}
