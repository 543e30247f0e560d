/*
 * Builds three tabs whose titles are read by index 0 to 2 from my_lessontable_array, so the array
 * needs at least three entries. The tabs are the full course table, the month table and my
 * teachers, and the method then hides the back button and sets the page title.
 */
package com.box.yyej.student.activity.fragment;

import com.box.base.activity.BaseViewPagerFragment;
import com.box.yyej.student.R;
import com.box.yyej.ui.adapter.ViewPageFragmentAdapter;

public class MyLessontableFragment extends BaseViewPagerFragment {

	@Override
	protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
		String[] title =getResources().getStringArray(R.array.my_lessontable_array);
		adapter.addTab(title[0], "all_table",  AllCourseTableFragment.class, null);
		adapter.addTab(title[1], "month_table",  MonthTableFragment.class, null);
		adapter.addTab(title[2], "month_table",  MyTeacherFragment.class, null);
		titlebar.setBackBtnState(false);
		titlebar.setTitle(R.string.label_my_course_table);
	}


}
