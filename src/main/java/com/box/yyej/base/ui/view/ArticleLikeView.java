/*
 * A horizontal like button made of an icon and a count. setLikeNum sets the state from outside,
 * and failure() undoes the last toggle. Clicks only do anything after
 * setOnArticleLikeViewListener, because that is where the click stream is subscribed. Each
 * accepted click flips the state and moves the count by one at once, tells the listener, then
 * plays a shrink-and-back animation that swaps the icon at its midpoint.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.utils.ViewUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 自定义点赞按钮
 */
public class ArticleLikeView extends LinearLayout {

    /**
     * Current like state. The click handler, the animation listener (when it swaps the icon) and
     * failure() all read it.
     */
    private boolean like;
    private long num;

    ImageView iv;
    TextView tv;
    ScaleAnimation animation;
    /**
     * Icon for the not-liked state, taken from the unLike attribute.
     */
    private int unLikeRes;
    /**
     * Counts repeats within one animation run. It is reset on start so that only the first repeat
     * swaps the icon.
     */
    private int animationCount;
    private static final int ANIMATION_TIME = 100;
    private OnArticleLikeViewListener listener;

    public ArticleLikeView(Context context) {
        this(context, null);
    }

    public ArticleLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ArticleLikeView);
        unLikeRes = a.getResourceId(R.styleable.ArticleLikeView_unLike, R.drawable.ele_liked);
        a.recycle();
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        setClipChildren(false);
        iv = new ImageView(getContext());
        tv = new TextView(getContext());

        iv.setImageResource(unLikeRes);
        tv.setTextAppearance(getContext(), R.style.Font_Small_Gray);
        tv.setGravity(Gravity.BOTTOM);
        int padding = AutoUtils.getPercentWidthSize(4);
        tv.setPadding(padding, 0, 0, 0);
        addView(iv);
        addView(tv);

        // Scales the icon from full size to 60% around its centre. With one repeat in REVERSE mode
        // it runs 100 ms down and 100 ms back, 200 ms in total.
        animation = new ScaleAnimation(1, 0.6f, 1, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(ANIMATION_TIME);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animationCount = 0;
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                animationCount++;
                // The repeat fires when the icon is at its smallest, so the new icon appears
                // mid-shrink instead of before the press effect.
                if (animationCount == 1) {
                    iv.setImageResource(like ? R.drawable.ele_liked : unLikeRes);
                }
            }
        });

        ViewUtils.applyTextFont(getContext(), this);
    }

    public void setLikeNum(boolean isLike, long num) {
        this.like = isLike;
        this.num = num;

        iv.setImageResource(isLike ? R.drawable.ele_liked : unLikeRes);
        // Appending to "" turns the long into text, e.g. 12 becomes "12".
        tv.setText(num + "");
    }

    /**
     * Reverts the last toggle. For example, a click that took an unliked 5 to a liked 6 is
     * restored to unliked 5: like is true, so num drops to 5, and setLikeNum is given !like.
     */
    public void failure() {
        iv.clearAnimation();
        animation.cancel();
        num += (like ? -1 : 1);
        setLikeNum(!like, num);
    }

    public void setOnArticleLikeViewListener(final OnArticleLikeViewListener l) {
        this.listener = l;
        // throttleFirst keeps the first click and drops any others in the next 200 ms, which is
        // the length of the animation.
        RxView.clicks(this).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // When allowLike() returns false, the state, count and icon stay
                        // unchanged.
                        if (listener != null && listener.allowLike()) {
                            like = !like;
                            // Example: an unliked 5 becomes liked and 6.
                            num += (like ? 1 : -1);
                            tv.setText(num + "");
                            if (listener != null) {
                                listener.onLike(like);
                            }
                            // Attaching the animation and calling startNow restarts it from the
                            // beginning even if a run is already in progress.
                            iv.setAnimation(animation);
                            animation.startNow();
                        }
                    }
                });
    }

    /**
     * allowLike is asked before every toggle. onLike receives the new state after the count has
     * been updated.
     */
    public interface OnArticleLikeViewListener {
        /**
         * 检测是否可以点赞
         */
        boolean allowLike();

        void onLike(boolean like);
    }
}
