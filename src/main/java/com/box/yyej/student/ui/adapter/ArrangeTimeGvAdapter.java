/*
 * Turns a list of TeachingDate entries into ArrangeTimeItem calendar cells, reusing a recycled
 * cell when one is passed in. Every getView call hands the cell the shared listener, its position,
 * the entry's date and the entry itself.
 */
package com.box.yyej.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.box.yyej.sqlite.db.TeachingDate;
import com.box.yyej.student.R;
import com.box.yyej.student.ui.ArrangeTimeItem;

import java.util.List;

public class ArrangeTimeGvAdapter extends ArrayAdapter<TeachingDate> {
	
	/**
	 * Null until set. It is reapplied in every getView, so a cell picks up a new listener the next
	 * time it is bound.
	 */
	private ArrangeTimeItem.OnTimeItemListener onTimeItemListener;

	public ArrangeTimeGvAdapter(Context context, List<TeachingDate> data) {
		super(context, R.layout.item_arrange_time, data);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArrangeTimeItem item = (ArrangeTimeItem) convertView;
		// A recycled cell is refilled in full below, so no state from its previous position needs
		// clearing.
		if (item == null) {
			item = new ArrangeTimeItem(getContext(), null);
		}
		item.setOnTimeItemListener(onTimeItemListener);
		item.setPosition(position);
		item.setDate(getItem(position).getDate());     //为日历格子设置日期（如5号、20号等）
		item.setTeachingDate(getItem(position));       //为日历格子设置该天
		return item;
	}
	
	public ArrangeTimeItem.OnTimeItemListener getOnTimeItemListener() {
		return onTimeItemListener;
	}
	
	public void setOnTimeItemListener(ArrangeTimeItem.OnTimeItemListener onTimeItemListener) {
		this.onTimeItemListener = onTimeItemListener;
	}
	
}
