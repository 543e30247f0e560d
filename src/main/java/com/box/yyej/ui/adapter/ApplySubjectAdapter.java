/*
 * Renders each Subject as a centered TextView and keeps that view in a SparseArray keyed by
 * position. The cached view is reused in place of convertView, so each row keeps its own view.
 * Every getView restyles the row as selected or unselected by comparing its position with the
 * index set through setSelection.
 */
package com.box.yyej.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.box.yyej.R;
import com.box.yyej.sqlite.db.Subject;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.List;

public class ApplySubjectAdapter extends ArrayAdapter<Subject> {

	/**
	 * Holds one view per position. getView always returns the view cached here and never returns
	 * convertView.
	 */
	private SparseArray<TextView> sp;

	/**
	 * -1 highlights no row, because no position is negative.
	 */
	private int clickTemp = -1;

	public void setSelection(int selection) {
		clickTemp = selection;
	}

	public ApplySubjectAdapter(Context context, List<Subject> modules) {
		super(context, 0, modules);
		sp = new SparseArray<TextView>();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView courseType = sp.get(position);
		if (courseType == null) {
			courseType = new TextView(getContext());
			courseType.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewTransformUtil
							.layoutHeigt(getContext(), 68)));
			// The name is set only when the view is created, so the text reflects the subject at
			// this position at that moment.
			Subject subject = getItem(position);
			courseType.setText(subject.getName());
			courseType.setGravity(Gravity.CENTER);
			sp.put(position, courseType);
		}

		if (clickTemp == position) {
			setChecked(position);
		} else {
			setUnChecked(position);
		}

		return courseType;
	}

	/**
	 * Needs a cached view at this position, meaning getView must already have run for it;
	 * otherwise sp.get returns null.
	 */
	public void setChecked(int position) {

		sp.get(position).setBackgroundResource(R.drawable.shape_apply_course_selected);
		sp.get(position).setTextColor(Color.parseColor("#ffffff"));
	}

	private void setUnChecked(int position) {

		sp.get(position).setBackgroundResource(R.drawable.shape_apply_course_normal);
		sp.get(position).setTextColor(Color.parseColor("#666666"));

	}

}
