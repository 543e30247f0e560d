/*
 * Keeps the old package name for the rounded image view, forwarding both constructors to the base
 * class and adding nothing.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 旧版界面用的圆角图片,和 com.box.yyej.base.ui.view.SelectableRoundedImageView 是同一个控件。
 */
public class SelectableRoundedImageView extends com.box.yyej.base.ui.view.SelectableRoundedImageView {

    public SelectableRoundedImageView(Context context) {
        super(context);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
