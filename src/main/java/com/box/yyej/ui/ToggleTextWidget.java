/*
 * Lays out a horizontal row of radio buttons, one per string in the array, inside a RadioGroup
 * that fills this layout. The buttons share the width equally and have thin divider views between
 * neighbours. Labels come either from the three-argument constructor or from setArray, and both
 * paths build the row through init.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.solderex.library.utils.ViewTransformUtil;

/**
 * 文本切换容器
 *
 */
public class ToggleTextWidget extends RelativeLayout {

	// 文本集合
	private String[] array;

	public ToggleTextWidget(Context context) {
		super(context);
	}

	public ToggleTextWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ToggleTextWidget(Context context, AttributeSet attrs, String[] array) {
		super(context, attrs);
		this.array = array;
		// A null or empty array skips building, so the widget has no children until setArray is
		// called.
		if (array == null || array.length == 0) {
		} else {
			init();
		}
	}

	/**
	 * Runs init on every call, and init adds a new RadioGroup without removing any earlier one.
	 */
	public void setArray(String[] array) {
		this.array = array;
		init();
	}

	private void init() {
		RadioGroup radioGroup = new RadioGroup(getContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		radioGroup.setOrientation(RadioGroup.HORIZONTAL);
		radioGroup.setLayoutParams(layoutParams);
		addView(radioGroup);

		// 底部滚线
		View line = new View(getContext());
		// The width divides a 720-unit reference among the items before scaling. For example, 3
		// items give 720 / 3 = 240 units, and because integer division drops the remainder, 7
		// items give 102.
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
				ViewTransformUtil.layoutWidth(getContext(), 720 / array.length), 2);
		layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		line.setLayoutParams(layoutParams1);

		// 设了文字
		for (int i = 0; i < array.length; i++) {
			// 单选框
			RadioButton radioButton = new RadioButton(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Weight 1 on every button gives each one an equal share of the row's width.
			lp.weight = 1;
			lp.gravity = Gravity.CENTER;
			radioButton.setLayoutParams(lp);
			radioButton.setText(array[i]);
			radioButton.setTextColor(Color.parseColor("#000000"));
			radioButton.setOnClickListener(new MyOnclickListener(i));
			radioGroup.addView(radioButton, radioButton.getLayoutParams());
			// 分割线
			if (i != array.length - 1) {
				View fgx = new View(getContext());
				fgx.setBackgroundColor(Color.parseColor("#cccccc"));
				fgx.setLayoutParams(new RadioGroup.LayoutParams(1,
						RadioGroup.LayoutParams.MATCH_PARENT));
				radioGroup.addView(fgx, fgx.getLayoutParams());
			}
		}
	}

	private class MyOnclickListener implements View.OnClickListener {

		private int index;

		public MyOnclickListener(int i) {
			this.index = i;
		}

		@Override
		public void onClick(View v) {
		}
	}
}
