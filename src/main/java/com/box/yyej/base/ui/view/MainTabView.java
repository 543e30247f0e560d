/*
 * Tab view whose height is forced to a fixed design size, scaled to the screen, whatever the
 * parent offers.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.autolayout.utils.AutoUtils;

public class MainTabView extends RedTipTextView {
    /**
     * Design units, not pixels; the XML constructor keeps this default of 98.
     */
    private int height = 98;

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainTabView(Context context) {
        this(context, 98);
    }

    public MainTabView(Context context, int height) {
        this(context, null);
        // Set after the chained constructor, since that call leaves the field at its initializer
        // value.
        this.height = height;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is measured as usual; height is always EXACTLY the scaled size.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AutoUtils.getPercentHeightSize(height), MeasureSpec.EXACTLY));
    }
}
