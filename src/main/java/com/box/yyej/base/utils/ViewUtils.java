/*
 * Shows or hides the soft keyboard through the system InputMethodManager and applies the app's
 * font family to a whole view tree. Hiding needs only some view attached to the target window,
 * because its window token names the window. Showing for a view first moves focus to it, because
 * the keyboard attaches to the focused view.
 */
package com.box.yyej.base.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * 软键盘和文字字体
 */
public class ViewUtils {

    /** 应用统一使用的字体 */
    private static final String APP_FONT_FAMILY = "sans-serif";

    /**
     * 收起 view 所在窗口的软键盘，view 为 null（没有焦点）时不做什么
     */
    public static void hideSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * view 获取焦点并弹出软键盘
     */
    public static void showInputMethod(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 为当前获得焦点的输入框弹出软键盘
     */
    public static void showInputMethod(Context context) {
        // toggleSoftInput flips the current state, so calling this while the keyboard is already
        // up can hide it instead.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * view 本身及其中的所有 TextView 使用应用字体，保留各自的粗体/斜体
     */
    public static void applyTextFont(Context context, View view) {
        // Recurses depth first through ViewGroups. EditText and Button are TextView subclasses and
        // are restyled too, views of other kinds are left alone, and a null current typeface
        // counts as NORMAL.
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            Typeface old = tv.getTypeface();
            tv.setTypeface(Typeface.create(APP_FONT_FAMILY, old == null ? Typeface.NORMAL : old.getStyle()));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTextFont(context, group.getChildAt(i));
            }
        }
    }
}
