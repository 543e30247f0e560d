/*
 * Shows Integer items as DoubleTextItem rows, filled as level data or method data according to the
 * type given at construction. The row whose position matches setSelection is checked. Row views
 * are cached per position in sp and reused in place of convertView.
 */
package com.box.yyej.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.box.yyej.ui.DoubleTextItem;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.List;

public class DoubleTextAdapter extends ArrayAdapter<Integer> {

	public static final byte TYPE_LEVEL = 0;
	public static final byte TYPE_METHOD = 1;
	/**
	 * Fixed at construction; decides for every row which DoubleTextItem setter gets the value.
	 */
	private byte type;

	public SparseArray<DoubleTextItem> sp;

	/**
	 * Defaults to 0, so the first row is checked until setSelection is called.
	 */
	private int selectedPositon;

	public void setSelection(int position) {
		selectedPositon = position;
	}

	public DoubleTextAdapter(Context context, List<Integer> data,byte type) {
		super(context, 0, data);
		sp = new SparseArray<DoubleTextItem>();
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DoubleTextItem dtItem = sp.get(position);
		if (dtItem == null) {
			dtItem = new DoubleTextItem(getContext());
			sp.put(position, dtItem);
		}
		
		// Layout params are reapplied on every getView, even though the view itself is cached.
		dtItem.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewTransformUtil.layoutHeigt(getContext(), 116)));

		// Any type other than TYPE_METHOD, not only TYPE_LEVEL, falls through to level data.
		if(this.type == TYPE_METHOD){
			dtItem.setMethodData(getItem(position));
		} else {			
			dtItem.setLevelData(getItem(position));
		}
		
		dtItem.setChecked(position == selectedPositon);

		return dtItem;
	}

}
