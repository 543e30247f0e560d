/*
 * Shows one cover image that Picasso loads from the URI given to setUri.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.box.yyej.student.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

public class VideoCoverItem extends LinearLayout{

	/**
	 * Records the last URI; nothing in this class reads it back.
	 */
	private String uri;
	@ViewInject(id = R.id.iv_cover)
	private ImageView coverIv;
	
	public VideoCoverItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_video_cover, this);
		ViewUtils.inject(this);
	}


	/**
	 * Stores the URI and starts an asynchronous Picasso load into the cover view; a later call
	 * takes over the same view from an earlier one.
	 */
	public void setUri(String uri) {
		this.uri = uri;
		Picasso.with(getContext()).load(uri).into(coverIv);
	}
	
	

}
