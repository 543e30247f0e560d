/*
 * Horizontal bar-chart row built in code: a gray title from an XML attribute, an orange bar whose
 * width follows a score, the score as text, and a small gray remark. The constructor reads the
 * title and then adds the four children in that order. setData later sizes the bar and fills the
 * score and remark texts.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.student.R;
import com.solderex.library.utils.ViewTransformUtil;

public class CostItem extends LinearLayout {

	private String title;
	private TextView titleTv;
	private View percentView;
	private TextView infoTv;
	private TextView remarkTv;

	public CostItem(Context context) {
		// Passes null attributes, so the styled lookup falls back to defaults and the title is
		// null.
		this(context, null);
	}

	public CostItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		TypedArray arrary = context.obtainStyledAttributes(attrs,
				R.styleable.CostItem);

		// Index 0 is the first attribute declared in R.styleable.CostItem.
		title = arrary.getString(0);
		initUI();
	}

	private void initUI() {
		LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// Text sizes come in pixels from dimension resources, so TypedValue.COMPLEX_UNIT_PX is
		// used.
		titleTv = new TextView(getContext());
		titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimensionPixelSize(R.dimen.sp12));
		titleTv.setTextColor(Color.parseColor("#999999"));

		titleTv.setLayoutParams(lp1);
		titleTv.setText(title);
		addView(titleTv);

		percentView = new View(getContext());
		// The bar starts at zero width, so it does not show until setData. Its height is 14*2
		// design units, with 10*2 units of left margin and 5*2 units of right margin.
		LayoutParams lp2 = new LayoutParams(0,
				ViewTransformUtil.layoutHeigt(getContext(), 14 * 2));
		lp2.leftMargin = ViewTransformUtil.layoutWidth(getContext(), 10 * 2);
		lp2.rightMargin = ViewTransformUtil.layoutWidth(getContext(), 5 * 2);

		percentView.setBackgroundColor(Color.parseColor("#ff9628"));
		percentView.setLayoutParams(lp2);
		addView(percentView);

		LayoutParams lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp3.rightMargin = ViewTransformUtil.layoutWidth(getContext(), 2 * 2);

		infoTv = new TextView(getContext());
		infoTv.setTextColor(Color.parseColor("#333333"));
		infoTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimensionPixelSize(R.dimen.sp12));

		infoTv.setLayoutParams(lp3);
		addView(infoTv);

		remarkTv = new TextView(getContext());
		LayoutParams lp4 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		remarkTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimensionPixelSize(R.dimen.sp10));
		remarkTv.setTextColor(Color.parseColor("#999999"));
		remarkTv.setGravity(Gravity.CENTER);
		remarkTv.setLayoutParams(lp4);
		addView(remarkTv);
	}

	/**
	 * Worked values before layoutWidth conversion: a score of 50 gives 115, 100 gives 230, and 150
	 * gives 345, which is capped to 230.
	 */
	public void setData(int totalScore, String infoText) {

		// bar width grows with the score, capped at 230
		int percentMaxWidth = ViewTransformUtil.layoutWidth(getContext(),
				(int) ((totalScore * 2.3) > 230.0 ? 230.0
						: (totalScore * 2.3)));
		// The width is written into the bar's existing LayoutParams object.
		percentView.getLayoutParams().width = percentMaxWidth;

		// String.valueOf keeps setText from reading the score as a resource id.
		infoTv.setText(String.valueOf(totalScore));
		remarkTv.setText(infoText);
	}

}
