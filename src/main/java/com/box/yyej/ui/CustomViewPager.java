/*
 * A ViewPager that can fit its height to its content. After a normal measure, it takes the first
 * child's height and, when an adapter is set, adds the natural height of the current page's
 * fragment view, then measures again with that sum as an AT_MOST cap. Under a wrap-content height,
 * the width is also fixed to the first pass; the adapter's instantiateItem must return a Fragment.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		boolean wrapHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST;
		View tab = getChildAt(0);
		if (tab != null) {
			int w = getMeasuredWidth();
			int h = tab.getMeasuredHeight();
			if (wrapHeight) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(w,
						MeasureSpec.EXACTLY);
			}
			if (getAdapter() != null) {
				Fragment fragment = (Fragment) getAdapter().instantiateItem(
						this, getCurrentItem());
				if (fragment != null) {
					int fH = measureFragment(fragment.getView());
					// For example, a 100 px first child and a 400 px page give an AT_MOST limit of
					// 500 px.
					heightMeasureSpec = MeasureSpec
							.makeMeasureSpec(h + fH, MeasureSpec.AT_MOST);
				}
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * A null view, such as a fragment without a created view, counts as 0.
	 */
	public int measureFragment(View view) {
		int h = 0;
		if (view != null) {
			// Measured at the pager's width, with an UNSPECIFIED height (0), so the view reports
			// its natural height at that width.
			view.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), 0);
			h = view.getMeasuredHeight();
		}
		return h;
	}
}
