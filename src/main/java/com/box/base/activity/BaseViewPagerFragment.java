package com.box.base.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.box.yyej.R;
import com.box.yyej.ui.BaseTitlebar;
import com.box.yyej.ui.PagerSlidingTabStrip;
import com.box.yyej.ui.adapter.ViewPageFragmentAdapter;
import com.box.yyej.widget.BadgeView;

import java.util.List;

/**
 * 标题列表Fragment基类
 *
 */
public abstract class BaseViewPagerFragment extends BaseFragment {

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
        titlebar = (BaseTitlebar) rootView.findViewById(R.id.titlebar);
        mTabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.pager_tabstrip);
        mViewPager = (ViewPager) rootView.findViewById(R.id.pager);
        mTabsAdapter = new ViewPageFragmentAdapter(getChildFragmentManager(), mTabStrip, mViewPager);
        setScreenPageLimit();
        onSetupTabAdapter(mTabsAdapter);
    }

    protected abstract void onSetupTabAdapter(ViewPageFragmentAdapter mTabsAdapter);

    @Override
    public void initData() {

    }

    protected void setScreenPageLimit() {

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        int index = mViewPager.getCurrentItem();
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null && fragments.size() > index) {
            Fragment fragment = fragments.get(index);
            if (fragment instanceof BaseFragment)
                ((BaseFragment) fragment).notifyDataSetChanged();
        }
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * 修改指定的Tab未读数
     *
     * @param badgeView
     */
    protected void changeTip(BadgeView badgeView, int unreadCount) {
        if (unreadCount > 0) {
            badgeView.setText(unreadCount + "");
            badgeView.show();
        } else {
            badgeView.hide();
        }
    }
}
