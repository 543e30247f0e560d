/*
 * Counts a number up from 0 in a TextView. The chained setters store the target, whether it is an
 * int, and the duration. start then builds a ValueAnimator from 0 to the target, which rewrites
 * the text on every frame and calls the end listener when it finishes.
 */
package com.box.yyej.ui;

import android.animation.ValueAnimator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.box.yyej.ui.listeners.AutomaticListener;

/**
 * 数字从 0 滚动到目标值的 TextView：withNumber 设目标，setDuration 设时长，start 开始，结束时回调 EndListener
 */
public class AutomaticTextView extends TextView implements AutomaticListener {

    private long duration = 1000;
    /**
     * Both overloads store the target as a float; isInt decides how it is printed.
     */
    private float number;
    private boolean isInt;
    private EndListener endListener;

    public AutomaticTextView(Context context) {
        super(context);
    }

    public AutomaticTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public AutomaticTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public AutomaticTextView withNumber(int number) {
        this.number = number;
        isInt = true;
        return this;
    }

    @Override
    public AutomaticTextView withNumber(float number) {
        this.number = number;
        isInt = false;
        return this;
    }

    @Override
    public void start() {
        // A new animator is made on every call and none is kept in a field.
        ValueAnimator animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // Int display truncates toward zero, so 12.7 shows as 12. Float display uses two
                // decimals in the default locale, so 3.5 shows as "3.50".
                setText(isInt ? String.valueOf((int) value) : String.format("%.2f", value));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is read when the animation ends, so setting it after start still
                // takes effect.
                if (endListener != null) {
                    endListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    public void setOnEnd(EndListener endListener) {
        this.endListener = endListener;
    }

    public interface EndListener {
        void onEndFinish();
    }
}
