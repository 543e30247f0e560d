/*
 * Shows a withdrawal form prefilled with the user's stored balance, then lowers that amount by the
 * summed price of the lessons returned by findLessons(2), never below zero. A listener on the
 * panel switches the submit button between an enabled and a disabled look. Throttled submit clicks
 * check the form and post a withdraw application; on success the activity leaves without a prompt.
 * Title-bar and system back both go through onBackPressed, which asks for confirmation while
 * isBackPrompt is true and the panel holds input. The confirm button and the success path clear
 * that shared flag and call onBackPressed again, so the second pass reaches the superclass.
 */
package com.box.yyej.student.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.box.yyej.base.bean.Lesson;
import com.box.yyej.base.bean.WithdrawApply;
import com.box.yyej.base.databinding.ActivityWithdrawBinding;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.view.WithdrawPanel;
import com.box.yyej.base.ui.view.dialog.DialogHelp;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.student.R;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.system.StudentDbHelper;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WithdrawActivity extends BaseActivity {

    /**
     * Assigned in onCreate, and every listener below reads its views through it.
     */
    ActivityWithdrawBinding binding;
    /**
     * Starts true and is set false only after the user confirms discarding or a withdraw succeeds;
     * once false, onBackPressed skips the dialog.
     */
    private boolean isBackPrompt = true;
    /**
     * Kept in a field so the dialog's own buttons and onDestroy can dismiss it; each prompting
     * back press replaces it.
     */
    Dialog backDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_withdraw);

        // Uses the full stored balance until the lesson request below returns a non-empty list.
        binding.withdrawPanel.setWithdrawMoney(StudentDbHelper.getInstance().getUser().balance);
        binding.withdrawPanel.setOnWithdrawPanelListener(new WithdrawPanel.OnWithdrawPanelListener() {
            @Override
            public void onAllowSubmit(boolean allow) {
                // Style changes only when the allowed state differs from the button's current
                // clickability, so repeated callbacks with the same value do nothing.
                if (allow && !binding.submitBtn.isClickable()) {
                    binding.submitBtn.setClickable(true);
                    binding.submitBtn.setBackgroundResource(R.drawable.selector_click_oval_theme);
                    binding.submitBtn.setTextColor(Color.WHITE);
                } else if (!allow && binding.submitBtn.isClickable()) {
                    binding.submitBtn.setClickable(false);
                    binding.submitBtn.setBackgroundResource(R.drawable.shape_click_oval_theme_disable);
                    binding.submitBtn.setTextColor(Color.parseColor("#bbbbbb"));
                }
            }
        });

        // The request runs on the IO thread and delivers on the main thread; bindToLifecycle stops
        // delivery once the activity's lifecycle ends.
        StudentService.getInstance().createService()
                .findLessons(2)
                .subscribeOn(Schedulers.io())
                .compose(this.<List<Lesson>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<Lesson>>() {
                    @Override
                    public void onNext(List<Lesson> lessons) {
                        super.onNext(lessons);
                        // On a null or empty list the prompt keeps its layout state and the panel
                        // keeps the full balance.
                        if (lessons != null && !lessons.isEmpty()) {
                            int lessonCount = lessons.size();
                            double lessonMoney = 0;
                            for (Lesson l : lessons) {
                                lessonMoney += l.price;
                            }
                            binding.promptTv.setVisibility(View.VISIBLE);
                            binding.promptTv.setText(getResources().getString(R.string.txt_format_withdraw_prompt, lessonCount, lessonMoney));
                            // Example: a balance of 300 and lesson prices 120 and 100 give
                            // lessonMoney 220, so the panel shows 80; with a balance of 200 the
                            // difference is -20 and the panel shows 0.
                            if ((StudentDbHelper.getInstance().getUser().balance - lessonMoney) >= 0) {
                                binding.withdrawPanel.setWithdrawMoney(StudentDbHelper.getInstance().getUser().balance - lessonMoney);
                            } else {
                                binding.withdrawPanel.setWithdrawMoney(0d);
                            }
                        }
                    }
                });

        // throttleFirst lets the first click through and drops any others in the next 200 ms, so
        // fast taps do not send duplicate applications.
        RxView.clicks(binding.submitBtn)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Nothing is sent unless the panel's form check passes.
                        if (binding.withdrawPanel.verifyForm()) {
                            StudentService.getInstance().createService()
                                    .withdrawApplies(binding.withdrawPanel.getMoney(), binding.withdrawPanel.getWithdrawWay(),
                                            binding.withdrawPanel.getAccount(), binding.withdrawPanel.getName(), binding.withdrawPanel.getVeriCode())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseSubscriber<WithdrawApply>() {
                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            // isBackPrompt is left true here, so leaving after a
                                            // failure still asks before discarding the input.
                                            ToastUtil.alert(getBaseContext(), e.getMessage());
                                        }

                                        @Override
                                        public void onNext(WithdrawApply withdrawApply) {
                                            super.onNext(withdrawApply);
                                            ToastUtil.alert(getBaseContext(), R.string.alert_withdraw_success);
                                            // The flag is cleared first so the following back
                                            // press closes the screen even though the panel still
                                            // holds input.
                                            isBackPrompt = false;
                                            onBackPressed();
                                        }
                                    });
                        }
                    }
                });

        // The title-bar back view takes the same path as the system back key, so it gets the same
        // prompt.
        RxView.clicks(binding.titleBar.getBackView())
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onBackPressed();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Both conditions are needed for the prompt; otherwise the default back behaviour runs.
        if (isBackPrompt && binding.withdrawPanel.hasInputContent()) {
            backDialog = DialogHelp.createAlertDialog(
                    this,
                    "确认要放弃此次编辑？",
                    "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The confirm button dismisses the dialog, clears the flag and calls
                            // onBackPressed again, which now takes the else branch.
                            if (backDialog != null) backDialog.dismiss();
                            isBackPrompt = false;
                            onBackPressed();
                        }
                    },
                    "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel only dismisses the dialog, and the flag stays true, so the
                            // next back press prompts again.
                            if (backDialog != null) backDialog.dismiss();
                        }
                    });
            backDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still showing from staying attached to the
        // destroyed activity's window.
        if (backDialog != null) backDialog.dismiss();
    }
}
