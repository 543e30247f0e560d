/*
 * Collects a withdrawal request (amount, withdrawal way, account, holder name, SMS code) and
 * reports whether the submit button may be enabled. Each of the four text fields feeds a debounced
 * Rx stream into enableSubmit, which returns a loose "every field filled" result to
 * OnWithdrawPanelListener.onAllowSubmit and shows an over-limit error when the amount exceeds the
 * limit. verifyForm applies the strict checks and, on success, saves the way, account and name to
 * preferences. The constructor reads those saved values back to prefill the next form.
 * setWithdrawMoney must run before verifyForm or enableSubmit give meaningful limit checks, since
 * `money` starts at 0.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.storage.PreferencesUtil;
import com.box.yyej.base.ui.view.autolayout.AutoGridLayout;
import com.box.yyej.base.utils.FormVerifyUtils;
import com.box.yyej.base.utils.StringHelper;
import com.box.yyej.base.utils.ToastUtil;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WithdrawPanel extends AutoGridLayout implements VerifyCodeView.OnVerifyCodeViewListener{

    private EditText moneyEt,accountEt,nameEt,veriCodeEt;
    private WithdrawWayView withdrawWayView;
    private VerifyCodeView verifyCodeView;
    /**
     * Pay-way labels from resources; only entry 0 is used, as the label shown before any way is
     * selected.
     */
    private String[] payWayArray;
    OnWithdrawPanelListener listener;
    /**
     * moneyHint is built by setWithdrawMoney and is both the amount field's hint and the toast
     * text for an out-of-range amount; the other three are format templates with one placeholder
     * each.
     */
    private String moneyHint,fomatAccount,fomatAccountHint,fomatMoneyHint;
    /**
     * Withdrawable limit; verifyForm rejects amounts above it, and enableSubmit shows moneyErrorTv
     * when it is exceeded.
     */
    private double money;
    private TextView moneyErrorTv,accountTv;
    /**
     * Toggled opposite to moneyErrorTv, so exactly one of the two is visible after each
     * enableSubmit call.
     */
    private View bugTv;

    public WithdrawPanel(Context context) {
        this(context,null);
    }

    public WithdrawPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_withdraw_panel,this);
        // Grid shape applied after inflating the panel's children into this layout.
        setRowCount(10);
        setColumnCount(2);

        moneyErrorTv = (TextView) findViewById(R.id.moneyErrorTv);
        moneyEt = (EditText) findViewById(R.id.moneyEt);
        accountEt = (EditText) findViewById(R.id.accountEt);
        accountTv = (TextView) findViewById(R.id.accountTv);
        nameEt = (EditText) findViewById(R.id.nameEt);
        veriCodeEt = (EditText) findViewById(R.id.veriCodeEt);
        withdrawWayView = (WithdrawWayView) findViewById(R.id.withdrawWayView);
        bugTv = findViewById(R.id.bugTv);

        verifyCodeView = (VerifyCodeView) findViewById(R.id.verifyCodeView);
        // Lets VerifyCodeView call onStart when a code is requested.
        verifyCodeView.setOnVerifyCodeViewListener(this);

        // In the layout editor preview, resources, preferences and Rx wiring are skipped, leaving
        // the format strings null.
        if (!isInEditMode()) {
            fomatAccount = getResources().getString(R.string.txt_format_withdraw_account);
            fomatAccountHint = getResources().getString(R.string.hint_format_please_input_withdraw_account);
            fomatMoneyHint = getResources().getString(R.string.hint_format_withdraw_how_much_money);
            payWayArray = getResources().getStringArray(R.array.pay_way_array);

            accountTv.setText(String.format(fomatAccount,payWayArray[0]));
            accountEt.setHint(String.format(fomatAccountHint,payWayArray[0]));

            // Prefills with the values verifyForm saved after the last successful submission.
            accountEt.setText(PreferencesUtil.getValue("withdraw_accoun"));
            nameEt.setText(PreferencesUtil.getValue("withdraw_name"));

            int payWay = PreferencesUtil.getIntValue("withdraw_pay_way");
            // Only a positive saved type is applied; otherwise WithdrawWayView keeps its default
            // type 1.
            if(payWay >0)  {
                withdrawWayView.setCurrentType(payWay);
            }
            withdrawWayView.setOnWithdrawWayListener(new WithdrawWayView.OnWithdrawWayListener() {
                @Override
                public void onSelected(WithdrawWayListView.WithdrawWay withdrawWay) {
                    // Types 1 and 2 (the first two table entries) use their own name in the
                    // account label; types 3 and above all share the fixed bank label.
                    if (withdrawWay.type <=2) {
                        accountTv.setText(String.format(fomatAccount,withdrawWay.name));
                        accountEt.setHint(String.format(fomatAccountHint, withdrawWay.name));
                    } else {
                        accountTv.setText(String.format(fomatAccount,"银行"));
                        accountEt.setHint(String.format(fomatAccountHint, "银行"));
                    }
                }
            });

            // The four streams are identical: each waits for a 150 ms pause in typing, then
            // recomputes submit state. observeOn(main) is required because debounce emits on a
            // background scheduler and enableSubmit changes view visibility.
            RxTextView.textChanges(moneyEt)
                    .debounce(150, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence charSequence) {
                            if (listener != null) {
                                listener.onAllowSubmit(enableSubmit());
                            }
                        }
                    });

            RxTextView.textChanges(accountEt)
                    .debounce(150, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence charSequence) {
                            if (listener != null) {
                                listener.onAllowSubmit(enableSubmit());
                            }
                        }
                    });

            RxTextView.textChanges(nameEt)
                    .debounce(150, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence charSequence) {
                            if (listener != null) {
                                listener.onAllowSubmit(enableSubmit());
                            }
                        }
                    });

            RxTextView.textChanges(veriCodeEt)
                    .debounce(150, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence charSequence) {
                            if (listener != null) {
                                listener.onAllowSubmit(enableSubmit());
                            }
                        }
                    });

        }
    }

    /**
     * Example: for a limit of 100, the hint becomes fomatMoneyHint with StringHelper.toMoney(100)
     * in its placeholder.
     */
    public void setWithdrawMoney(double money) {
        this.money = money;
        moneyHint = String.format(fomatMoneyHint,StringHelper.toMoney(money));
        moneyEt.setHint(moneyHint);
    }

    public Double getMoney() {
        return StringHelper.toDouble(moneyEt.getText().toString(),0d);
    }

    public int getWithdrawWay() {
        return withdrawWayView.getType();
    }
    public String getAccount() {
        return accountEt.getText().toString();
    }
    public String getName() { return nameEt.getText().toString(); }
    public String getVeriCode(){
        return veriCodeEt.getText().toString();
    }

    /**
     * Checks run in order and stop at the first failure, which raises one specific toast. Only a
     * fully valid form is saved to preferences.
     */
    public boolean verifyForm() {
        boolean falg = true;

        // Example with limit 100: an entry of 0 or 150 fails. If the limit itself is 0 or less, a
        // zero-money alert is shown instead of the range hint.
        if (getMoney()<=0 || getMoney() > money) {
            falg = false;
            if (money <=0 ) {
                ToastUtil.alert(getContext(),R.string.alert_error_withdraw_zero_money);
            } else {
                ToastUtil.alert(getContext(), moneyHint);
            }
        } else if (getWithdrawWay() == -1) {
            falg = false;
            ToastUtil.alert(getContext(),R.string.alert_error_withdraw_way);
        } else if (!FormVerifyUtils.isWithdrawAccount(getAccount())) {
            falg = false;
            ToastUtil.alert(getContext(),R.string.alert_error_withdraw_account);
        } else if (!FormVerifyUtils.isName(getName())) {
            falg = false;
            ToastUtil.alert(getContext(), R.string.alert_error_withdraw_name);
        } else if (!FormVerifyUtils.isVerifyCode(getVeriCode())) {
            falg = false;
            ToastUtil.alert(getContext(),R.string.alert_error_input_veri_code);
        }

        // Saves the inputs so the constructor and hasInputContent can treat them as the defaults
        // next time.
        if (falg) {
            PreferencesUtil.putIntValue("withdraw_pay_way",getWithdrawWay());
            PreferencesUtil.putValue("withdraw_accoun",getAccount());
            PreferencesUtil.putValue("withdraw_name",getName());
        }

        return falg;
    }

    /**
     * Loose check used for button state: it only requires a positive amount, a chosen way and
     * non-empty text fields. Format checks stay in verifyForm.
     */
    private boolean enableSubmit() {
        boolean falg = true;
        moneyErrorTv.setVisibility(GONE);
        bugTv.setVisibility(VISIBLE);

        if (getMoney()<=0) {
            falg = false;
        } else if (getWithdrawWay() == -1) {
            falg = false;
        } else if (TextUtils.isEmpty(getAccount())) {
            falg = false;
        } else if (TextUtils.isEmpty(getName())) {
            falg = false;
        } else if (TextUtils.isEmpty(getVeriCode())) {
            falg = false;
        }

        // Evaluated separately from the chain above, so it only toggles the error views and never
        // changes the returned value.
        if (getMoney() > money) {
            moneyErrorTv.setVisibility(VISIBLE);
            bugTv.setVisibility(GONE);
        }

        return falg;
    }

    /**
     * True when the user typed something beyond the prefill. An account or name equal to the saved
     * value does not count, so a form holding only restored values reports false.
     */
    public boolean hasInputContent() {
        return getMoney() > 0 || (!TextUtils.isEmpty(getAccount()) && !getAccount().equals(PreferencesUtil.getValue("withdraw_accoun")))
            || (!TextUtils.isEmpty(getName()) && !getName().equals(PreferencesUtil.getValue("withdraw_name")))
                || !TextUtils.isEmpty(getVeriCode());
    }

    public void setOnWithdrawPanelListener(OnWithdrawPanelListener l) {
        listener = l;
    }

    /**
     * Requests an SMS code for the logged-in user's phone. The network call runs on the io
     * scheduler and the result is handled on the main thread.
     */
    @Override
    public void onStart() {
        YyejApplication.getInstance()
                .getApiMethod()
                .getVeriCode(YyejApplication.getInstance().getApiMethod().getUser().phone,2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>(){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure, the code view is reset so another request can be made, and
                        // the error message is shown.
                        verifyCodeView.revert();
                        ToastUtil.alert(WithdrawPanel.this.getContext(),e.getMessage());
                    }
                });
    }

    public interface OnWithdrawPanelListener {
        void onAllowSubmit(boolean allow);
    }



}
