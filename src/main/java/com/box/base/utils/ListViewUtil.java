/*
 * Measures rows through the adapter with no size limits and writes their sum, plus the gaps
 * between them, into the view's layout params. A view without an adapter is left unchanged.
 */
package com.box.base.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes a list or grid placed inside a scrolling view to the height of all its rows, so that it
 * shows them all without scrolling itself.
 */
public class ListViewUtil {

	public static void setListViewHeightBaseOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each position gets a new view (null convertView). measure(0, 0) uses UNSPECIFIED on
			// both axes, so each row reports its natural height.
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers fall only between rows. For example, 3 rows of 100 with divider 2 give 300 + 4
		// = 304; an empty adapter gives 0.
		params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}

	public static void setGridViewHeightBasedOnChildren(GridView gridView) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null) {
			return;
		}
		// At least one column, so a non-positive getNumColumns cannot cause a division by zero.
		int columns = Math.max(gridView.getNumColumns(), 1);
		// Rounds up: 7 items in 3 columns give 3 rows. Only the first item of each row is
		// measured, and its height stands for the whole row.
		int rows = (adapter.getCount() + columns - 1) / columns;
		int height = 0;
		for (int row = 0; row < rows; row++) {
			View item = adapter.getView(row * columns, null, gridView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		// For example, 3 rows of 80 with vertical spacing 10 give 240 + 20 = 260.
		params.height = height + gridView.getVerticalSpacing() * Math.max(rows - 1, 0);
		gridView.setLayoutParams(params);
	}
}
