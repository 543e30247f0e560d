/*
 * A timeline row built from the item_target_tree layout. The constructor inflates the layout on a
 * light grey background. initUI then looks up the child views and replaces their layout parameters
 * with sizes and margins converted through ViewTransformUtil. The date column, a vertical line
 * with a dot, a content block and a right-hand arrow sit side by side, and the content block holds
 * an avatar and a name. The date and name show fixed text, and no method here fills the row with
 * data from outside.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.R;
import com.solderex.library.utils.ViewTransformUtil;

public class TargetTreeItem extends RelativeLayout {
	
	private TextView dateTv;
	private View lineDot;
	private View dot;
	private ImageView ivArrow;
	private RelativeLayout contentRL;
	private ImageView avatarIv;
	private TextView nameTv;
	private ImageView msgIv;
	private TextView numberTv;
	private TextView addressTv;
	private TextView subjectTitleTv;
	private TextView detailDateTv;
	private TextView subjectTv;

	/**
	 * This is the only constructor, so the view is created with an AttributeSet, as happens when
	 * it is inflated from XML.
	 */
	public TargetTreeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.item_target_tree, this);
		v.setBackgroundColor(Color.parseColor("#f0f0f0"));
		initUI(v);
	}

	private void initUI(View v) {
		dateTv = (TextView)v.findViewById(R.id.tv_date);
		dateTv.setPadding(ViewTransformUtil.layoutWidth(getContext(), 16),
				ViewTransformUtil.layoutHeigt(getContext(), 100),
				ViewTransformUtil.layoutWidth(getContext(), 10),
				ViewTransformUtil.layoutHeigt(getContext(), 110));
		dateTv.setText("06/07");
		
		lineDot = v.findViewById(R.id.line_dot);
		LayoutParams lp = new RelativeLayout.LayoutParams(ViewTransformUtil.layoutWidth(getContext(), 2),
				LayoutParams.MATCH_PARENT);
		// The line is 2 wide at left margin 89, and the dot is 22 wide at left margin 79. In these
		// input units both centres fall at 90, so the dot sits centred on the line.
		lp.leftMargin = ViewTransformUtil.layoutWidth(getContext(), 89);
		lineDot.setLayoutParams(lp);
		
		dot = v.findViewById(R.id.dot);
		lp = new RelativeLayout.LayoutParams(ViewTransformUtil.layoutWidth(getContext(), 22),
				ViewTransformUtil.layoutHeigt(getContext(), 22));
		lp.leftMargin = ViewTransformUtil.layoutWidth(getContext(), 79);
		dot.setLayoutParams(lp);
		
		ivArrow = (ImageView)v.findViewById(R.id.iv_arrow);
		ivArrow.setImageDrawable(ViewTransformUtil.getTransformDrawable(getContext(), R.drawable.btn_arrow));
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_RIGHT);
		lp.rightMargin = ViewTransformUtil.layoutWidth(getContext(), 34);
		lp.topMargin = ViewTransformUtil.layoutHeigt(getContext(), 82);
		ivArrow.setLayoutParams(lp);
		
		contentRL = (RelativeLayout)v.findViewById(R.id.rl_content);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// RIGHT_OF the dot and LEFT_OF the arrow make the content block fill the space between
		// them. RelativeLayout rules only take effect when those views are siblings of the content
		// block.
		lp.addRule(RelativeLayout.RIGHT_OF,R.id.dot);
		lp.addRule(RelativeLayout.LEFT_OF,R.id.iv_arrow);
		lp.leftMargin = ViewTransformUtil.layoutWidth(getContext(), 10);
		lp.rightMargin = ViewTransformUtil.layoutWidth(getContext(), 22);
		contentRL.setLayoutParams(lp);
		
		avatarIv = (ImageView)v.findViewById(R.id.iv_avatar);
		// The avatar is 160 by 160 with a margin of 22 on every side, so it takes up a 204 by 204
		// area inside the content block.
		lp = new RelativeLayout.LayoutParams(ViewTransformUtil.layoutWidth(getContext(), 160),
				ViewTransformUtil.layoutHeigt(getContext(), 160));
		lp.topMargin = ViewTransformUtil.layoutHeigt(getContext(), 22);
		lp.bottomMargin = ViewTransformUtil.layoutHeigt(getContext(), 22);
		lp.leftMargin = ViewTransformUtil.layoutWidth(getContext(), 22);
		lp.rightMargin = ViewTransformUtil.layoutWidth(getContext(), 22);
		avatarIv.setLayoutParams(lp);
		
		nameTv = (TextView)v.findViewById(R.id.tv_name);
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ViewTransformUtil.layoutWidth(getContext(), 160));
		nameTv.setPadding(ViewTransformUtil.layoutWidth(getContext(), 5),
				ViewTransformUtil.layoutHeigt(getContext(), 5),
				ViewTransformUtil.layoutWidth(getContext(), 5),
				ViewTransformUtil.layoutHeigt(getContext(), 5));
		// Aligning bottoms keeps the name text level with the avatar's lower edge; its padding of
		// 5 on each side is converted the same way as the margins.
		lp.addRule(ALIGN_BOTTOM, R.id.iv_avatar);
		nameTv.setLayoutParams(lp);
		nameTv.setText("张三");
		
		
	}
}
