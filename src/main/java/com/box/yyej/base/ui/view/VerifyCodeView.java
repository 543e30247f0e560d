/*
 * Text view that starts a 60-second countdown when tapped and ignores taps until the countdown
 * ends. A tap saves the current text and colors, starts the timer, switches to a disabled look and
 * calls the listener's onStart. The timer's finish, revert or finishDownTimer each restore the
 * saved text, colors and background and make the view clickable again.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 验证码发送后的倒计时view
 */

public class VerifyCodeView extends TextView {

    private String txt;
    private ColorStateList color;

    int bgRes;

    /**
     * Counts down 60000 ms with a tick every 1000 ms. There is one timer per view, and it is
     * restarted by each tap.
     */
    CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left by integer division. For example, 42500 ms shows as "42s".
            VerifyCodeView.this.setText(String.format("%ds", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            timeFinish();
        }
    };
    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.VerifyCodeView);
        // The background comes from the background attribute, with selector_circle_stroke_gray as
        // the default. It is kept in bgRes so timeFinish can put it back.
        bgRes = attributes.getResourceId(R.styleable.VerifyCodeView_background, R.drawable.selector_circle_stroke_gray);
        attributes.recycle();
        setBackgroundResource(bgRes);

        if (!isInEditMode()) {
            RxView.clicks(this).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Text and colors are saved at each tap, so timeFinish can restore what was
                    // shown before the countdown replaced it.
                    txt = getText().toString();
                    color = getTextColors();

                    timer.start();

                    setBackgroundResource(R.drawable.shape_oval_stroke_gray_disable);
                    setTextColor(Color.parseColor("#bbbbbb"));
                    // Stays unclickable until timeFinish, so a second countdown cannot start while
                    // one is running.
                    setClickable(false);
                    if (listener != null) {
                        listener.onStart();
                    }
                }
            });
        }
    }

    private void timeFinish() {
        setClickable(true);
        setText(txt);
        setTextColor(color);
        setBackgroundResource(bgRes);
    }

    /**
     * Stops the countdown early and restores the state from before the tap at once.
     */
    public void revert() {
        if (timer != null) {
            timer.cancel();
            timeFinish();
        }
    }

    /**
     * Has the same effect as revert: it cancels the timer and then runs the finish path directly.
     */
    public void finishDownTimer() {
        timer.cancel();
        timer.onFinish();
    }

    private OnVerifyCodeViewListener listener;
    /** 监听器 */
    public interface OnVerifyCodeViewListener {
        void onStart();
    }

    /**
     * The listener is read at each tap, so it can be set or replaced at any time before one.
     */
    public void setOnVerifyCodeViewListener(OnVerifyCodeViewListener listener) {
        this.listener =listener;
    }
}
