/*
 * Draws one indicator dot that switches between a selected and a normal drawable when
 * setDotSelected is called. Until then the dot keeps the background the inflated layout gives it.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.box.yyej.student.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.ViewInject;

public class VideoCoverDotItem extends LinearLayout{

	private boolean dotSelected;
	@MarginsInject(left = 4, right = 4)
	@ViewInject(id = R.id.ll_dot, width = 15, height = 15)
	private LinearLayout ll_dot;
	/**
	 * Cached in the constructor so setDotSelected can load drawables without going back to the
	 * context.
	 */
	private Resources res;
	
	public VideoCoverDotItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_banner_dot, this);
		ViewUtils.inject(this);
		res = context.getResources();
	}

	/**
	 * Stores the flag, then swaps the dot's background; calling it again with the same value
	 * reloads the same drawable.
	 */
	public void setDotSelected(boolean dotSelected) {
		this.dotSelected = dotSelected;
		if (this.dotSelected) {
			ll_dot.setBackgroundDrawable(res.getDrawable(R.drawable.shape_dot_selected));
		}else {
			ll_dot.setBackgroundDrawable(res.getDrawable(R.drawable.shape_dot_normal));

		}
	}
	
	

}
