/*
 * Fills a grid with one ArrangeTimeItem per TeachingDate. Each item receives its date, its
 * position, the whole date list and the adapter's clickable flag. Newly created items are recorded
 * in arrangeTimeSp under the position they were first built for.
 */
package com.box.yyej.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.box.yyej.R;
import com.box.yyej.sqlite.db.TeachingDate;
import com.box.yyej.ui.ArrangeTimeItem;

import java.util.List;

public class ArrangeTimeGvAdapter extends
		ArrayAdapter<TeachingDate> {

	private SparseArray<ArrangeTimeItem> arrangeTimeSp;
	private boolean clickable;
	
	private List<TeachingDate> data;
	
	public ArrangeTimeGvAdapter(Context context, List<TeachingDate> data) {
		super(context, R.layout.item_arrange_time, data);
		this.data = data;
		arrangeTimeSp = new SparseArray<ArrangeTimeItem>();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArrangeTimeItem item = (ArrangeTimeItem) convertView;
		// Only newly created views are stored. A recycled convertView keeps its original key even
		// after it is rebound to another position.
		if (item == null) {
			item = new ArrangeTimeItem(getContext(), null);
			arrangeTimeSp.put(position, item);
		}

		item.setTeachingDate(getItem(position));
		item.setPosition(position);
		// Each item receives the full list, not only its own date.
		item.setTeachingDates(data);
		item.setClickable(clickable);
		return item;
	}

	public SparseArray<ArrangeTimeItem> getArrangeTimeSp() {
		return arrangeTimeSp;
	}

	public void setArrangeTimeSp(
			SparseArray<ArrangeTimeItem> arrangeTimeSp) {
		this.arrangeTimeSp = arrangeTimeSp;
	}

	public boolean isClickable() {
		return clickable;
	}

	/**
	 * Applied to items only inside getView, so items already shown change once the grid rebinds
	 * them.
	 */
	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

}
