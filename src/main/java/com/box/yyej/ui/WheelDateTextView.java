/*
 * A TextView that opens a WheelDialogTwoSelect with two cyclic wheels when tapped and shows the
 * two picked entries joined together as its text. It stores arrays, positions and an optional
 * separator format, passes them into a Builder that lives as long as the view, and serves as the
 * dialog's selection and cancel listener. reSetArray updates the text and, through the same
 * Builder, the wheels of a dialog made by an earlier click. While the dialog is open the
 * background is replaced by a highlight color, and it is put back on cancel.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.box.yyej.R;

public class WheelDateTextView extends TextView implements View.OnClickListener,
		DialogInterface.OnCancelListener, WheelDialogTwoSelect.OnSelectedListener {

	private int viewType = WheelDialog.VIEW_TYPE_STUDENT;

	/**
	 * Reused on every click, so reSetArray can reach the wheels of the last dialog made.
	 */
	final WheelDialogTwoSelect.Builder builder = new WheelDialogTwoSelect.Builder(
			getContext());
	private Drawable background;
	private String[] arrayLeft, arrayRight;
	private int positionLeft, positionRight;
	private String leftTitle, rightTitle;
	private String format;
	private OnDateSelected onDateSelected;

	public WheelDateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnClickListener(this);

		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.WheelTextView);
		int indexCount = ta.length();
		for (int i = 0; i < indexCount; ++i) {
			int index = ta.getIndex(i);

			if (R.styleable.WheelTextView_viewType == index) {
				viewType = ta.getInt(R.styleable.WheelTextView_viewType,
						WheelDialog.VIEW_TYPE_STUDENT);
			}
		}
		if (ta != null) {
			ta.recycle();
		}
	}

	// 设置选项数组
	public void setArray(String[] arrayLeft, String[] arrayRight,
			int positionLeft, int positionRight, String format) {
		this.arrayLeft = arrayLeft;
		this.arrayRight = arrayRight;
		this.positionLeft = positionLeft;
		this.positionRight = positionRight;
		this.format = format;
	}

	// 设置选项数组
	public void setArray(String[] arrayLeft, String[] arrayRight,
			int positionLeft, int positionRight) {
		this.arrayLeft = arrayLeft;
		this.arrayRight = arrayRight;
		this.positionLeft = positionLeft;
		this.positionRight = positionRight;
	}

	// 设置选项数组
	public void reSetArray(String[] arrayLeft, String[] arrayRight,
			int positionLeft, int positionRight) {
		this.arrayLeft = arrayLeft;
		this.arrayRight = arrayRight;
		this.positionLeft = positionLeft;
		this.positionRight = positionRight;
		setText(arrayLeft[positionLeft] + ":" + arrayRight[positionRight]);
		if (builder != null) {
			builder.reSetArray(arrayLeft, arrayRight, positionLeft,
					positionRight);
		}
	}

	// 设置对话框标题数组
	public void setTitle(String leftTitle, String rightTitle) {
		this.leftTitle = leftTitle;
		this.rightTitle = rightTitle;
	}

	// 设置选项数组
	public void setArray(int array, int position) {
		this.arrayLeft = getResources().getStringArray(array);
		this.positionLeft = position;
		setText(arrayLeft[position]);
	}

	@Override
	public void onClick(View v) {
		builder.setArray(arrayLeft, arrayRight, positionLeft, positionRight)
				.setViewType(viewType).setTitle(leftTitle, rightTitle)
				.setNegativeButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).setOnSelectedListener(this);
		final WheelDialogTwoSelect dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnCancelListener(this);
		dialog.show();
		// The background is saved for onCancel, and a pick alone leaves the highlight in place.
		background = getBackground();
		this.setBackgroundColor(Color.parseColor("#fff6d3"));
	}

	public int getPositionLeft() {
		return positionLeft;
	}

	public int getPositionRight() {
		return positionRight;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCancel(DialogInterface dialog) {
		this.setBackgroundColor(Color.parseColor("#00000000"));
		this.setBackgroundDrawable(background);
	}

	@Override
	public void onSelected(int positionLeft, int positionRight) {
		this.positionLeft = positionLeft;
		this.positionRight = positionRight;
		if (format == null) {
			setText(arrayLeft[positionLeft] + arrayRight[positionRight]);
		} else {
			setText(arrayLeft[positionLeft] + format
					+ arrayRight[positionRight]);
			if (onDateSelected != null) {
				onDateSelected.onDateSelected(arrayLeft[positionLeft] + format
						+ arrayRight[positionRight]);
			}
		}
	}

	public void setOnDateSelected(OnDateSelected onDateSelected) {
		this.onDateSelected = onDateSelected;
	}

	public OnDateSelected getOnDateSelected() {
		return onDateSelected;
	}

	public interface OnDateSelected {
		public void onDateSelected(String date);
	}

}
