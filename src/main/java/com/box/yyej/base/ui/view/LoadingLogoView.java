/*
 * Runs a two-stage splash effect: a centered child view grows out from a point while the views
 * passed to startAnimation fade out, then the layout switches to the theme background and a white
 * circle grows in the same way. When the second growth ends, the layout turns white, hides the
 * child and calls the listener. The view starts hidden, so startAnimation is the only entry point
 * and must be called for anything to show. Both stages chain through animation listeners, which
 * hold the only ordering between them.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.box.yyej.base.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class LoadingLogoView extends AutoRelativeLayout {
    private static final int ANIMATION_TIME = 300;
    private View child1;
    /**
     * One shared fade-out instance is attached to every external view, so all of them fade
     * together; fillAfter keeps them at zero alpha after it ends.
     */
    private AlphaAnimation externalAnimation;
    private ScaleAnimation animation1, animation2;
    OnLoadingLogoListener listener;

    public LoadingLogoView(Context context) {
        this(context, null);
    }

    public LoadingLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.view_loading_logo, this);
        child1 = findViewById(R.id.child1);
        externalAnimation = new AlphaAnimation(1.0f, 0f);
        externalAnimation.setDuration(ANIMATION_TIME);
        externalAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        externalAnimation.setFillAfter(true);

        // Scales from nothing to 2.5 times size around a pivot at half the parent's width and 32%
        // of its height, so the shape grows from a point above the vertical middle.
        animation1 = new ScaleAnimation(0, 2.5f, 0, 2.5f, Animation
                .RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.32f);
        animation1.setDuration(ANIMATION_TIME);
        animation1.setFillAfter(true);
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Stage one ends here: clearing the old animation before attaching animation2
                // keeps its fillAfter state from sticking to the reused child. animation2 is only
                // read at this point, after the constructor has assigned it.
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_app_theme));
                child1.clearAnimation();
                child1.setBackgroundResource(R.drawable.shape_circle_white);
                child1.setAnimation(animation2);
                animation2.startNow();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Same geometry as animation1 but accelerating, so the second circle speeds up as it fills
        // the view.
        animation2 = new ScaleAnimation(0, 2.5f, 0, 2.5f, Animation
                .RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.32f);
        animation2.setInterpolator(new AccelerateInterpolator());
        animation2.setDuration(ANIMATION_TIME);
        animation2.setFillAfter(true);
        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Final state: white background and the child removed from layout, then the
                // optional listener is told the sequence is done.
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                child1.clearAnimation();
                child1.setVisibility(GONE);
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Hidden until startAnimation makes it visible.
        setVisibility(View.GONE);
    }

    /**
     * Works with zero views too, in which case only the logo animates; each view passed gets the
     * shared fade, started once for all.
     */
    public void startAnimation(View... views) {
        setVisibility(View.VISIBLE);
        child1.setAnimation(animation1);
        animation1.start();
        for (View view : views) {
            view.setAnimation(externalAnimation);
        }
        externalAnimation.start();
    }

    public void setOnLoadingLogoListener(OnLoadingLogoListener l) {
        listener = l;
    }

    /**
     * Called once, after the second scale animation finishes.
     */
    public interface OnLoadingLogoListener {
        void onComplete();
    }
}
