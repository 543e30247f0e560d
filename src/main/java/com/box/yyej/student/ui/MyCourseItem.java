/*
 * A course row that inflates item_my_course into itself and lets xUtils inject its annotated
 * content, arrow, subject, detail, time and avatar views, with sizes in layout units.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.student.R;
import com.box.yyej.ui.SelectableRoundedImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MyCourseItem extends RelativeLayout{
	
	/**
	 * The content height of 160 matches the 160-by-160 avatar.
	 */
	@ViewInject(id = R.id.rl_content, height = 160)
	private RelativeLayout contentRl;
	
	@ImgViewInject(id = R.id.iv_arrow, src = R.drawable.btn_arrow_right)
	private ImageView arrowIv;
	
	@ViewInject(id = R.id.tv_subject)
	private TextView subjectTv;
	
	@ViewInject(id = R.id.tv_detail)
	private TextView detailTv;
	
	@ViewInject(id = R.id.tv_time)
	private TextView timeTv;
	
	@ViewInject(width = 160, height = 160, id = R.id.iv_avatar)
	private SelectableRoundedImageView avatarIv;
	
	public MyCourseItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.item_my_course, this);
		// Injection runs on this after inflation, so the annotated ids resolve inside the inflated
		// layout.
		ViewUtils.inject(this);
	}
	
	public void setData() {
		
	}
}
