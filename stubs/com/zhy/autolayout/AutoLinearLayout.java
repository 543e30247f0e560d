// Stand-in for the AutoLayout library's AutoLinearLayout, written for this project: a LinearLayout
// whose children's px sizes are design units scaled to the screen (see AutoLayoutHelper).
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return AutoLayoutHelper.scale(super.generateLayoutParams(attrs), attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        AutoLayoutHelper.onViewAdded(child);
    }
}
