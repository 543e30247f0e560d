/*
 * Feeds a ViewPager with one fragment per entry of a FragmentPagerItems list, building each
 * fragment from its entry when the pager asks for it. removePage deletes an entry and sets a flag,
 * and the next finished update drops all saved page states.
 */
package com.box.yyej.base.ui.view.viewpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

/**
 * 按 FragmentPagerItems 生成页面的 FragmentStatePagerAdapter,可以删掉某一页
 */
public class FragmentStatePagerItemAdapter extends FragmentStatePagerAdapter {
    private final FragmentPagerItems pages;
    /**
     * Set by removePage and cleared in finishUpdate, so saved states are dropped once per removal.
     */
    private boolean pageRemoved;

    public FragmentStatePagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on each call; getItemPosition makes the pager ask again after
        // every refresh.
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
        pages.remove(position);
        pageRemoved = true;
    }

    /**
     * 删页后刷新时旧页面都已销毁:丢掉按旧位置存下的页面状态,免得挪到这些位置上的页拿到别页的状态
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        if (pageRemoved) {
            pageRemoved = false;
            restoreState(new Bundle(), null);
        }
    }

    /**
     * 页可能被删掉,刷新时全部页面重新生成,不沿用原来位置上的 Fragment
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
