/*
 * A GridLayout that only forwards the two standard constructors, so it inflates from XML and
 * places children exactly as GridLayout does.
 */
package com.box.yyej.base.ui.view.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

/**
 * 网格布局(如提现表单 WithdrawPanel),子View按 GridLayout 的行列排列。
 */
public class AutoGridLayout extends GridLayout {

    public AutoGridLayout(Context context) {
        super(context);
    }

    public AutoGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
