/*
 * Builds one row in code: a numbered circular badge on the left, a single-line address to its
 * right, a type label after the address, and an info line below the address. setTextStyle styles
 * each TextView and also adds it to this layout, so initUI both creates and attaches all four
 * views. setData fills the address from a Site and shows the type label and info line only for
 * sites whose type is not TYPE_NORMAL.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.R;
import com.box.yyej.sqlite.db.Site;
import com.solderex.library.utils.ViewTransformUtil;

public class NumberAddressItem extends RelativeLayout {

	private Context context;
	private TextView numerTv, addressTv, addressTypeTv, infoTv;
	/**
	 * Shown in the badge; only the two-argument constructor sets it, so an item inflated from XML
	 * shows 0.
	 */
	private int number;
	public NumberAddressItem(Context context,int number) {
		super(context, null);
		
		this.context = context;
		this.number = number;
		initUI();
	}

	public NumberAddressItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		initUI();
	}

	private void initUI(){
		LayoutParams numerParams = new LayoutParams(ViewTransformUtil.layoutWidth(context, 40), ViewTransformUtil.layoutHeigt(context, 40));
		numerParams.rightMargin = ViewTransformUtil.layoutWidth(context, 10);
		numerParams.addRule(ALIGN_PARENT_LEFT);
		numerTv = new TextView(context);
		// IDs are assigned so that the RIGHT_OF, BELOW and ALIGN_LEFT rules of the later views can
		// point at the badge and the address.
		numerTv.setId(R.id.number);
		numerTv.setLayoutParams(numerParams);
		numerTv.setText(String.valueOf(number));
		numerTv.setGravity(Gravity.CENTER);
		setTextStyle(numerTv, getResources().getDimensionPixelSize(R.dimen.sp14),  Color.parseColor("#ffffff"), R.drawable.shape_circle_bdc4cb);
		
		LayoutParams addressParams = new LayoutParams(
				 ViewGroup.LayoutParams.WRAP_CONTENT,
				 ViewGroup.LayoutParams.WRAP_CONTENT
				);
		addressParams.addRule(RelativeLayout.RIGHT_OF, R.id.number);
		addressParams.rightMargin = ViewTransformUtil.layoutWidth(context, 20);
		addressTv = new TextView(context);
		addressTv.setId(R.id.tv_address);
		addressTv.setLayoutParams(addressParams);
		addressTv.setSingleLine(true);
		// The width cap with end ellipsis keeps a long address on one line and leaves room for the
		// type label to its right.
		addressTv.setMaxWidth(ViewTransformUtil.layoutWidth(context, 400));
		addressTv.setEllipsize(TextUtils.TruncateAt.END);
		setTextStyle(addressTv, getResources().getDimensionPixelSize(R.dimen.sp14),  Color.parseColor("#666666"), 0);
		
		LayoutParams addressTypeParams = new LayoutParams(
				 ViewGroup.LayoutParams.WRAP_CONTENT,
				 ViewGroup.LayoutParams.WRAP_CONTENT
				);
		addressTypeParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_address);
		addressTypeParams.rightMargin = ViewTransformUtil.layoutWidth(context, 20);
		addressTypeTv = new TextView(context);
		addressTypeTv.setText(R.string.text_teach_point);
		addressTypeTv.setLayoutParams(addressTypeParams);
		addressTypeTv.setId(R.id.type);
		addressTypeTv.setPadding(ViewTransformUtil.layoutWidth(context, 10), ViewTransformUtil.layoutHeigt(context, 5), ViewTransformUtil.layoutWidth(context, 10), ViewTransformUtil.layoutHeigt(context, 5));
		setTextStyle(addressTypeTv, getResources().getDimensionPixelSize(R.dimen.sp13),  Color.parseColor("#ffffff"), R.drawable.shape_rect_33cebd_4);

		LayoutParams infoParams = new LayoutParams(
				 ViewGroup.LayoutParams.WRAP_CONTENT,
				 ViewGroup.LayoutParams.WRAP_CONTENT
				);
		// Below the address and aligned with its left edge, so the info line starts under the
		// address text rather than under the badge.
		infoParams.addRule(RelativeLayout.BELOW, R.id.tv_address);
		infoParams.topMargin = ViewTransformUtil.layoutHeigt(context, 10);
		infoParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_address);
		infoTv = new TextView(context);
		infoTv.setText(R.string.text_teach_point_info);
		infoTv.setLayoutParams(infoParams);
		setTextStyle(infoTv, getResources().getDimensionPixelSize(R.dimen.sp12),  Color.parseColor("#999999"), 0);
	}
	
	public void setData(Site site){
		addressTv.setText(site.getAddress());
		// A normal site widens the address to fill the row and hides both the label and the info
		// line. Any other type shows them but does not reset the address width.
		if(site.getType()==Site.TYPE_NORMAL){
			addressTv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
			addressTypeTv.setVisibility(View.GONE);
			infoTv.setVisibility(View.GONE);
		}else{
			addressTypeTv.setVisibility(View.VISIBLE);
			infoTv.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Hides only the info line; a later setData call for a non-normal site makes it visible again.
	 */
	public void hideInfo(){
		infoTv.setVisibility(View.GONE);
	}
	
	/**
	 * Sizes come from getDimensionPixelSize, so they are applied in pixels; a background of 0
	 * clears the background. Each call also adds the view to this layout, so it must run only once
	 * per TextView.
	 */
	private void setTextStyle(TextView textView, int textSize, int color, int backgroud){
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		textView.setTextColor(color);
		textView.setBackgroundResource(backgroud);
		addView(textView);
	}
}
