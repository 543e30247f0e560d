/*
 * A header bar with two tabs, an all-courses table and a month table, plus a search field and a
 * month navigator that take turns occupying the space beside them. The constructor reads the
 * isTeacherTab attribute, sizes and places the views in init, and then recolours for teacher mode.
 * Tab and arrow clicks update the visible state and report to OnTableChangeListener with a table
 * index, a type code and, for arrows, the date TextView. The view starts in the all-table state,
 * with the search field shown and the date row hidden.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.R;
import com.solderex.library.utils.TimeUtil;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.Date;

public class CourseTabItem extends RelativeLayout implements View.OnClickListener {
	/**
	 * Table indices that match the 0 and 1 passed as the first listener argument.
	 */
	public static final int ALL_TABLE = 0;
	public static final int MONTH_TABLE = ALL_TABLE + 1;

	/**
	 * Type codes sent as the second listener argument: tab switches use TYPE_VIEW_PAGER, and the
	 * arrows use the two month codes.
	 */
	public static final int TYPE_PREVIOUS_MONTH = 1;// 前一月
	public static final int TYPE_NEXT_MONTH = 0;// 后一月
	public static final int TYPE_VIEW_PAGER = -1;// 日历移动

	private TextView allTableTv;
	private TextView monthTableTv;
	private View allTableLine;
	private View monthTableLIne;
	private LinearLayout dateLl;
	private ImageView rightIv;
	private ImageView leftIv;
	private TextView dateTv;
	private View line;
	public EditText inputEt;
	private OnTableChangeListener onTableChangeListener;
	/**
	 * Selects the teal accent instead of orange for the tab text and underlines.
	 */
	private boolean isTeacherTab;

	public CourseTabItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_tab_course_table, this);
		TypedArray ta;
		ta = context.obtainStyledAttributes(attrs, R.styleable.CourseTabItem);
		isTeacherTab = ta.getBoolean(R.styleable.CourseTabItem_isTeacherTab, false);
		ta.recycle();
		init();
		
		// Runs after init because it recolours views that init looks up.
		if (isTeacherTab) {
			setTeacherTab();
		}
	}
    private void setTeacherTab() {
    	allTableLine.setBackgroundColor(Color.parseColor("#3cbed7"));
    	monthTableLIne.setBackgroundColor(Color.parseColor("#3cbed7"));
    	allTableTv.setTextColor(Color.parseColor("#3cbed7"));
    	monthTableTv.setTextColor(Color.parseColor("#3cbed7"));
	}
	private void init() {
		allTableTv = (TextView) findViewById(R.id.tv_all_table);
		// Both tabs get 90 scaled height and 115 scaled width, and the underlines share the 115
		// width so each sits exactly under its tab.
		allTableTv.getLayoutParams().height = ViewTransformUtil.layoutHeigt(getContext(), 90);
		allTableTv.getLayoutParams().width = ViewTransformUtil.layoutWidth(getContext(), 115);
		allTableTv.setOnClickListener(this);
		monthTableTv = (TextView) findViewById(R.id.tv_month_table);
		monthTableTv.getLayoutParams().height = ViewTransformUtil.layoutHeigt(getContext(), 90);
		monthTableTv.getLayoutParams().width = ViewTransformUtil.layoutWidth(getContext(), 115);
		monthTableTv.setOnClickListener(this);

		allTableLine = findViewById(R.id.line_all_table);
		allTableLine.getLayoutParams().width = ViewTransformUtil.layoutWidth(getContext(), 115);
		monthTableLIne = findViewById(R.id.line_month_table);
		monthTableLIne.getLayoutParams().width = ViewTransformUtil.layoutWidth(getContext(), 115);
		// Only the all-table underline starts visible, matching the initial all-table state.
		monthTableLIne.setVisibility(View.GONE);

		line = findViewById(R.id.line);
		// A 1-pixel-wide vertical divider, 60 scaled units tall, placed right of the month tab and
		// 15 scaled units down from the top.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(1, ViewTransformUtil.layoutHeigt(getContext(), 60));
		lp.addRule(RelativeLayout.RIGHT_OF, R.id.tv_month_table);
		lp.topMargin = ViewTransformUtil.layoutHeigt(getContext(), 15);
		line.setLayoutParams(lp);

		inputEt = (EditText) findViewById(R.id.et_input);
		// The search field fills the rest of the row to the right of the divider, 80 scaled units
		// tall, with the search icon drawn at its left edge.
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewTransformUtil.layoutHeigt(getContext(), 80));
		lp1.leftMargin = ViewTransformUtil.layoutWidth(getContext(), 20);
		lp1.addRule(RelativeLayout.RIGHT_OF, R.id.line);
		lp1.addRule(RelativeLayout.CENTER_VERTICAL);
		inputEt.setLayoutParams(lp1);
		inputEt.setCompoundDrawablePadding(ViewTransformUtil.layoutWidth(getContext(), 20));
		inputEt.setCompoundDrawables(ViewTransformUtil.getTransformDrawable(getContext(), R.drawable.search_icon), null, null, null);
		dateLl = (LinearLayout) findViewById(R.id.ll_date);
		dateLl.setVisibility(View.GONE);
		rightIv = (ImageView) findViewById(R.id.iv_right);
		leftIv = (ImageView) findViewById(R.id.iv_left);
		rightIv.setOnClickListener(this);
		leftIv.setOnClickListener(this);
		dateTv = (TextView) findViewById(R.id.tv_date);
	}

	/**
	 * A null date shows the current month, formatted as year and month; any other string is shown
	 * as given.
	 */
	public void setDate(String date) {
		if (date == null) {
			dateTv.setText(TimeUtil.formatDate(new Date(), "yyyy年MM月"));
		} else {
			dateTv.setText(date);
		}
	}

	/**
	 * Highlights the all tab in the accent colour, greys the month tab and swaps the date row for
	 * the search field.
	 */
	public void allTableChecked() {
		allTableTv.setTextColor(isTeacherTab ? 
				Color.parseColor("#3cbed7") : Color.parseColor("#f16637"));
		monthTableTv.setTextColor(Color.parseColor("#666666"));
		allTableLine.setVisibility(View.VISIBLE);
		monthTableLIne.setVisibility(View.GONE);
		dateLl.setVisibility(View.GONE);
		inputEt.setVisibility(View.VISIBLE);

	}

	/**
	 * Mirror of allTableChecked: highlights the month tab and shows the date row in place of the
	 * search field.
	 */
	public void monthTableChecked() {
		allTableTv.setTextColor(Color.parseColor("#666666"));
		monthTableTv.setTextColor(isTeacherTab ? 
				Color.parseColor("#3cbed7") : Color.parseColor("#f16637"));
		monthTableLIne.setVisibility(View.VISIBLE);
		allTableLine.setVisibility(View.GONE);
		inputEt.setVisibility(View.GONE);
		dateLl.setVisibility(View.VISIBLE);

	}

	@Override
	public void onClick(View v) {
		// The listener is called without a null check, so it must be set before the user can
		// click.
		if (v.getId() == R.id.tv_all_table) {
			allTableChecked();
			onTableChangeListener.onTableChageListener(0, TYPE_VIEW_PAGER, null);
		} else if (v.getId() == R.id.tv_month_table) {
			monthTableChecked();
			onTableChangeListener.onTableChageListener(1, TYPE_VIEW_PAGER, null);
		} else if (v.getId() == R.id.iv_left) {
			// The arrows pass dateTv so the listener can write the new month label, and send table
			// index 0.
			onTableChangeListener.onTableChageListener(0, TYPE_PREVIOUS_MONTH, dateTv);
		} else if (v.getId() == R.id.iv_right) {
			onTableChangeListener.onTableChageListener(0, TYPE_NEXT_MONTH, dateTv);
		}
	}

	
	public OnTableChangeListener getOnTableChangeListener() {
		return onTableChangeListener;
	}
	public void setOnTableChangeListener(OnTableChangeListener onTableChangeListener) {
		this.onTableChangeListener = onTableChangeListener;
	}
	public interface OnTableChangeListener {
		void onTableChageListener(int table, int type, TextView dateTv);
	}

}
