/*
 * Shows a full-screen guide of two pages in a ViewPager and then opens MainActivity. initData
 * builds both guide views and connects the adapter and the page listener. onPageSelected plays the
 * second page's animation when the user swipes to it. The adapter's onGuidViewChange callback
 * animates the first page, or, for the second page, starts MainActivity and leaves the guide.
 * onDestroy marks the guide as seen, however the activity ends.
 */
package com.box.yyej.student.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.box.base.activity.BaseActivity;
import com.box.yyej.student.R;
import com.box.yyej.student.storage.SharedPreferencesUtil;
import com.box.yyej.student.ui.GuideOneView;
import com.box.yyej.student.ui.GuideTwoView;
import com.box.yyej.ui.adapter.GuidViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WelcomeGuideActivity extends BaseActivity implements
		GuidViewPagerAdapter.OnGuidViewChangeListener, ViewPager.OnPageChangeListener {
	/** ViewPager视图 ; 容器 */
	private ViewPager mViewPager;
	private GuidViewPagerAdapter mAdapter;
	/** ViewPager中的视图集合 */
	private List<View> mViews = new ArrayList<View>();

	@Override
	protected void onBeforeSetContentLayout() {
		super.onBeforeSetContentLayout();
		// The full-screen flag is set in this hook, so the window is already full screen when the
		// guide layout is applied.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.page_guide;
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {
		// The order matters: positions used by both callbacks index this list, so 0 is the
		// GuideOneView and 1 is the GuideTwoView.
		mViews.add(new GuideOneView(this));
		mViews.add(new GuideTwoView(this));

		mAdapter = new GuidViewPagerAdapter(mViews, this);
		mAdapter.setOnGuidViewChangeListener(this);

		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onGuidViewChange(int position) {
		View view = mViews.get(position);
		if (mViews.get(position) instanceof GuideOneView) {
			((GuideOneView) view).openAnimation();
		} else if (mViews.get(position) instanceof GuideTwoView) {
			Intent intent = new Intent(this, com.box.yyej.student.ui.MainActivity.class);
			startActivity(intent);
			// After MainActivity starts, the guide is closed so that it does not stay behind it.
			onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// The flag is saved in onDestroy, so it is stored even if the user backs out before
		// reaching the last page.
		SharedPreferencesUtil.getInstance().setGuide(true);
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		View view = mViews.get(position);
		// Only the second page animates on swipe; the first page's animation is triggered by
		// onGuidViewChange.
		if (mViews.get(position) instanceof GuideTwoView) {
			((GuideTwoView) view).openAnimation();
		}
	}
}
