/*
 * Resets a forgotten password and then logs the user in. The user types a phone account, a code
 * requested through VerifyCodeView, and a new password. Submit validates them, hashes the password
 * with StringHelper.toMD5 and calls forgetPassword, and on success at once calls login with the
 * same phone and hash. The login result becomes a Person stamped with the hash and the current
 * time, posted as a LoginEvent with code 0 on the host activity's rxBus. The laws and cipher
 * callbacks from CipherImageView switch the password field between shown and masked text.
 */
package com.box.yyej.base.ui.common.fragment;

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

public class ForgetPasswordFragment extends BaseFragment implements CipherImageView.OnCipherImageListener {
    private View root;
    private EditText accountEd;
    private EditText passwordEt;
    private EditText veriCodeEd;
    private VerifyCodeView verifyCodeView;
    private CipherImageView cipherImageView;
    private Button submitBtn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == root) {
            root = inflater.inflate(R.layout.fragment_forget_password, container, false);
            accountEd = (EditText) root.findViewById(R.id.accountEd);
            passwordEt = (EditText) root.findViewById(R.id.passwordEt);
            veriCodeEd = (EditText) root.findViewById(R.id.veriCodeEd);
            verifyCodeView = (VerifyCodeView) root.findViewById(R.id.verifyCodeView);
            cipherImageView = (CipherImageView) root.findViewById(R.id.cipherImageView);
            // The fragment itself receives the show and hide callbacks, through laws and cipher
            // below.
            cipherImageView.setOnCipherImageListener(this);
            submitBtn = (Button) root.findViewById(R.id.submitBtn);
            cipherImageView.setOnCipherImageListener(this);
            // Clicks are throttled to one per 200 ms, so a double tap does not start two resets.
            RxView.clicks(submitBtn).throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    final String username = accountEd.getText().toString();
                    String psw = passwordEt.getText().toString();
                    String veriCode = veriCodeEd.getText().toString();
                    // Checks run phone, then code, then password, and stop at the first failure. A
                    // user with all three wrong sees only the phone alert.
                    if (!FormVerifyUtils.isPhone(username)) {
                        ToastUtil.alert(getContext(), R.string.alert_error_input_username);
                    } else if (!FormVerifyUtils.isVerifyCode(veriCode)) {
                        ToastUtil.alert(getContext(), R.string.alert_error_input_veri_code);
                    } else if (!FormVerifyUtils.isPassword(psw)) {
                        ToastUtil.alert(getContext(), R.string.alert_error_input_password);
                    } else {
                        // The hash, not the typed text, is sent to forgetPassword, passed to login
                        // and stored on the user, so all three use the same string.
                        final String password = StringHelper.toMD5(psw);
                        final IYyejApiMethod apiMethod = YyejApplication.getInstance().getApiMethod();
                        // isNeedHideDialog is overridden to return false, and this subscriber
                        // hides the dialog itself only in onError. The success path does not hide
                        // it here before starting login.
                        showLoadingDialog();
                        apiMethod.forgetPassword(username, password, veriCode).subscribeOn(Schedulers.io()).
                                observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<Void>() {
                            @Override
                            public boolean isNeedHideDialog() {
                                return false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                ForgetPasswordFragment.this.hideLoadingDialog();
                                ToastUtil.alert(ForgetPasswordFragment.this.getActivity(), e.getMessage());
                            }

                            @Override
                            public void onNext(Void aVoid) {
                                // A success alert shows first. Login then reuses the validated
                                // phone and the hash, plus the client id from YyejApplication.
                                ToastUtil.alert(ForgetPasswordFragment.this.getContext(), R.string.alert_change_password_success);
                                // The login subscriber only alerts on failure. By then the
                                // password has already been changed on the server.
                                apiMethod.login(username, password, YyejApplication.getInstance().getIGeXinClientid())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseSubscriber<JsonObject>() {
                                            @Override
                                            public void onError(Throwable e) {
                                                super.onError(e);
                                                ToastUtil.alert(ForgetPasswordFragment.this.getActivity(), e.getMessage());
                                            }

                                            @Override
                                            public void onNext(JsonObject jo) {
                                                // super.onNext runs first. Then getAsJsonObject,
                                                // which returns the same object for a JsonObject, is
                                                // converted through jsonToUser.
                                                super.onNext(jo);
                                                Person user = apiMethod.jsonToUser(jo.getAsJsonObject());
                                                user.password = password;
                                                // The stored password and login time are filled in
                                                // locally before the user is posted. Bus listeners
                                                // handle the LoginEvent with code 0.
                                                user.loginTime = new Date();
                                                ((BaseActivity) ForgetPasswordFragment.this.getActivity()).rxBus.send(new LoginEvent(0, user));
                                            }
                                        });
                            }
                        });
                    }
                }
            });
            verifyCodeView.setOnVerifyCodeViewListener(new VerifyCodeView.OnVerifyCodeViewListener() {
                @Override
                public void onStart() {
                    // The account field doubles as the phone for the code request, so the code
                    // goes to the same number that submit validates.
                    final String phone = accountEd.getText().toString();
                    if (!FormVerifyUtils.isPhone(phone)) {
                        ToastUtil.alert(getContext(), R.string.alert_error_input_username);
                        // A malformed number never reaches the server. The view is reverted here,
                        // just as on a failed request.
                        verifyCodeView.revert();
                    } else {
                        // This request passes 3 as its second argument, while the change-phone
                        // screens pass 4.
                        YyejApplication.getInstance().getApiMethod().getVeriCode(phone, 3).
                                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<Void>() {
                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        verifyCodeView.revert();
                                        ToastUtil.alert(ForgetPasswordFragment.this.getContext(), e.getMessage());
                                    }

                                    @Override
                                    public void onNext(Void aVoid) {
                                        // Success only defers to BaseSubscriber and changes
                                        // nothing on screen.
                                        super.onNext(aVoid);
                                    }
                                });

                    }
                }
            });
        }
        return root;
    }

    @Override
    public void laws() {
        // Switching the transformation method can move the cursor. Selecting at the text length
        // puts it back after the last character.
        passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        passwordEt.setSelection(passwordEt.getText().toString().length());
    }

    @Override
    public void cipher() {
        // This is the same as in laws, but masks the text, and again puts the cursor back at the
        // end.
        passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordEt.setSelection(passwordEt.getText().toString().length());
    }

}
