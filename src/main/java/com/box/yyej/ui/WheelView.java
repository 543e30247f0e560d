/*
 * A vertical spinner wheel that fills itself from a string array or from an integer range. Both
 * sources use the same item layout and an item height of 82 units. Every setValue overload first
 * updates the shared position field, then builds a new adapter and moves the current item to that
 * position. When scrolling stops, the listener receives the current item.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.box.yyej.R;
import com.solderex.library.utils.ViewTransformUtil;

public class WheelView extends WheelVerticalView {

	/**
	 * The index handed to setCurrentItem each time an adapter is built; setValue calls that don't
	 * replace it leave its previous value in place.
	 */
	public int position;

	private String[] strs;
	/**
	 * 选择监听
	 * 
	 */
	private OnSelectedListener onSelectedListener;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		layoutUi();
	}

	public WheelView(Context context) {
		super(context);
		layoutUi();
	}

	private void layoutUi() {
		// 滚动停止后
		this.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(final AbstractWheel wheel) {
			}

			@Override
			public void onScrollingFinished(final AbstractWheel wheel) {
				// Fires once scrolling has finished, with the item the wheel settled on, not on
				// each intermediate step.
				if (onSelectedListener != null) {
					onSelectedListener.onSelected(getCurrentItem());
				}
			}

		});
	}

	public void reset() {
	}

	/**
	 * This overload always starts at index 0.
	 */
	public void setValue(final String[] strs) {
		this.strs = strs;
		position = 0;
		initStrsData();
	}

	public void setValue(final String[] strs, final int position) {
		this.strs = strs;

		// A null array keeps the previous position; a negative position passes this check.
		if (strs != null) {
			if (position < strs.length) {
				this.position = position;
			}
		}

		initStrsData();
	}

	public void setValue(final int minValue, final int maxValue) {
		// Resets to 0 only when the old position lies inside the new range. For the range 1..3
		// (three values), an old position of 2 becomes 0, while an old position of 5 stays 5.
		if (position < maxValue - minValue + 1) {
			position = 0;
		}
		initIntsData(minValue, maxValue, null);

	}

	public void setValue(final int minValue, final int maxValue,
			final int position) {
		// There are maxValue - minValue + 1 values, so 0..59 gives 60. A position of 60 or more is
		// ignored and the previous one is kept.
		if (position < maxValue - minValue + 1) {
			this.position = position;
		}
		initIntsData(minValue, maxValue, null);

	}

	public void setValue(final int minValue, final int maxValue,
			final int position, final String format) {
		if (position < maxValue - minValue + 1) {
			this.position = position;
		}
		// The format string is passed through to NumericWheelAdapter; the other integer overloads
		// pass null.
		initIntsData(minValue, maxValue, format);
	}

	@Override
	public void setCyclic(final boolean isCyclic) {
		super.setCyclic(isCyclic);
	}

	/**
	 * Rebuilt on every setValue call, so the adapter always reflects the latest strs.
	 */
	private void initStrsData() {
		final ArrayWheelAdapter<String> ampmAdapter = new ArrayWheelAdapter<String>(
				getContext(), strs);
		ampmAdapter.setItemResource(R.layout.wheel_text_centered_dark_back);
		ampmAdapter.setItemTextResource(R.id.text);
		ampmAdapter.setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewTransformUtil.layoutHeigt(getContext(), 82));

		setViewAdapter(ampmAdapter);
		setCurrentItem(position);
	}

	private void initIntsData(final int minValue, final int maxValue,
			final String format) {
		final NumericWheelAdapter adapter = new NumericWheelAdapter(
				getContext(), minValue, maxValue, format);
		adapter.setItemResource(R.layout.wheel_text_centered_dark_back);
		adapter.setItemTextResource(R.id.text);
		adapter.setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewTransformUtil.layoutHeigt(getContext(), 82));

		setViewAdapter(adapter);
		setCurrentItem(position);
	}

	/**
	 * 设置选择监听
	 * 
	 * @param onSelectedListener
	 */
	public void setOnSelectedListener(
			final WheelView.OnSelectedListener onSelectedListener) {
		this.onSelectedListener = onSelectedListener;
	}

	public static interface OnSelectedListener {
		void onSelected(int position);
	}

	/**
	 * Item height times the number of visible items; for example, five visible items give five
	 * item heights.
	 */
	public int getmViewHeight() {
		return ViewTransformUtil.layoutHeigt(getContext(), 82)
				* getVisibleItems();
	}

	public int getItemHeight() {
		return ViewTransformUtil.layoutHeigt(getContext(), 82);
	}


}
