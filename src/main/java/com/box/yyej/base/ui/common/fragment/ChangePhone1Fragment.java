/*
 * Sends a verification code to the logged-in user's current phone and forwards the code the user
 * types. The phone is shown masked by StringHelper.anonymousPhone. Starting the VerifyCodeView
 * requests a code for that phone. Submit posts a ChangePhoneEvent with code 1, the phone and the
 * typed code on the host activity's rxBus, and leaves checking to whatever listens there. The
 * submit button's look and clickability follow whether the code field is empty, updated from
 * debounced text changes. Views and subscriptions are created once and kept in root.
 */
package com.box.yyej.base.ui.common.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.rx.rxbus.ChangePhoneEvent;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.fragment.BaseFragment;
import com.box.yyej.base.ui.view.VerifyCodeView;
import com.box.yyej.base.utils.StringHelper;
import com.box.yyej.base.utils.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChangePhone1Fragment extends BaseFragment implements VerifyCodeView.OnVerifyCodeViewListener {
    View root;
    private EditText veriCodeEd;
    private Button submitBtn;
    private TextView phoneTv;
    private VerifyCodeView verifyCodeView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == root) {
            root = inflater.inflate(R.layout.fragment_change_phone1, container, false);
            phoneTv = (TextView) root.findViewById(R.id.phoneTv);
            // The phone is read from the user held by the api method object, here and again at
            // request and submit time, rather than stored in a field.
            phoneTv.setText(StringHelper.anonymousPhone(YyejApplication.getInstance().getApiMethod().getUser().phone));
            veriCodeEd = (EditText) root.findViewById(R.id.veriCodeEd);
            verifyCodeView = (VerifyCodeView) root.findViewById(R.id.verifyCodeView);
            verifyCodeView.setOnVerifyCodeViewListener(new VerifyCodeView.OnVerifyCodeViewListener() {
                @Override
                public void onStart() {
                    // An empty phone only shows an alert, and no request is sent.
                    String phone = YyejApplication.getInstance().getApiMethod().getUser().phone;
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtil.alert(getContext(), R.string.alert_error_input_username);
                    } else {
                        // Only onError is overridden. A successful request changes nothing in the
                        // UI, and a failure shows the server's message.
                        YyejApplication.getInstance().getApiMethod().getVeriCode(phone, 4).
                                subscribeOn(Schedulers.io()).
                                observeOn(AndroidSchedulers.mainThread()).
                                subscribe(new BaseSubscriber<Void>() {
                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        ToastUtil.alert(ChangePhone1Fragment.this.getContext(), e.getMessage());
                                    }
                                });
                    }
                }
            });
            submitBtn = (Button) root.findViewById(R.id.submitBtn);
            // throttleFirst passes only the first click in each 200 ms window, so a quick double
            // tap sends one event.
            RxView.clicks(submitBtn).throttleFirst(200L, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            String phone = YyejApplication.getInstance().getApiMethod().getUser().phone;
                            // The code is not format-checked here. Empty input is kept out only
                            // because the button is made unclickable while the field is empty.
                            String veriCode = veriCodeEd.getText().toString();
                            // The event only carries data. Whatever subscribes to the bus decides
                            // what code 1 leads to.
                            ChangePhoneEvent event = new ChangePhoneEvent(1, phone, veriCode);
                            ((BaseActivity) getActivity()).rxBus.send(event);
                        }
                    });
            // textChanges emits the current text when subscribed, so the button state is set once,
            // about 150 ms after setup. Debounce delivers on a background scheduler, which is why
            // observeOn moves back to the main thread before the button is touched.
            RxTextView.textChanges(veriCodeEd).debounce(150L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence charSequence) {
                            changeSubmitBtn();
                        }
                    });
        }
        return root;
    }

    /**
     * Only emptiness counts: a single character already enables submit.
     */
    private boolean enableSubmit() {
        return !TextUtils.isEmpty(veriCodeEd.getText().toString());
    }

    /**
     * Clickability, background and text colour are always set together, so the button never looks
     * enabled while refusing clicks, or the reverse.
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
