/*
 * Renders each string as a fixed-size, centered, grey TextView cell, reusing convertView when one
 * is given. Cell size comes from ViewTransformUtil and text size from a dimension resource. Size,
 * color, gravity and text are all reapplied on every call, so recycled cells never keep stale
 * styling.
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
import com.solderex.library.utils.ViewTransformUtil;

import java.util.List;

public class OneWeekGvAdapter extends ArrayAdapter<String> {



	public OneWeekGvAdapter(Context context, List<String> objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextView textView = (TextView) convertView;

		if (textView == null) {
			textView = new TextView(getContext());
		}

		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				ViewTransformUtil.layoutWidth(getContext(), 88),
				ViewTransformUtil.layoutHeigt(getContext(), 74));

		textView.setLayoutParams(params);
		textView.setTextColor(Color.parseColor("#666666"));
		textView.setGravity(Gravity.CENTER);

		// getDimension already returns pixels, so the pixel unit is used to avoid scaling the size
		// a second time.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext()
				.getResources().getDimension(R.dimen.sp12));

		textView.setText(getItem(position));

		return textView;
	}
}
