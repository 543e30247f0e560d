/*
 * Finds the titlebar, tab strip and pager in the shared layout, builds one ViewPageFragmentAdapter
 * over the strip and pager, then lets the subclass add its pages. setScreenPageLimit runs before
 * onSetupTabAdapter, so pager settings are in place before any page exists.
 */
package com.box.base.activity;

import android.support.v4.view.ViewPager;

import com.box.yyej.R;
import com.box.yyej.ui.BaseTitlebar;
import com.box.yyej.ui.PagerSlidingTabStrip;
import com.box.yyej.ui.adapter.ViewPageFragmentAdapter;

/**
 * 标题下带标签条和 ViewPager 的 Activity 基类，布局与 BaseViewPagerFragment 相同；子类在 onSetupTabAdapter 中加页
 */
public abstract class BaseViewPagerActivity extends BaseActivity {

    protected BaseTitlebar titlebar;
    protected ViewPageFragmentAdapter mTabsAdapter;
    protected PagerSlidingTabStrip mTabStrip;
    protected ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.base_viewpage_fragment;
    }

    @Override
    public void initView() {
        titlebar = (BaseTitlebar) findViewById(R.id.titlebar);
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tabstrip);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mTabsAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), mTabStrip, mViewPager);
        setScreenPageLimit();
        onSetupTabAdapter(mTabsAdapter);
    }

    protected abstract void onSetupTabAdapter(ViewPageFragmentAdapter adapter);

    @Override
    public void initData() {
    }

    /**
     * Empty by default; it runs after mViewPager is assigned and before any page is added.
     */
    protected void setScreenPageLimit() {
    }
}
