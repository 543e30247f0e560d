/*
 * Does the same lookup as FragmentPagerItemAdapter on top of FragmentStatePagerAdapter, and adds
 * page removal. Removing a page takes it out of the shared list. Because getItemPosition returns
 * POSITION_NONE, the pager then discards and rebuilds every Fragment on the next
 * notifyDataSetChanged.
 */
package com.box.yyej.base.ui.view.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * 按 FragmentPagerItems 生成页面的 FragmentStatePagerAdapter,可以删掉某一页
 */
public class FragmentStatePagerItemAdapter extends FragmentStatePagerAdapter {
    private final FragmentPagerItems pages;

    public FragmentStatePagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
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

    /**
     * 删掉一页,之后要调用 notifyDataSetChanged
     */
    public void removePage(int position) {
        // Removes by index from the list passed to the constructor, so any other holder of that
        // list sees the change.
        pages.remove(position);
    }

    /**
     * 页可能被删掉,刷新时全部页面重新生成,不沿用原来位置上的 Fragment
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
