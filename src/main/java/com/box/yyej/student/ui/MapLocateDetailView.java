/*
 * Builds a map pop-up label in code: a vertical, centred column with a fixed-width box of two
 * stacked text rows and an arrow image below it. The top row shows a name in white on the theme
 * colour, and the lower row shows grey text on white. setText fills both rows.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.student.R;
import com.solderex.library.utils.ViewTransformUtil;

public class  MapLocateDetailView extends LinearLayout {
	private TextView xmtv;
	private TextView ketv;
	public MapLocateDetailView(Context context) {
		super(context);
		this.setOrientation(VERTICAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout filly = new LinearLayout(context);
		filly.setOrientation(VERTICAL);
		filly.setGravity(Gravity.CENTER_HORIZONTAL);
		// The box width is 180 layout units, scaled to the screen by ViewTransformUtil, and its
		// height wraps the two rows.
		filly.setLayoutParams(new LayoutParams(ViewTransformUtil.layoutWidth(getContext(),180),LayoutParams.WRAP_CONTENT));
		xmtv = new TextView(this.getContext());
		xmtv.setGravity(Gravity.CENTER);
		xmtv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp14));
		xmtv.setBackgroundColor(getResources().getColor(R.color.color_app_theme));
		xmtv.setTextColor(getResources().getColor(android.R.color.white));
		xmtv.setPadding(ViewTransformUtil.layoutWidth(getContext(),20), ViewTransformUtil.layoutHeigt(getContext(),2), ViewTransformUtil.layoutWidth(getContext(),20), 0);
		filly.addView(xmtv);
		ketv = new TextView(this.getContext());
		ketv.setGravity(Gravity.CENTER);
		ketv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp14));
		ketv.setBackgroundColor(getResources().getColor(android.R.color.white));
		ketv.setTextColor(Color.parseColor("#666666"));
		ketv.setPadding(ViewTransformUtil.layoutWidth(getContext(),20), ViewTransformUtil.layoutHeigt(getContext(),2), ViewTransformUtil.layoutWidth(getContext(),20), 0);
		filly.addView(ketv);
		filly.setBackgroundColor(Color.parseColor("#cccccc"));
		// The 1-pixel padding over the #cccccc background leaves a thin grey frame around the two
		// rows.
		filly.setPadding(1, 1, 1, 1);
		addView(filly);
		ImageView ivArror = new ImageView(getContext());
		ivArror.setImageBitmap(ViewTransformUtil.getTransformBitmap(context, R.drawable.map_pop_bg_s));
		addView(ivArror);
	}
	
	/**
	 * logo is not used. name goes to the top row and km to the lower row.
	 */
	public void setText(String logo,String name,String km){
		xmtv.setText(name);
		ketv.setText(km);
	}
}
