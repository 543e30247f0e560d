/*
 * Pages through a fixed list of fragments with FragmentPagerAdapter, which calls getItem only when
 * it holds no fragment for that position yet. Page titles are taken from titles by position.
 */
package com.box.yyej.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 老师详情的各页（授课信息、老师介绍、学生评价），页标题依次取自 titles
 */
public class TeacherDetailPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final String[] titles;

    public TeacherDetailPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, or this index runs past its end.
        return titles[position];
    }
}
