/*
 * A FrameLayout that inflates layout_no_content, sets the default empty-state image and lets
 * callers change only the message text.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.yyej.R;
import com.solderex.library.utils.ViewTransformUtil;

public class NoContentView extends FrameLayout {

	private TextView noContentTv;
	
	public NoContentView(Context context) {
		super(context);
		
		initView();
	}
	
	/**
	 * The image view is kept only as a local, so the image cannot be changed after construction.
	 * Calling this public method again inflates and attaches a second copy of the layout.
	 */
	public void initView(){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.layout_no_content, this);
		ImageView noContentIv = (ImageView) view.findViewById(R.id.iv_no_content);
		noContentTv = (TextView) view.findViewById(R.id.tv_no_content);
		noContentIv.setImageBitmap(ViewTransformUtil.getTransformBitmap(getContext(), R.drawable.zige_icon_empty));
	}
	
	public void setText(int text){
		noContentTv.setText(text);
	}
	
	public void setText(CharSequence text){
		noContentTv.setText(text);
	}
}
