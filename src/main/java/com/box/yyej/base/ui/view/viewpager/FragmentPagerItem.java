/*
 * Immutable description of one pager page: its title, plus the Fragment class name and argument
 * Bundle used to build a new Fragment each time instantiate is called.
 */
package com.box.yyej.base.ui.view.viewpager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 一页:标题、Fragment 类和传给它的参数
 */
public class FragmentPagerItem {
    private final CharSequence title;
    /**
     * The class is kept as its name, the form Fragment.instantiate takes.
     */
    private final String className;
    private final Bundle args;

    private FragmentPagerItem(CharSequence title, String className, Bundle args) {
        this.title = title;
        this.className = className;
        this.args = args;
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
        return new FragmentPagerItem(title, clazz.getName(), args);
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz) {
        // Passes a fresh empty Bundle so every page has a non-null argument object.
        return of(title, clazz, new Bundle());
    }

    public CharSequence getTitle() {
        return title;
    }

    /**
     * 生成这一页的 Fragment
     */
    public Fragment instantiate(Context context) {
        // Creates a new instance by reflection, so the class needs a public no-argument
        // constructor; args become that Fragment's arguments.
        return Fragment.instantiate(context, className, args);
    }
}
