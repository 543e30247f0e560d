/*
 * Reads the page count, titles and Fragments from a shared FragmentPagerItems list. The pager
 * calls getItem only for positions that have no cached Fragment yet, and the Fragment is built
 * with the list's own Context.
 */
package com.box.yyej.base.ui.view.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 按 FragmentPagerItems 生成页面的 FragmentPagerAdapter,页面生成后一直保留
 */
public class FragmentPagerItemAdapter extends FragmentPagerAdapter {
    private final FragmentPagerItems pages;

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions map directly to list indices, so the list must not change without notifying
        // the adapter.
        return pages.get(position).instantiate(pages.getContext());
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }
}
