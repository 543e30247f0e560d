/*
 * Shows a chosen year, month and day as text and, when tapped, opens a WheelBirthdayDialog
 * preloaded with the stored arrays and positions. Callers supply the arrays and selected indices
 * through the setArray overloads. The dialog reports wheel changes back through onSelected, which
 * stores the new indices and passes the year and month strings to an optional OnDateSelected
 * callback. While the dialog is open the background is replaced by a highlight colour, and
 * onCancel restores the saved drawable.
 */
package com.box.yyej.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.box.yyej.R;

public class WheelBirthDayTextView extends TextView implements View.OnClickListener, WheelBirthdayDialog.OnSelectedListener,DialogInterface.OnCancelListener{

	private String[] arrayYear;
	private String[] arrayMonth;
	private String[] arrayDate;
	private int format;
	private String leftTitle;
	private String rightTitle;
	private int viewType = 1;
	/**
	 * Created once per view and reused on every click. The two-array setArray reaches into the
	 * wheels this builder creates, so it relies on a dialog having been created first.
	 */
	private final WheelBirthdayDialog.Builder builder = new WheelBirthdayDialog.Builder(getContext());
	private Drawable background;//背景图片
	/**
	 * 选中的位置
	 */
	private int positionYear;
	private int positionMonth;
	private int positionDate;
	public WheelBirthDayTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.WheelTextView);
		int sum = typedArray.length();
		// Reads viewType only if the attribute is present in the XML; otherwise the field default
		// of 1 stays.
		for(int i = 0; i<sum;i++){
			if(R.styleable.WheelTextView_viewType == typedArray.getIndex(i)){
				viewType = typedArray.getInt(R.styleable.WheelTextView_viewType, 1);
			}
		}
		if(typedArray!=null){
			typedArray.recycle();
		}

	}
	public void setClickAble(boolean flag){
		setClickable(flag);
	}
	public void setArray(String[] arrayYear,String[] arrayMonth,String[] arrayDate,int positionYear,int positionMonth,int positionDate,int format){
		this.arrayYear = arrayYear;
		this.arrayMonth = arrayMonth;
		this.arrayDate = arrayDate;
		this.positionYear = positionYear;
		this.positionMonth = positionMonth;
		this.positionDate = positionDate;
		this.format = format;
	}
	public void setArray(String[] arrayYear,String[] arrayMonth,int positionYear,int positionMonth){
		this.arrayYear = arrayYear;
		this.arrayMonth = arrayMonth;
		this.positionYear = positionYear;
		this.positionMonth = positionMonth;
	}
	/**
	 * Clamps the stored month and day indices into the new arrays (a day index of 30 against a
	 * 28-entry array becomes 27), then shows year, month and day joined together, so arrayYear
	 * must already be set.
	 */
	public void setArray(String[] arrayMonth,String[] arrayDate){
		this.arrayDate = arrayDate;
		this.arrayMonth = arrayMonth;
		if(arrayMonth.length<=positionMonth){
			positionMonth = arrayMonth.length-1;
		}
		if(arrayDate.length<=positionDate){
			positionDate = arrayDate.length-1;
		}
		setText(arrayYear[positionYear] + arrayMonth[positionMonth] + arrayDate[positionDate]);
		if(builder!=null){
			builder.setArray(arrayMonth, arrayDate);
		}
	}
	public void setTitle(String leftTitle,String rightTitle){
		this.leftTitle = leftTitle;
		this.rightTitle = rightTitle;
	}

	/**
	 * Loads the years from a string-array resource and shows only the chosen year as the text.
	 */
	public void setArray(int array,int position){
		arrayYear = getResources().getStringArray(array);
		positionYear = position;
		setText(arrayYear[position]);
	}

	@Override
	public void onClick(View v) {
		// Each click rebuilds the dialog from the current arrays and indices, so selections stored
		// by onSelected reappear at the same positions the next time it opens.
		builder.setArray(arrayYear, arrayMonth, arrayDate, positionYear, positionMonth, positionDate)
		.setViewType(viewType)
		.setNegativeButton(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		}).setOnSelectedListener(this);
		final Dialog dialog= builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnCancelListener(this);
		dialog.show();
		// The current background is saved before the highlight replaces it, so that onCancel can
		// put it back.
		background = getBackground();
		setBackgroundColor(Color.parseColor("#fff6d3"));
	}

	public int getPositionYear() {
		return positionYear;
	}
	public void setPositionYear(int positionYear) {
		this.positionYear = positionYear;
	}
	public int getPositionMonth() {
		return positionMonth;
	}
	public void setPositionMonth(int positionMonth) {
		this.positionMonth = positionMonth;
	}
	public int getPositionDate() {
		return positionDate;
	}
	public void setPositionDate(int positionDate) {
		this.positionDate = positionDate;
	}


	@Override
	public void onCancel(DialogInterface dialog) {
		// Clearing the colour first and then restoring the saved drawable undoes the highlight set
		// in onClick.
		setBackgroundColor(Color.parseColor("#00000000"));
		setBackgroundDrawable(background);
	}
	public interface OnDateSelected{
		void onDateSelected(String year ,String month,int yearPosition,int monthPosition);
	}
	private OnDateSelected onDateSelected;
	public void setOnDateSelected(OnDateSelected onDateSelected) {
		this.onDateSelected = onDateSelected;
	}
	public OnDateSelected getOnDateSelected() {
		return onDateSelected;
	}
	@Override
	public void onSelected(int yearPosition, int monthPosition, int datePosition) {
		positionYear = yearPosition;
		positionMonth = monthPosition;
		positionDate = datePosition;
		// Only the day index is clamped here (day 30 against a 28-entry array becomes 27). The
		// callback receives the raw year and month indices and no day value.
		if(arrayDate!=null && positionDate>=arrayDate.length){
			positionDate = arrayDate.length-1;
		}
		if(onDateSelected!=null){
			onDateSelected.onDateSelected(arrayYear[yearPosition], arrayMonth[monthPosition],yearPosition,monthPosition);
		}
	}

}
