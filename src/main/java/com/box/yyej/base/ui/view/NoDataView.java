/*
 * Builds a vertical, centred stack of an image, a heading and a body text entirely in code, then
 * fills them from XML attributes. Anything not given in the layout keeps its default text, colour
 * or empty image.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.utils.ImageLoader;
import com.zhy.autolayout.utils.AutoUtils;

/* 此View已被废弃 */
@Deprecated
public class NoDataView extends LinearLayout {

	public NoDataView(Context context) {
		this(context, null);
	}

	public NoDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		
		// Children are added in this order, so the image sits above the title and the title above
		// the description; the top paddings are scaled by AutoUtils from 72 and 20.
		ImageLoaderView pictureIv=new ImageLoaderView(context);
		TextView titleTv=new TextView(context);
		TextView descriptionTv=new TextView(context);
		titleTv.setGravity(Gravity.CENTER);
		titleTv.setTextAppearance(getContext(), R.style.Font_Heading);
		titleTv.setPadding(0, AutoUtils.getPercentHeightSize(72), 0, 0);
		descriptionTv.setTextAppearance(getContext(), R.style.Font_Body);
		descriptionTv.setGravity(Gravity.CENTER);
		descriptionTv.setPadding(0, AutoUtils.getPercentHeightSize(20), 0, 0);
		addView(pictureIv);
		addView(titleTv);
		addView(descriptionTv);
		
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NoDataView);
		if (ta != null) {
			int resId = ta.getResourceId(R.styleable.NoDataView_src, 0);
			String title = ta.getString(R.styleable.NoDataView_title);
			String description= ta.getString(R.styleable.NoDataView_description);

			int titleColor=ta.getColor(R.styleable.NoDataView_titleColor,0);
			int descriptionColor=ta.getColor(R.styleable.NoDataView_descriptionColor,0);
			// All values are copied out before recycling, so the array is not read afterwards.
			ta.recycle();
			if(!TextUtils.isEmpty(title)){
				titleTv.setText(title);
			}
			if(!TextUtils.isEmpty(description)){
				descriptionTv.setText(description);
			}
			// Zero is treated as unset for the image resource and for both colours, so a colour
			// whose int value is 0 is never applied.
			if(resId!=0){
				ImageLoader.getInstance(getContext()).load(pictureIv,resId);
			}
			if(titleColor!=0){
				titleTv.setTextColor(titleColor);
			}
			if(descriptionColor!=0){
				descriptionTv.setTextColor(descriptionColor);
			}
		}
		
		
	}


}
