/*
 * Shows a course area with two swipeable pages, the all-course table and the month table, under a
 * CourseTabItem header that mirrors the current page. The header drives the fragment: tab switches
 * change the page, month arrows step the month table, and the IME search key filters the
 * all-course table. The pages and adapter are built lazily on the first notifyFragmentResume. The
 * static curr_page is shared by init, resume, refresh and the page callbacks.
 */
package com.box.yyej.student.activity.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.base.activity.BaseFragment;
import com.box.yyej.student.R;
import com.box.yyej.ui.CourseTabItem;
import com.box.yyej.ui.adapter.CourseTablePageAdapter;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends BaseFragment implements ViewPager.OnPageChangeListener, CourseTabItem.OnTableChangeListener, TextView.OnEditorActionListener{

	@ViewInject(id = R.id.tabItem, height = 90)
	private CourseTabItem tabItem;
	@ImgViewInject(id = R.id.iv_refresh, height = 96,
					width = 120, src = R.drawable.btn_refresh)
	private ImageView refreshIv;
	@ViewInject(id = R.id.viewpager)
	private ViewPager viewpager;
	private CourseTablePageAdapter pageAdapter;
	private List<Fragment> viewData;
	private AllCourseTableFragment allTableFragment;
	private MonthTableFragment monthTableFragment;
	/**
	 * Static, so the last selected page outlives this fragment instance and is shared by all
	 * instances; 0 means the all-course page and anything else the month page.
	 */
	private static int curr_page;
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_course_table;
	}

	@Override
	public void initView() {
		tabItem.setOnTableChangeListener(this);
		// Routes the header input's editor actions to onEditorAction, where the search key is
		// handled.
		tabItem.inputEt.setOnEditorActionListener(this);
	}

	@Override
	public void initData() {

	}

	/**
	 * Builds the adapter only once, and the order of viewData fixes the page indices: 0 is
	 * allTableFragment and 1 is monthTableFragment, which curr_page, onPageSelected and
	 * onTableChageListener all rely on.
	 */
	private void init()
	{
		if(pageAdapter == null){
			viewData = new ArrayList<Fragment>();
			allTableFragment = new AllCourseTableFragment();
			monthTableFragment = new MonthTableFragment();
			viewData.add(allTableFragment);
			viewData.add(monthTableFragment);
			pageAdapter = new CourseTablePageAdapter(getChildFragmentManager(), viewData);
		}
		// Syncs the header with the remembered page before the adapter is attached.
		if(curr_page == 0)
		{
			tabItem.allTableChecked();
		}else
		{
			tabItem.monthTableChecked();
		}

		// Seeds the header's date label from the month fragment, so monthTableFragment must
		// already exist here.
		tabItem.setDate(monthTableFragment.getDate());
		viewpager.setAdapter(pageAdapter);
		viewpager.setOnPageChangeListener(this);
	}

	@OnClick(R.id.iv_refresh)
	private void onRefreshClick(View v)
	{
		// Re-runs the resume hook of the visible page only.
		if(curr_page == 0)
		{
			allTableFragment.notifyFragmentResume();
		}else
		{
			monthTableFragment.notifyFragmentResume();
		}
	}

	@Override
	public void notifyFragmentResume() {
		super.notifyFragmentResume();
		// A null adapter marks the first resume; init attaches one, so later resumes only restore
		// the page.
		if(viewpager.getAdapter() == null){
			init();
		}
		viewpager.setCurrentItem(curr_page);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Any index other than 0 or 1 still shows the all-course tab.
		curr_page = arg0;
		switch (arg0) {
		case 0:
			tabItem.allTableChecked();
			break;
		case 1:
			tabItem.monthTableChecked();
			break;
		default:
			tabItem.allTableChecked();
			break;
		}

	}

	@Override
	public void onTableChageListener(int selectedItem, int type,TextView dateTv) {
		// -1: switch page, 0: next month, otherwise: previous month
		if(type == -1)
		{
			// In this case selectedItem is used directly as the page index.
			if(viewpager != null) viewpager.setCurrentItem(selectedItem);
		}
		else if(type == 0)
		{
			// The month fragment moves one month and returns the label text.
			dateTv.setText(monthTableFragment.setGoNextMonth());
		}else
		{
			dateTv.setText(monthTableFragment.setGoPreMonth());
		}
	}

	private void searchSubject(String subject)
	{
		// This stays null until init runs, and a search before that is dropped.
		if(allTableFragment != null) allTableFragment.searchSubject(subject);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning true consumes the search key, while other actions return false and keep their
		// default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH)
		{
			String text = v.getText().toString().trim();
			searchSubject(text);
			return true;
		}
		return false;
	}
}
