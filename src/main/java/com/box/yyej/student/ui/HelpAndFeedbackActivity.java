/*
 * Menu screen with four entries that each open another screen, with clicks throttled to one per
 * 200 ms. Three entries open a web view at a URL taken from StudentService: help, account info and
 * common questions. The feedback entry checks login state through YyejApplication and sends a
 * logged-out user to the login screen instead of FeedbackActivity. The screen keeps no state
 * beyond its binding.
 */
package com.box.yyej.student.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.student.R;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.databinding.ActivityHelpFeedbackBinding;
import com.box.yyej.student.utils.IntentControl;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class HelpAndFeedbackActivity extends BaseActivity
{
    /**
     * Generated binding holding the four clickable entries.
     */
    ActivityHelpFeedbackBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_help_feedback);

        // Each click fetches its URL from StudentService again instead of caching it when the
        // screen is created.
        RxView.clicks(binding.howFindTeacherTv)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>()
                {
                    @Override public void call(Void aVoid)
                    {
                        startActivity(IntentControl.toWebView(getBaseContext(),
                                                              StudentService.getInstance()
                                                                      .getHelpWapUrl()));
                    }
                });
        // Same pattern as above with the account-info URL.
        RxView.clicks(binding.knowAccountInfoTv)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>()
                {
                    @Override public void call(Void aVoid)
                    {
                        startActivity(IntentControl.toWebView(getBaseContext(),
                                                              StudentService.getInstance()
                                                                      .getAboutAccountWapUrl()));
                    }
                });
        // Same pattern with the common-questions URL.
        RxView.clicks(binding.commonProblemTv)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>()
                {
                    @Override public void call(Void aVoid)
                    {
                        startActivity(IntentControl.toWebView(getBaseContext(),
                                                              StudentService.getInstance()
                                                                      .getQuestionsWapUrl()));
                    }
                });
        RxView.clicks(binding.feedbackTv)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>()
                {
                    @Override public void call(Void aVoid)
                    {
                        // Only a logged-in user reaches the feedback screen; a logged-out user is
                        // sent to login, and this code doesn't open feedback afterwards.
                        if (!YyejApplication.getInstance().isAppLogined())
                        {
                            startActivity(IntentControl.toLogin(getBaseContext()));
                        } else
                        {
                            startActivity(IntentControl.toFeedback(getBaseContext()));
                        }
                    }
                });
    }
}
