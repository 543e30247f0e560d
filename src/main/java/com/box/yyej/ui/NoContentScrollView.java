/*
 * A ScrollView whose single child is the inflated layout_no_content view, showing a default
 * empty-state image and a settable message. setFillViewport(true) stretches that content to at
 * least the visible height, so a short message still fills the scroll area.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.box.yyej.R;
import com.solderex.library.utils.ViewTransformUtil;

public class NoContentScrollView extends ScrollView {

	private ImageView noContentIv;
	private TextView noContentTv;

	public NoContentScrollView(Context context) {
		super(context);
		
		layoutUi();
	}

	public NoContentScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		layoutUi();
	}

	private void layoutUi(){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout as the ScrollView's child; a ScrollView
		// accepts only one direct child, so the layout must have a single root.
		View view = inflater.inflate(R.layout.layout_no_content, this);
		noContentIv = (ImageView) view.findViewById(R.id.iv_no_content);
		noContentTv = (TextView) view.findViewById(R.id.tv_no_content);
		// Default image; setImageBitmap can replace it later.
		noContentIv.setImageBitmap(ViewTransformUtil.getTransformBitmap(getContext(), R.drawable.zige_icon_empty));
		setFillViewport(true);
	}
	
	public void setImageBitmap(Bitmap bitmap){
		noContentIv.setImageBitmap(bitmap);
	}
	public void setText(int resId){
		noContentTv.setText(resId);
	}
	public void setText(String msg){
		noContentTv.setText(msg);
	}
}
