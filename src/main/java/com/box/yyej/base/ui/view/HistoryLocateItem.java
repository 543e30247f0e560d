/*
 * Row view for one saved HistoryLocation: it inflates a layout holding a name label and a delete
 * icon, shows the location's name when setValue is called, and fixes its own height to a scaled
 * value.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.db.cache.HistoryLocation;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.zhy.autolayout.utils.AutoUtils;

public class HistoryLocateItem extends RelativeLayout implements CommonRecyclerViewAdapter.RecyclerViewControl<HistoryLocation>{
	/**
	 * Public so code outside the row can attach a handler to the delete icon.
	 */
	public ImageView deleteIv;
	private TextView nameTv;
	/**
	 * The location currently shown, which getValue returns as stored.
	 */
	public HistoryLocation value;

	public HistoryLocateItem(Context context) {
		this(context, null);
	}

	public HistoryLocateItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		LayoutInflater inflate = LayoutInflater.from(context);
		View v = inflate.inflate(R.layout.item_history_locate,this);

		setBackgroundColor(Color.WHITE);

		nameTv = (TextView) v.findViewById(R.id.nameTv);
		deleteIv = (ImageView) v.findViewById(R.id.deleteIv);
	}

	@Override
	public void setValue(HistoryLocation value) {
		this.value=value;
		// value must not be null, since its name is read directly.
		nameTv.setText(value.name);
	}

	@Override
	public HistoryLocation getValue() {
		return value;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is forced to the design value 102 scaled by AutoUtils, whatever the parent
		// offers, while the width spec is passed on untouched.
		int height = AutoUtils.getPercentHeightSize(102);
		super.onMeasure(widthMeasureSpec, MeasureSpec
				.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}
}
