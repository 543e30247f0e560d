/*
 * Both animations rewrite the view's layout height on every frame and request a new layout.
 * Duration is 1 ms per dp of height: for example, 300 px at density 2 takes 150 ms. expand
 * measures its target height first; collapse starts from the last measured height.
 */
package com.box.base.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 展开、收起控件的高度动画
 */
public class ViewAnimationUtil {

    /** 每 dp 高度的动画时长（毫秒） */
    private static final float DURATION_PER_DP = 1f;

    /**
     * 从 0 展开到控件的完整高度并显示
     */
    public static void expand(final View view) {
        // Measured at exactly the parent's width and unlimited height, to learn the wrap-content
        // height before it shows. The view must already have a parent, and that parent needs a
        // real width.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();

        // Set to 0 before becoming visible, so the first frame does not flash at full height.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame sets WRAP_CONTENT instead of the measured pixels, so later
                // content changes still resize the view.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the framework that this animation changes layout bounds.
                return true;
            }
        };
        animation.setDuration(duration(view, targetHeight));
        view.startAnimation(animation);
    }

    /**
     * 从当前高度收起到 0 后隐藏（GONE）
     */
    public static void collapse(final View view) {
        // Taken from the last layout pass; a view never measured gives 0, and with it a
        // zero-length animation that only hides the view.
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                    // 恢复自适应高度，下次展开时重新测量
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(duration(view, initialHeight));
        view.startAnimation(animation);
    }

    private static long duration(View view, int height) {
        // Pixels are divided by density to get dp. Zero height gives a duration of 0.
        return (long) (height / view.getResources().getDisplayMetrics().density * DURATION_PER_DP);
    }
}
