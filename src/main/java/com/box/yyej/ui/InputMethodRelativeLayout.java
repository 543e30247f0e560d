/*
 * Adds nothing to RelativeLayout; both constructors forward unchanged.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 注册页的根布局；软键盘弹出、收起时高度变化，由系统的 adjustResize 重新布局
 */
public class InputMethodRelativeLayout extends RelativeLayout {

    public InputMethodRelativeLayout(Context context) {
        super(context);
    }

    public InputMethodRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
