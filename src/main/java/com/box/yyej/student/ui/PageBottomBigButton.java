/*
 * A compound view that wraps one Button inside a fixed-height RelativeLayout, used as a large
 * button at the bottom of a page. Each constructor inflates item_page_bottom_big_button and
 * injects the two sized views. Text comes either from the styleable attribute or from setText, and
 * click listeners are passed on to the inner Button rather than kept on the container.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.box.yyej.student.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 自定义按钮
 **/

public class PageBottomBigButton extends RelativeLayout {

	/**
	 * The injected sizes fix the container at 124 high and the button at 660×90, in the units
	 * ViewTransformUtil-style injection applies.
	 */
	@ViewInject(id = R.id.page_botom_big_relativelayout, height = 124)
	private RelativeLayout mPageBottomBigRelativeLayout;

	@ViewInject(id = R.id.button, height = 90, width = 660)
	private Button mButton;

	public PageBottomBigButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.item_page_bottom_big_button, this);
		ViewUtils.inject(this);
	}

	/**
	 * Every constructor inflates and injects; only this one reads the text attribute.
	 */
	public PageBottomBigButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.item_page_bottom_big_button, this);
		ViewUtils.inject(this);
		
		// 属性的读取
        TypedArray a = context.obtainStyledAttributes(attrs,  
                 R.styleable.PageBottomBigButton);  
    
        // 获取属性名和值
        String text = a.getString(0);  

        mButton.setText(text);
        
        // 回收
        a.recycle();
	}

	public PageBottomBigButton(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.item_page_bottom_big_button, this);
		ViewUtils.inject(this);
	}
	
	public void setText(String text) {
		mButton.setText(text);
	}
	
	/**
	 * Clicks are bound to the inner Button only, so taps on the container outside the button do
	 * not reach the listener.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		mButton.setOnClickListener(listener);
	}
	
	public Button getButton() {
		return mButton;
	}

}
