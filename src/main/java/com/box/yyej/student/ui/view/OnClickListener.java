package com.box.yyej.student.ui.view;

import android.view.View;

/**
 * 本包面板(UserAgePanel、UserGenderPanel)实现的点击监听,就是 View.OnClickListener,
 * 可以直接交给 View.setOnClickListener。
 */
public interface OnClickListener extends View.OnClickListener {
}
