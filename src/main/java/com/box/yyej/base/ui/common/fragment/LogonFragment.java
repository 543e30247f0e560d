/*
 * Logs a user in with a phone number and password, and shows or masks the password when the
 * CipherImageView asks. onCreateView builds the view once, wires throttled click streams on the
 * submit button and the forgot-password and register labels, and keeps the inflated root so later
 * calls reuse it. A valid submit hashes the password with MD5, calls the login API on the io
 * scheduler and handles the result on the main thread. The "continue" argument, read at creation,
 * decides what a successful login does: either it stores the user and closes the host activity
 * with a result, or it only posts a LoginEvent on the host BaseActivity's rxBus.
 */
package com.box.yyej.base.ui.common.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.Person;
import com.box.yyej.base.interf.IYyejApiMethod;
import com.box.yyej.base.rx.rxbus.LoginEvent;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.storage.PreferencesUtil;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.fragment.BaseFragment;
import com.box.yyej.base.ui.view.CipherImageView;
import com.box.yyej.base.utils.FormVerifyUtils;
import com.box.yyej.base.utils.LoginUtils;
import com.box.yyej.base.utils.StringHelper;
import com.box.yyej.base.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.jakewharton.rxbinding.view.RxView;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LogonFragment extends BaseFragment implements CipherImageView.OnCipherImageListener {

    /**
     * Inflated layout kept across onCreateView calls; while it is non-null, the views and click
     * subscriptions below are not created again.
     */
    private View root;
    private EditText accountEd;
    private EditText passwordEt;
    private CipherImageView cipherImageView;
    private Button submitBtn;
    private TextView forgetPasswordTv;
    private TextView registerTv;
    /**
     * Copy of the "continue" fragment argument, false when absent; it picks between the two
     * success paths in onNext.
     */
    private boolean isContinue;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_logon, container, false);
            accountEd = (EditText) root.findViewById(R.id.accountEd);
            passwordEt = (EditText) root.findViewById(R.id.passwordEt);
            cipherImageView = (CipherImageView) root.findViewById(R.id.cipherImageView);
            cipherImageView.setOnCipherImageListener(this);
            submitBtn = (Button) root.findViewById(R.id.submitBtn);
            forgetPasswordTv = (TextView) root.findViewById(R.id.forgetPasswordTv);
            registerTv = (TextView) root.findViewById(R.id.registerTv);
            // getArguments() must be non-null here, so the fragment needs an argument bundle even
            // when "continue" is not set.
            isContinue = getArguments().getBoolean("continue", false);

            // throttleFirst passes the first tap and drops further taps for 200 ms, so a double
            // tap does not start two login requests.
            RxView.clicks(submitBtn).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    final String username = accountEd.getText().toString();
                    String psw = passwordEt.getText().toString();
                    // The phone number is checked before the password, so when both are invalid
                    // only the username alert appears.
                    if (!FormVerifyUtils.isPhone(username)) {
                        ToastUtil.alert(getContext(), R.string.alert_error_input_username);
                        return;
                    }

                    if (!FormVerifyUtils.isPassword(psw)) {
                        ToastUtil.alert(getContext(), R.string.alert_error_input_password);
                        return;
                    }

                    // Only the MD5 hash goes to the server, and the same hash is what gets stored
                    // on the Person below.
                    final String password = StringHelper.toMD5(psw);
                    final IYyejApiMethod apiMethod = YyejApplication.getInstance().getApiMethod();
                    showLoadingDialog();
                    apiMethod.login(username, password, YyejApplication.getInstance().getIGeXinClientid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<JsonObject>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ToastUtil.alert(getActivity(), e.getMessage());
                        }

                        @Override
                        public void onNext(JsonObject jo) {
                            super.onNext(jo);
                            Person user = apiMethod.jsonToUser(jo.getAsJsonObject());
                            user.password = password;
                            user.loginTime = new Date();
                            // With isContinue true, the user, the "username" preference and the
                            // cookie from the access token are saved here. The activity then
                            // returns RESULT_OK with "continue" set to true and finishes.
                            // Otherwise only a LoginEvent with code 0 carrying the user is sent.
                            if (isContinue) {
                                YyejApplication.getInstance().getApiMethod().saveUser(user);
                                PreferencesUtil.putValue("username", user.username);
                                LoginUtils.saveCookie(getActivity(), user.accessToken);

                                Intent intent = new Intent();
                                intent.putExtra("continue", true);
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                getActivity().finish();
                            } else {
                                ((BaseActivity) getActivity()).rxBus.send(new LoginEvent(0, user));
                            }
                        }
                    });
                }
            });

            // This label and the register label only post a LoginEvent on the host's rxBus, and
            // the host activity must be a BaseActivity or the cast throws ClassCastException.
            RxView.clicks(forgetPasswordTv).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    ((BaseActivity) getActivity()).rxBus.send(new LoginEvent(0));
                }
            });

            RxView.clicks(registerTv).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    ((BaseActivity) getActivity()).rxBus.send(new LoginEvent(2));
                }
            });
        }
        return root;
    }

    @Override
    public void laws() {
        // Shows the password as plain text. Moving the selection to the text length keeps the
        // cursor after the last character once the transformation method changes.
        passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        passwordEt.setSelection(passwordEt.getText().toString().length());
    }

    @Override
    public void cipher() {
        // Masks the password again, with the same cursor placement at the end as laws().
        passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordEt.setSelection(passwordEt.getText().toString().length());
    }
}
