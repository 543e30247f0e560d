/*
 * A TextView that opens a WheelCascadeDialog when tapped and shows the chosen entry as its text.
 * It stores both arrays and positions, passes them into one Builder that lives as long as the
 * view, and serves as the dialog's right-pick, left-pick and cancel listener. A left pick resets
 * positionRight to 0 and forwards the index to OnCascadeListener, whose handler can supply a new
 * right array through setRightArray. While the dialog is open the background is replaced by a
 * highlight color, and it is put back on cancel.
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

public class WheelCascadeTextView extends TextView implements View.OnClickListener,
		DialogInterface.OnCancelListener, WheelCascadeDialog.OnSelectedListener,
		WheelCascadeDialog.onLeftItemSelectedListener {

	private int viewType = WheelDialog.VIEW_TYPE_STUDENT;

	/**
	 * One Builder is reused for every click, so setRightArray reaches the right wheel of the
	 * dialog made by the latest click.
	 */
	private final WheelCascadeDialog.Builder builder = new WheelCascadeDialog.Builder(
			getContext());
	private Drawable background;
	private String[] arrayLeft, arrayRight;
	private int positionLeft, positionRight;
	private String leftTitle, rightTitle;
	private OnCascadeListener cascadeListener;

	/**
	 * Reads the viewType attribute and falls back to the student type when it is absent.
	 */
	public WheelCascadeTextView(Context context, AttributeSet attrs) {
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
	}

	// 设置选项数组
	public void setArray(String[] arrayLeft, String[] arrayRight,
			int positionLeft, int positionRight) {
		this.arrayLeft = arrayLeft;
		this.arrayRight = arrayRight;
		this.positionLeft = positionLeft;
		this.positionRight = positionRight;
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

	// 设置选项数组
	public void setRightArray(String[] array) {
		this.arrayRight = array;
		if (array[0].equals("")) {
			setText(arrayLeft[positionLeft]);
		} else {
			setText(array[0]);
		}
		if (builder != null) {
			builder.setRightArray(array);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored until both arrays are set.
		if (arrayLeft == null || arrayRight == null) {
			return;
		}
		builder.setArray(arrayLeft, arrayRight, positionLeft, positionRight)
				.setViewType(viewType)
				.setTitle(leftTitle, rightTitle)
				.setNegativeButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).setOnSelectedListener(this)
				.setOnLeftItemSelectedListener(this);
		final WheelCascadeDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnCancelListener(this);
		dialog.show();
		// The background is saved here so onCancel can restore it, and a pick alone leaves the
		// highlight in place.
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
	public void onSelected(int position) {
		positionRight = position;
		setText(arrayRight[positionRight].equals("") ? arrayLeft[positionLeft]
				: arrayRight[position]);
	}

	@Override
	public void onLeftSelected(int position) {
		// The text stays the same until a right pick or setRightArray, and positionRight is reset
		// because the right list is expected to change with the left one.
		this.positionLeft = position;
		this.positionRight = 0;
		if (cascadeListener != null) {
			cascadeListener.onCascade(position);
		}
	}

	public void setCascadeListener(OnCascadeListener cascadeListener) {
		this.cascadeListener = cascadeListener;
	}

	public OnCascadeListener getCascadeListener() {
		return cascadeListener;
	}

	public interface OnCascadeListener {
		public void onCascade(int position);
	}

}
