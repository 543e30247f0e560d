/*
 * A vertical radio list built from a string array: each option is an inflated RadioButton followed
 * by a 1-unit divider. Each button's tag holds its index. A change of selection reports that index
 * through onFilterRadioItemCheck, and every tap reports it through onFilterRadioItemClick, both on
 * one listener. setValue appends children and does not remove earlier ones.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.box.yyej.student.R;
import com.solderex.library.utils.ViewTransformUtil;

public class FilterRadioPanel extends RadioGroup implements RadioGroup.OnCheckedChangeListener {
	private LayoutInflater inflater;
	private String defaultValue;

	private Context context;

	private Drawable selectDrawable;

	private Drawable unSelectDrawable;

	private ColorStateList colorStateList;
	private int length;
	
	private OnFilterRadioItemCheckListener onFilterRadioItemCheck;

	public FilterRadioPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		layoutUi();
	}

	/**
	 * Both constructors share this setup, which caches the inflater, the two tick drawables and
	 * the text colour list used by every button.
	 */
	private void layoutUi() {
		setOrientation(LinearLayout.VERTICAL);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The tick and the blank drawable are combined into a state image shown to the right of
		// each button, so only the checked one shows the tick.
		selectDrawable = ViewTransformUtil.getTransformDrawable(context, R.drawable.filter_icon_slected);
		unSelectDrawable = ViewTransformUtil.getTransformDrawable(context, R.drawable.blank);
		colorStateList = context.getResources().getColorStateList(
				R.color.button_666666_3cbed7);
		setOnCheckedChangeListener(this);
	}
	public FilterRadioPanel(Context context) {
		super(context);
		this.context = context;
		layoutUi();
	}

	/**
	 * value must be non-null and hold no null entries, because length and equals are read from it.
	 * If several entries equal defaultValue, the last one stays checked.
	 */
	public void setValue(String[] value,String defaultValue) {
		this.defaultValue=defaultValue;
		this.length=value.length;
		for (int i = 0; i < length; i++) {
			RadioButton child = getChildRadioButton(value[i],i);
			addView(child, child.getLayoutParams());
			// addView comes before check because RadioGroup gives an id to a child that has none
			// when it is added, and check needs that id. check also fires onCheckedChanged, so a
			// listener set beforehand receives the default's index. For example, {"A","B","C"}
			// with default "B" adds six children (three buttons, three dividers) and checks the
			// button tagged 1.
			if(value[i].equals(defaultValue)){
				check(child.getId());
			}
			
			View view = new View(context);
			view.setBackgroundColor(context.getResources().getColor(R.color.color_dddddd));
			getLayoutParams();
			ViewTransformUtil.layoutParams(view, -2, 1);
			addView(view, view.getLayoutParams());
		}
	}

	/**
	 * 
	 * 得到childButton
	 * 
	 * @param text
	 * @return
	 */
	private RadioButton getChildRadioButton(String text,final int position) {
		RadioButton rb = (RadioButton) inflater.inflate(R.layout.panel_radiobutton, null);
		// Each row fills the width (-1) with weight 1 and a height of 90 scaled units.
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(context, null);
		params.weight = 1;
		params.width = -1;
		params.height = ViewTransformUtil.layoutHeigt(context, 90);

		rb.setLayoutParams(params);

		rb.setGravity(Gravity.CENTER_VERTICAL);
		rb.setText(text);
		rb.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimensionPixelSize(R.dimen.sp16));

		rb.setBackgroundResource(R.drawable.button_white_f5f5f5);
		rb.setTextColor(colorStateList);
		rb.setCompoundDrawablesWithIntrinsicBounds(null, null,
				ViewTransformUtil.getStateImg(context, unSelectDrawable, selectDrawable, unSelectDrawable), null);
		rb.setCompoundDrawablePadding(ViewTransformUtil.layoutWidth(context, 14));
		rb.setPadding(ViewTransformUtil.layoutWidth(context, 30), 0, ViewTransformUtil.layoutWidth(context, 30), 0);
		// The tag is read back as an Integer in onCheckedChanged, so it must stay a boxed int.
		rb.setTag(position);
		// This fires on every tap, even on an already checked button, whereas onCheckedChanged
		// fires only when the selection changes.
		rb.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onFilterRadioItemCheck != null){
					onFilterRadioItemCheck.onFilterRadioItemClick(position);
				}
			}
		});
		return rb;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The checked button is found by id, and its index is taken from its tag, not from its
		// child position, because dividers sit between the buttons.
		RadioButton rb = (RadioButton)group.findViewById(checkedId);
		if(onFilterRadioItemCheck != null){
			onFilterRadioItemCheck.onFilterRadioItemCheck((Integer)rb.getTag());
		}
	}
	
	public void setOnFilterRadioItemClickListener(
			OnFilterRadioItemCheckListener onFilterRadioItemCheck) {
		this.onFilterRadioItemCheck = onFilterRadioItemCheck;
	}

	public interface OnFilterRadioItemCheckListener {
		void onFilterRadioItemCheck(int index);
		void onFilterRadioItemClick(int position);
	}

}
