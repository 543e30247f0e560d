/*
 * Collects free-text feedback, keeps a remaining-character counter and enables the submit button
 * only for text that isn't blank. Submit clicks, throttled to one per 200 ms, show a loading
 * dialog and send the text through submitFeedback on the io scheduler. On success a toast appears
 * and the screen closes through onBackPressed. Text changes are debounced by 150 ms, then on the
 * main thread the counter is updated and onAllowSubmit switches the button between its enabled and
 * disabled looks.
 */
package com.box.yyej.student.ui;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.box.yyej.base.databinding.ActivityFeedbackBinding;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.student.R;
import com.box.yyej.student.api.StudentService;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FeedbackActivity extends BaseActivity
{
    /**
     * Generated binding that gives typed access to the submit button, input field and counter
     * text.
     */
    ActivityFeedbackBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);
        /**
         * 提交按钮
         */
        RxView.clicks(binding.submitBtn)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>()
                {
                    @Override
                    public void call(Void aVoid)
                    {
                        showLoadingDialog();
                        // The text is read at click time and sent as typed, without trimming; only
                        // onNext is overridden, so failures go to BaseSubscriber's handling.
                        StudentService.getInstance().createService()
                                .submitFeedback(binding.contentEt.getText().toString())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<Void>()
                                {
                                    @Override
                                    public void onNext(Void aVoid)
                                    {
                                        super.onNext(aVoid);
                                        ToastUtil.alert(getBaseContext(),
                                                        R.string.alert_feedback_save_success);
                                        FeedbackActivity.this.onBackPressed();
                                    }
                                });
                    }
                });
        /**
         * 输入框监听
         */
        RxTextView.textChanges(binding.contentEt)
                .debounce(150, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>()
                {
                    @Override
                    public void call(CharSequence charSequence)
                    {
                        // Remaining count is 260 minus the current length; for example 40 typed
                        // characters shows 220.
                        binding.editControlTv.setText(
                                getResources().getString(
                                        R.string.hint_format_you_can_input_how_word,
                                        (260 - charSequence.toString().length())));
                        // Text made only of spaces trims to empty, so the button stays disabled
                        // for it.
                        onAllowSubmit(!TextUtils.isEmpty(charSequence.toString().trim()));
                    }
                });
    }

    /**
     * Acts only when the requested state differs from isClickable, so repeated text events don't
     * reapply the background and color.
     */
    private void onAllowSubmit(boolean b)
    {
        if (b && !binding.submitBtn.isClickable())
        {
            binding.submitBtn.setClickable(true);
            binding.submitBtn.setBackgroundResource(R.drawable.selector_click_oval_theme);
            binding.submitBtn.setTextColor(Color.WHITE);
        } else if (!b && binding.submitBtn.isClickable())
        {
            binding.submitBtn.setClickable(false);
            binding.submitBtn.setBackgroundResource(R.drawable.shape_click_oval_theme_disable);
            binding.submitBtn.setTextColor(Color.parseColor("#bbbbbb"));
        }
    }
}
