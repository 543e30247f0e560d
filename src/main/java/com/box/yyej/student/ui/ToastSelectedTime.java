/*
 * Builds a padded, partly transparent panel from the toast_selected_time layout, created from XML
 * through the two-argument constructor.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.box.yyej.student.R;
import com.lidroid.xutils.ViewUtils;
import com.solderex.library.utils.ViewTransformUtil;

public class ToastSelectedTime extends RelativeLayout{

	public ToastSelectedTime(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.toast_selected_time, this);
		ViewUtils.inject(this);
		// Alpha 0.8 makes the whole view, children included, 80% opaque.
		setAlpha(0.8f);
		setBackgroundColor(getResources().getColor(R.color.color_3cbed7));
		// Pads 20 on each side, scaled separately for the horizontal and vertical directions by
		// ViewTransformUtil.
		setPadding(ViewTransformUtil.layoutWidth(context, 20), ViewTransformUtil.layoutHeigt(context, 20), ViewTransformUtil.layoutWidth(context, 20), ViewTransformUtil.layoutHeigt(context, 20));
		
	}

}
