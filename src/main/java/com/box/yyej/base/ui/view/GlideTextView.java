/*
 * Text view that reads drawable resource ids for its four sides from custom XML attributes and
 * shows them as compound drawables at their intrinsic size.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.box.yyej.base.R;

public class GlideTextView extends TextView {

	public GlideTextView(Context context) {
		this(context, null);
	}

	private Drawable drawableLeft = null;
	private Drawable drawableRight = null;
	private Drawable drawableTop = null;
	private Drawable drawableBottom = null;

	public GlideTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attribute reading is skipped in the layout editor preview.
		if(!isInEditMode()) {
			// 获取布局中设置的对应属性值
			TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.GlideTextView);
			// A missing attribute yields 0, which setCompoundDrawablesWithIntrinsicBounds treats
			// as no drawable for that side.
			int leftId = attributes.getResourceId(R.styleable.GlideTextView_pic_left, 0);
			int topId = attributes.getResourceId(R.styleable.GlideTextView_pic_top, 0);
			int rightId = attributes.getResourceId(R.styleable.GlideTextView_pic_right, 0);
			int bottomId = attributes.getResourceId(R.styleable.GlideTextView_pic_bottom, 0);
			int width = attributes.getInteger(R.styleable.ImageLoaderView_pic_width, -1);
			int height = attributes.getInteger(R.styleable.ImageLoaderView_pic_height, -1);
			// The TypedArray is recycled right after its values are copied out and must not be
			// read afterwards.
			attributes.recycle();
			//XML中的四个图像资源
			this.setCompoundDrawablesWithIntrinsicBounds(leftId, topId, rightId, bottomId);
		}
	}
}
