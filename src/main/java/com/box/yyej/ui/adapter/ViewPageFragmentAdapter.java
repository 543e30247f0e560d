/*
 * Builds fragment pages from tab descriptions added one at a time. The constructor makes itself
 * the pager's adapter and binds the optional tab strip. addTab appends a description and tells
 * both the pager and the strip to refresh. getItem creates the fragment by reflection the first
 * time the pager needs that page. Pages keep the order they were added in, and none are removed.
 */
package com.box.yyej.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.box.yyej.ui.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标签条的 ViewPager 的 Fragment 适配器：addTab 加一页（标题、标记、Fragment 类和参数）
 */
public class ViewPageFragmentAdapter extends FragmentPagerAdapter {

    private final PagerSlidingTabStrip tabStrip;
    private final List<TabInfo> tabs = new ArrayList<TabInfo>();

    public ViewPageFragmentAdapter(FragmentManager fm, PagerSlidingTabStrip tabStrip, ViewPager pager) {
        super(fm);
        this.tabStrip = tabStrip;
        // The adapter is set before the strip is bound, so the pager already has it at that point.
        pager.setAdapter(this);
        if (tabStrip != null) {
            tabStrip.setViewPager(pager);
        }
    }

    public void addTab(String title, String tag, Class<?> clss, Bundle args) {
        tabs.add(new TabInfo(title, tag, clss, args));
        notifyDataSetChanged();
        if (tabStrip != null) {
            tabStrip.notifyDataSetChanged();
        }
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo info = tabs.get(position);
        try {
            // The class needs a public no-argument constructor; any failure is rethrown unchecked,
            // carrying the class name. Every instance made for a tab gets the same args Bundle.
            Fragment fragment = (Fragment) info.clss.newInstance();
            fragment.setArguments(info.args);
            return fragment;
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + info.clss.getName(), e);
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }

    private static class TabInfo {
        final String title;
        final String tag;
        final Class<?> clss;
        final Bundle args;

        TabInfo(String title, String tag, Class<?> clss, Bundle args) {
            this.title = title;
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }
}
