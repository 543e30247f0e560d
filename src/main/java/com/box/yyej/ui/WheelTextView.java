/*
 * Shows one string from an array as this TextView's text and, when tapped, lets the user pick
 * another from a wheel dialog. A click first notifies the click listener, then passes the array,
 * position and view type to a WheelDialog builder, but only if the array is non-empty. A pick on
 * the wheel comes back through onSelected, which updates the text and forwards the index to the
 * selected listener. While the dialog is open the background is swapped for a solid color, and
 * onCancel puts back the drawable saved at click time.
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

/**
 * 将{@link WheelView}封装成{@link TextView}
 */
public class WheelTextView extends TextView implements View.OnClickListener,
		WheelView.OnSelectedListener, DialogInterface.OnCancelListener {

	// 数组
	private String[] array;
	// 位置
	private int position;
	private OnWheelTextViewClickListener clickListener;
	private OnWheelTextViewSelectedListener selectedListener;
	// 视图类型 默认为1
	private int viewType = 1;
	private Drawable background;
	private int visibleItems;

	public WheelTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
		
		// Only the viewType attribute is read; when it is absent viewType keeps its default of 1.
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.WheelTextView);
		int count = ta.length();
		for (int i = 0; i < count; i++) {
			if (R.styleable.WheelTextView_viewType == ta.getIndex(i)) {
				viewType = ta.getInt(R.styleable.WheelTextView_viewType, 1);
			}
		}
		if (ta != null) {
			ta.recycle();
		}

	}


	/**
	 * The position is stored even when it is out of range; the text is then left unchanged, yet
	 * onClick still hands that position to the dialog.
	 */
	public void setArray(String[] array,int position) {
		this.array = array;
		this.position = position;
		if (this.array != null && position >= 0
				&& position < this.array.length) {
			this.setText(array[position]);
		}
	}

	/**
	 * Behaves like the array overload, but takes its strings from a string-array resource.
	 */
	public void setArray(int arrayID,int position) {
		this.array = getResources().getStringArray(arrayID);
		this.position = position;
		if (this.array != null && position >= 0
				&& position < this.array.length) {
			this.setText(this.array[position]);
		}
	}
	
	/**
	 * onClick passes the count to the builder only when it is positive; the default of 0 leaves
	 * the builder's own count.
	 */
	public void setVisibleItems(int count){
		this.visibleItems = count;
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onWheelTextViewClick(v);
		}

		// The click listener has already run by this point, so it is notified even when there is
		// nothing to pick.
		if (array == null || array.length <= 0) {
			return;
		}
		WheelDialog.Builder builder = new WheelDialog.Builder(getContext());
		builder.setArray(array, position).setViewType(viewType).setNegativeButton(new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog,
					final int whichButton) {
				// Uses cancel() rather than dismissing, so the dialog's cancel listener, this
				// view's onCancel, runs and restores the background.
				dialog.cancel();

			}
		}).setOnSelectedListener(this);
		
		if(visibleItems > 0){
			builder.setVisibleItems(visibleItems);
		}
		
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnCancelListener(this);
		dialog.show();
		// The background is saved just before it is replaced, so onCancel can reinstate it.
		background = getBackground();
		setBackgroundColor(Color.parseColor("#fff6d3"));
	}

	@Override
	public void onSelected(int position) {
		// The index is stored before the range check, so an out-of-range index changes getPosition
		// but leaves the text as it was and does not notify the listener.
		this.position = position;
		if (array != null && position >= 0 && position < array.length) {
			this.setText(array[position]);
			if (selectedListener != null) {
				selectedListener.onWheelTextViewSelected(position);
			}
		}
	}

	public int getPosition() {
		return this.position;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Clears the solid color first, then reinstates the drawable saved in onClick.
		setBackgroundColor(Color.parseColor("#00000000"));
		setBackgroundDrawable(background);
	}

	public void setOnWheelTextViewClickListener(
			OnWheelTextViewClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setOnWheelTextViewSelectedListener(
			WheelTextView.OnWheelTextViewSelectedListener selectedListener) {
		this.selectedListener = selectedListener;
	}

	public static interface OnWheelTextViewClickListener {
		void onWheelTextViewClick(View v);
	}

	public static interface OnWheelTextViewSelectedListener {
		void onWheelTextViewSelected(int position);
	}
}
