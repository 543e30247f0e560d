/*
 * Search bar row with a city label, a divider line, an input field and a search icon. All of them
 * are inflated from item_city_serch and bound by injection. The city label shows a fixed city
 * string with a down arrow, and a tap on it only shows a toast about limited city support. The
 * input field is public so callers can read it.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.student.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solderex.library.utils.ToastUtil;
import com.solderex.library.utils.ViewTransformUtil;

public class CitySearchView extends LinearLayout implements
		android.view.View.OnClickListener {

	/**
	 * Public, unlike the other views, so code outside the class can reach the input text.
	 */
	@ViewInject(id = R.id.et_input)
	public TextView inputEt;
	@ViewInject(id = R.id.tv_city)
	private TextView cityTv;
	@MarginsInject(left = 11 * 2, right = 11 * 2, bottom = 5 * 2, top = 5 * 2)
	@ViewInject(id = R.id.line)
	private View line;
	@MarginsInject(right = 10 * 2)
	@ImgViewInject(id = R.id.iv_search, src = R.drawable.home_icon_search)
	private ImageView searchIv;

	public CitySearchView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.item_city_serch, this);

		ViewUtils.inject(this);

		setFocusable(true);
		setFocusableInTouchMode(true);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Adds 11*2 design units of horizontal padding on each side, converted by layoutWidth, and
		// no vertical padding.
		setPadding(ViewTransformUtil.layoutWidth(context, 11 * 2), 0,
				ViewTransformUtil.layoutWidth(context, 11 * 2), 0);

		// The arrow goes in the right-hand slot. setCompoundDrawables draws it at the bounds the
		// drawable already has.
		cityTv.setCompoundDrawables(null, null, ViewTransformUtil
				.getTransformDrawable(context, R.drawable.filter_arrow_down),
				null);
		cityTv.setText(R.string.home_city_hz);
		cityTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// tv_city is the only view given this listener, so no other ids reach this switch.
		switch (view.getId()) {
		case R.id.tv_city:
			ToastUtil.alert(getContext(), R.string.home_city_support_limit);
			break;
		}
	}

}
