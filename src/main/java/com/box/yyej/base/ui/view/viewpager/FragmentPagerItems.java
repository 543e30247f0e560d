/*
 * ArrayList of pages that also carries a Context: adapters use it to build Fragments, and Creator
 * uses it to resolve title string resources. Creator fills one list and returns that same object
 * from create(), so adding through the Creator after create still changes the returned list.
 */
package com.box.yyej.base.ui.view.viewpager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * 一组页,可以直接 add,也可以用 with(context).add(...).create() 连着写
 */
public class FragmentPagerItems extends ArrayList<FragmentPagerItem> {
    private final Context context;

    public FragmentPagerItems(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Starts a builder whose list uses this context.
     */
    public static Creator with(Context context) {
        return new Creator(context);
    }

    public static class Creator {
        private final FragmentPagerItems items;

        Creator(Context context) {
            items = new FragmentPagerItems(context);
        }

        public Creator add(CharSequence title, Class<? extends Fragment> clazz) {
            items.add(FragmentPagerItem.of(title, clazz));
            return this;
        }

        /**
         * The resource id is turned into a string here with the list's Context, and that string is
         * stored as the title.
         */
        public Creator add(int titleResId, Class<? extends Fragment> clazz) {
            return add(items.getContext().getString(titleResId), clazz);
        }

        /**
         * Unlike the two-argument forms, this one stores args as given instead of an empty Bundle.
         */
        public Creator add(int titleResId, Class<? extends Fragment> clazz, Bundle args) {
            items.add(FragmentPagerItem.of(items.getContext().getString(titleResId), clazz, args));
            return this;
        }

        public FragmentPagerItems create() {
            return items;
        }
    }
}
