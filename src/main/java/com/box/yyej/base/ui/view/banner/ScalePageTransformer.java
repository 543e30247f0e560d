/*
 * ViewPager transformer that scales each page by its distance from the centre. The current page is
 * drawn at full size, and pages one or more positions away shrink to MIN_SCALE.
 */
package com.box.yyej.base.ui.view.banner;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 缩放
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {
    public static final float MIN_SCALE = 0.95f;
    public static final float MAX_SCALE = 1f;

    @Override
    public void transformPage(View view, float position) {
        // Clamping keeps pages further than one position away at MIN_SCALE instead of shrinking
        // them further.
        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }
        // For example, position 0.5 gives tempScale 0.5 and scale 0.95 + 0.5 * 0.05 = 0.975, while
        // position 0 gives 1.
        float tempScale = position < 0 ? 1 + position : 1 - position;
        float slope = (MAX_SCALE - MIN_SCALE) / 1;
        float scaleValue = MIN_SCALE + tempScale * slope;
        view.setScaleX(scaleValue);
        view.setScaleY(scaleValue);
        if (Build.VERSION.SDK_INT < 19) {
            view.getParent().requestLayout();
        }
    }
}
