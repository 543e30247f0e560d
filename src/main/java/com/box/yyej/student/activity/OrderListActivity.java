/*
 * Builds four tabs of order lists, each an OrderStateFragment given an "orderType" byte, and opens
 * the tab named by the intent's "tab" extra.
 */
package com.box.yyej.student.activity;

import android.os.Bundle;

import com.box.base.activity.BaseViewPagerActivity;
import com.box.yyej.student.R;
import com.box.yyej.student.activity.fragment.order.OrderStateFragment;
import com.box.yyej.ui.adapter.ViewPageFragmentAdapter;

/**
 * 订单列表
 */
public class OrderListActivity extends BaseViewPagerActivity {

	@Override
	protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
		String[] title = getResources().getStringArray(R.array.array_title_order_status);
		Bundle bundle = new Bundle();
		bundle.putByte("orderType", (byte) 0);
		// Titles come from indices 0, 2, 3 and 4, with index 1 skipped. The order types 0, 3, 4
		// and 1 are paired with those tabs in that order.
		adapter.addTab(title[0], "0", OrderStateFragment.class, bundle);
		Bundle bundl2 = new Bundle();
		bundl2.putByte("orderType", (byte) 3);
		adapter.addTab(title[2], "2", OrderStateFragment.class, bundl2);

		Bundle bundl3 = new Bundle();
		bundl3.putByte("orderType", (byte) 4);
		adapter.addTab(title[3], "3", OrderStateFragment.class, bundl3);
		Bundle bundl4 = new Bundle();
		bundl4.putByte("orderType", (byte) 1);
		adapter.addTab(title[4], "4", OrderStateFragment.class, bundl4);
		if (getIntent() != null) {
			// "tab" is a position among the four added tabs, 0 to 3, not a title index; it
			// defaults to 0.
			mViewPager.setCurrentItem(getIntent().getIntExtra("tab", 0), true);
		}

	}

	@Override
	protected void setScreenPageLimit() {
		super.setScreenPageLimit();
		// With four pages, a limit of 4 keeps every tab's page alive while the user switches
		// between tabs.
		mViewPager.setOffscreenPageLimit(4);
	}

}
