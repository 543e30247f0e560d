/*
 * Shows notices with a delete checkbox each and keeps the checked state in a position-keyed
 * SparseBooleanArray supplied by the caller. Each row reports toggles back to this adapter, which
 * records the state and recomputes whether every row is now checked. It then tells an optional
 * listener either that the all-selected state changed or that a single row changed.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.box.yyej.R;
import com.box.yyej.sqlite.db.Notice;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

public class DeleteSysNoticeAdapter extends ArrayAdapter<Notice> implements DeleteSysNoticeItem.OnDeleteCheckedItemListener {
	
	/**
	 * Keyed by list position and shared with the caller, so both sides see the same checked state.
	 */
	private SparseBooleanArray selectedArray;
	private OnSelectedStateListener onSelectedStateListener;
	/**
	 * The all-selected result from the previous toggle. It is compared against the new result to
	 * decide which callback to fire.
	 */
	public boolean isAllSelect;

	public DeleteSysNoticeAdapter(Context context, List<Notice> objects, SparseBooleanArray selectedArray) {
		super(context, R.layout.item_notice_list, objects);
		this.selectedArray = selectedArray;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeleteSysNoticeItem item = (DeleteSysNoticeItem) convertView;
		if (item == null) {
			item = new DeleteSysNoticeItem(getContext());
			// The adapter itself receives checkbox changes. It is attached once, when the row is
			// built.
			item.setOnDeleteCheckedItemListener(this);
		}
		try {
			// Positions missing from the array count as unchecked.
			item.setValue(getItem(position), position, selectedArray.get(position, false));
		} catch (Exception e) {
			LogUtils.e(e.getMessage(), e);
		}
		return item;
	}
	
	@Override
	public void onDeleteChecked(int position, boolean isChecked) {
		selectedArray.put(position, isChecked);
		
		boolean isAllSeleced = false;
		// The loop stops at the first unchecked position. With 3 rows checked as true, true,
		// false, the result is false. With no rows at all, it stays false.
		for (int i = 0; i < getCount(); i++) {
			isAllSeleced = selectedArray.get(i, false);
			if (!isAllSeleced) {
				break;
			}
		}
		
		if (onSelectedStateListener != null) {
			// Fires onAllSelectedState only when the state flips. For example, checking the last
			// unchecked row of 3 goes from false to true. Any other toggle calls onOneSelected.
			if (isAllSelect != isAllSeleced) {
				onSelectedStateListener.onAllSelectedState(isAllSeleced);
			} else {
				onSelectedStateListener.onOneSelected();
			}
		}
		
		// Updated after notifying, so the check above compares against the state from the previous
		// toggle.
		isAllSelect = isAllSeleced;
	}
	
	public void setOnSelectedStateListener(OnSelectedStateListener onSelectedStateListener) {
		this.onSelectedStateListener = onSelectedStateListener;
	}
	
	public interface OnSelectedStateListener {
		void onAllSelectedState(boolean isAllSelected);
		void onOneSelected();
	}

}
