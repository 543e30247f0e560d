/*
 * Keeps the old package name and passes context and orientation straight to the base decoration,
 * with no other change.
 */
package com.box.yyej.ui;

import android.content.Context;

/**
 * 旧版界面用的列表分割线,和 com.box.yyej.base.ui.view.utils.DividerItemDecoration 是同一个。
 */
public class DividerItemDecoration extends com.box.yyej.base.ui.view.utils.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
