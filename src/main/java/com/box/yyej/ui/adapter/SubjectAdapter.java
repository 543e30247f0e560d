/*
 * Shows subjects as single-line text rows in a list, with one subject marked as selected by its
 * ID. getView builds or reuses a TextView and styles it from the stored selected ID, so recycled
 * rows match the current selection. setSelectedView lets a caller restyle the newly chosen row and
 * the previous one directly. It also records the new ID, so later getView calls agree with what is
 * on screen.
 */
package com.box.yyej.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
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

public class SubjectAdapter extends ArrayAdapter<Subject> {

	/**
	 * Trailing icons for the selected and unselected states, loaded once and shared by all rows.
	 */
	private Drawable selectDrawable,unSelectDrawable;
	
	/**
	 * getView calls equals on this for every row, so it must never be set to null.
	 */
	private String selectedSubjectId = "";

	public SubjectAdapter(Context context, List<Subject> objects) {
		super(context, android.R.layout.simple_list_item_1, objects);

        selectDrawable = ViewTransformUtil.getTransformDrawable(context, R.drawable.filter_icon_slected);
        unSelectDrawable = ViewTransformUtil.getTransformDrawable(context, R.drawable.blank);
	}

	public void setSelectedSubjectId(String selectedSubjectId) {
		this.selectedSubjectId = selectedSubjectId;
	}

	/**
	 * Either view may be null and is then skipped. The ID is stored regardless, and the new view
	 * is returned so the caller can pass it back as oldView on the next selection.
	 */
	public View setSelectedView(View view,View oldView, String subjectId){

		TextView item = (TextView) view;
		TextView oldItem = (TextView) oldView;

		if (oldItem != null) {

			oldItem.setTextColor(Color.parseColor("#666666"));
			oldItem.getPaint().setFakeBoldText(false);
			oldItem.setCompoundDrawablesWithIntrinsicBounds(null,null,unSelectDrawable,null);
	    }

		if (item != null) {

            item.setTextColor(Color.parseColor("#3cbed7"));
            item.getPaint().setFakeBoldText(true);
            item.setCompoundDrawablesWithIntrinsicBounds(null,null,selectDrawable,null);
        }

		selectedSubjectId = subjectId;
		
		return item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Subject subject = getItem(position);

		TextView item = null;

        // Fixed size, padding, text size and background are set only when a row is created.
        // Selection styling and text are reapplied below on every call.
        if (convertView == null) {

            item = new TextView(getContext());
            item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ViewTransformUtil.layoutHeigt(getContext(), 90)));
			item.setPadding(ViewTransformUtil.layoutWidth(getContext(), 30), 0, ViewTransformUtil.layoutWidth(getContext(), 30), 0);
            item.setGravity(Gravity.CENTER_VERTICAL);
			item.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.sp16));
            item.setCompoundDrawablesWithIntrinsicBounds(null, null, unSelectDrawable, null);
            item.setCompoundDrawablePadding(ViewTransformUtil.layoutWidth(getContext(), 20));
            item.setBackgroundColor(Color.parseColor("#f5f5f5"));
		}
        else {

			item = (TextView) convertView;
		}

		// Recomputed on every call because a recycled view may still carry another row's selected
		// look.
		boolean isSelected = selectedSubjectId.equals(subject.getID());

		item.setTextColor(isSelected ? Color.parseColor("#3cbed7") : Color.parseColor("#666666"));
		item.getPaint().setFakeBoldText(isSelected);
		item.setCompoundDrawablesWithIntrinsicBounds(null,null,isSelected ? selectDrawable : unSelectDrawable,null);
		
		item.setText(subject.getName());

		return item;
	}
}
