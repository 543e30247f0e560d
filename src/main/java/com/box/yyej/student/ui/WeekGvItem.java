/*
 * Shows a day-of-week and day-of-month pair in a grid cell, taking both from one comma-separated
 * string passed to setWeekDate.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.student.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class WeekGvItem extends LinearLayout{

	public String getWeekDate() {
		return weekDate;
	}

	/**
	 * Splits on commas and uses the first two parts, so "Mon,12" shows Mon and 12. Extra parts are
	 * ignored. A string without a comma throws ArrayIndexOutOfBoundsException after weekDate has
	 * already been stored.
	 */
	public void setWeekDate(String weekDate) {
		this.weekDate = weekDate;
		String[] arrayWeek = weekDate.split(",");
		String dayofWeek = arrayWeek[0];
		String dayofMonth = arrayWeek[1];
		tv_dayof_week.setText(dayofWeek);
		tv_dayof_month.setText(dayofMonth);
	}

	/**
	 * Raw string last given to setWeekDate, returned unchanged by getWeekDate.
	 */
	private String weekDate;
	@ViewInject(id = R.id.tv_dayof_week)
	private TextView tv_dayof_week;
	@ViewInject(id=R.id.tv_dayof_month)
	private TextView tv_dayof_month;
	@ViewInject(id = R.id.ll_content, width = 88, height = 74)
	private LinearLayout ll_content;

	public WeekGvItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_gv_day, this);
		ViewUtils.inject(this);
	}
}
