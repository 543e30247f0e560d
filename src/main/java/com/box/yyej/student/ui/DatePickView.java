/*
 * An empty RelativeLayout that only forwards the inflation constructor and adds no children or
 * behaviour.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 自定义日期选择器
 */
public class DatePickView extends RelativeLayout{
	
	public DatePickView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
}
