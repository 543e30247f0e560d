/*
 * Rounded, flat card prompting the user on how to book. Tapping the card opens the help web page
 * in the app's current activity. Tapping the "not show" text stores the "how_use_prompt" flag,
 * toasts and hides the card. Each panel reads that flag once in its constructor, so panels built
 * after the dismissal start hidden.
 */
package com.box.yyej.student.ui.view;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.box.yyej.base.storage.PreferencesUtil;
import com.box.yyej.base.utils.ActivityManager;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.student.R;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.databinding.PanleHowUseBinding;
import com.box.yyej.student.utils.IntentControl;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 如何使用预约面版
 */

public class HowUsePanel extends CardView {
    private PanleHowUseBinding binding;

    public HowUsePanel(Context context) {
        this(context, null);
    }

    public HowUsePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Full width, height wrapping the inflated content; a parent that adds the view with its
        // own params replaces these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setRadius(12);
        setCardElevation(0);
        // Checked before inflation, so a hidden panel still inflates and wires both click
        // handlers; it just stays GONE.
        if (PreferencesUtil.getBooleanValue("how_use_prompt")) {
            setVisibility(GONE);
        }
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.panle_how_use, this, true);

        // throttleFirst keeps only the first click in each 200 ms window, so a double tap writes
        // the flag and toasts once.
        RxView.clicks(binding.notShowTv)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ToastUtil.alert(getContext(), R.string.alert_to_help_find_teacher);
                        // Persisted so the constructor check of later panels hides them; this
                        // instance is hidden directly by the next line.
                        PreferencesUtil.putBooleanValue("how_use_prompt", true);
                        setVisibility(GONE);
                    }
                });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the help page from the tracked current activity rather than this view's
                // context; with no current activity the tap does nothing.
                Activity activity = ActivityManager.getAppManager().currentActivity();
                if (activity != null) {
                    activity.startActivity(IntentControl.toWebView(activity, StudentService.getInstance().getHelpWapUrl()));
                }
            }
        });
    }
}
