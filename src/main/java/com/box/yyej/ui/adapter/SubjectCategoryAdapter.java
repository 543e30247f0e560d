/*
 * Shows subject categories as text rows, with one row highlighted by its position. getView styles
 * each row from the stored position. setSelectedView restyles the old and new row views directly
 * and records the new position, so rebinding keeps the same look.
 */
package com.box.yyej.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.box.yyej.R;
import com.box.yyej.sqlite.db.SubjectCategory;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.List;

public class SubjectCategoryAdapter extends ArrayAdapter<SubjectCategory> {

	/**
	 * -1 matches no position, so nothing is highlighted until a selection is made; the selection
	 * follows the position, not the category object.
	 */
	private int selectedPosition = -1;

	public SubjectCategoryAdapter(Context context, List<SubjectCategory> objects) {
		super(context, android.R.layout.simple_list_item_1, objects);
	}

	/**
	 * Null views are skipped, and the position is stored even when neither view is given.
	 */
	public View setSelectedView(View view,View oldView, int selectPos){

		TextView item = (TextView) view;
		TextView oldItem = (TextView) oldView;

		if (oldItem != null) {

			oldItem.setBackgroundColor(Color.WHITE);
			oldItem.setTextColor(Color.parseColor("#666666"));
			oldItem.getPaint().setFakeBoldText(false);
	    }

		if (item != null) {

            item.setBackgroundColor(Color.parseColor("#f5f5f5"));
            item.setTextColor(Color.parseColor("#3cbed7"));
            item.getPaint().setFakeBoldText(true);
        }

		selectedPosition = selectPos;
		
		return item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SubjectCategory category = getItem(position);

		TextView item = null;

        // Only size, padding, gravity and text size are set once here; background, colour and
        // weight depend on selection and are set on every call below.
        if (convertView == null) {

            item = new TextView(getContext());
            item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ViewTransformUtil.layoutHeigt(getContext(), 90)));
			item.setPadding(ViewTransformUtil.layoutWidth(getContext(), 70), 0, 0, 0);
			item.setGravity(Gravity.CENTER_VERTICAL);
			item.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.sp16));
        }
        else {

			item = (TextView) convertView;
		}

		boolean isSelected = selectedPosition == position;

		item.setBackgroundColor(isSelected ? Color.parseColor("#f5f5f5") : Color.WHITE);
		item.setTextColor(isSelected ? Color.parseColor("#3cbed7") : Color.parseColor("#666666"));
		item.getPaint().setFakeBoldText(isSelected);

		item.setText(category.getName());

		return item;
	}
}
