/*
 * Lets the stored user change their password. Two masked fields each have a CipherImageView toggle
 * that shows or hides the text, and the submit button is restyled as enabled only while both
 * fields are non-empty. On submit, both inputs must pass FormVerifyUtils.isPassword and the MD5 of
 * the old input must equal the stored user's password before updatePassword is called. On success
 * the new hash is written to the saved user and the screen closes; each failure path shows a
 * toast.
 */
package com.box.yyej.base.ui.common;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;

import com.box.yyej.base.R;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.Person;
import com.box.yyej.base.interf.IYyejApiMethod;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.view.CipherImageView;
import com.box.yyej.base.utils.FormVerifyUtils;
import com.box.yyej.base.utils.StringHelper;
import com.box.yyej.base.utils.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChangePasswordActivity extends BaseActivity {

    EditText passwordEt, password1Et;
    Button submitBtn;
    IYyejApiMethod api;

    /**
     * The API is fetched in the constructor, so the YyejApplication instance must already exist
     * when the activity is created.
     */
    public ChangePasswordActivity() {
        api = YyejApplication.getInstance().getApiMethod();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        passwordEt = (EditText) findViewById(R.id.passwordEt);
        password1Et = (EditText) findViewById(R.id.password1Et);

        CipherImageView cipherImageView = (CipherImageView) findViewById(R.id.cipherImageView);
        cipherImageView.setOnCipherImageListener(new CipherImageView.OnCipherImageListener() {
            @Override
            public void laws() {
                // laws reveals the text and cipher masks it; setSelection after each swap puts the
                // caret at the end of the current text.
                passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordEt.setSelection(passwordEt.getText().toString().length());
            }

            @Override
            public void cipher() {
                passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordEt.setSelection(passwordEt.getText().toString().length());
            }
        });

        CipherImageView cipherImageView1 = (CipherImageView) findViewById(R.id.cipher1ImageView);
        cipherImageView1.setOnCipherImageListener(new CipherImageView.OnCipherImageListener() {
            @Override
            public void laws() {
                password1Et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                password1Et.setSelection(password1Et.getText().toString().length());
            }

            @Override
            public void cipher() {
                password1Et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                password1Et.setSelection(password1Et.getText().toString().length());
            }
        });

        submitBtn = (Button) findViewById(R.id.submitBtn);
        RxView.clicks(submitBtn).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                // user must be non-null, and its password field is compared against an MD5 hash.
                // Old input "abc" is hashed with toMD5 and must equal user.password exactly.
                final Person user = YyejApplication.getInstance().getApiMethod().getUser();
                final String oldPassword = StringHelper.toMD5(passwordEt.getText().toString());
                final String newPassword = StringHelper.toMD5(password1Et.getText().toString());

                // Format is checked on the raw text before the hash comparison, so a badly formed
                // entry gets the input-password toast even when the old password is also wrong.
                if (FormVerifyUtils.isPassword(passwordEt.getText().toString()) && FormVerifyUtils.isPassword(password1Et.getText().toString())) {
                    if (user.password.equals(oldPassword)) {

                        showLoadingDialog();
                        // Both hashes are sent; the plain text never leaves these fields.
                        api.updatePassword(oldPassword, newPassword)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<Void>() {
                                    @Override
                                    public void onNext(Void aVoid) {
                                        super.onNext(aVoid);
                                        Person user = api.getUser();
                                        // The local copy is updated only after the server accepts,
                                        // so the next check against user.password uses the new
                                        // hash.
                                        user.password = newPassword;
                                        api.saveUser(user);
                                        ToastUtil.alert(getBaseContext(), R.string.alert_change_password_success);
                                        // Closes the screen through the normal back path once the
                                        // new password is saved.
                                        onBackPressed();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        ToastUtil.alert(getBaseContext(), e.getMessage());
                                    }
                                });
                    } else {
                        ToastUtil.alert(getBaseContext(), R.string.alert_error_input_old_password);
                    }
                } else {
                    ToastUtil.alert(getBaseContext(), R.string.alert_error_input_password);
                }
            }
        });

        // debounce emits on a background scheduler by default, so observeOn brings changeSubmitBtn
        // back to the main thread before it touches the button.
        RxTextView.textChanges(passwordEt).debounce(150, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        changeSubmitBtn();
                    }
                });

        RxTextView.textChanges(password1Et).debounce(150, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        changeSubmitBtn();
                    }
                });

    }


    /**
     * Only checks that both fields are non-empty; the format rules are applied on click.
     */
    private boolean enableSubmit() {
        if (TextUtils.isEmpty(passwordEt.getText().toString())) {
            return false;
        }
        if (TextUtils.isEmpty(password1Et.getText().toString())) {
            return false;
        }
        return true;
    }


    /**
     * Toggles clickability together with the enabled or disabled background and text colour, so
     * the styling follows the same rule as enableSubmit.
     */
    private void changeSubmitBtn() {
        if (enableSubmit()) {
            submitBtn.setClickable(true);
            submitBtn.setBackgroundResource(R.drawable.selector_click_circle_theme);
            submitBtn.setTextColor(Color.WHITE);
        } else {
            submitBtn.setClickable(false);
            submitBtn.setBackgroundResource(R.drawable.shape_click_big_oval_theme_disable);
            submitBtn.setTextColor(Color.parseColor("#bbbbbb"));
        }
    }

}
