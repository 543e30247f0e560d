/*
 * A single certificate row for a RecyclerAdapter list: a coloured dot, the certificate text on one
 * line and an image icon, laid out horizontally with scaled margins. The adapter fills the row
 * through setValue, which forwards to setData. setData keeps the Certificate so that onClick can
 * open PictureExplorer with its picture URL under the "data" extra.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.R;
import com.box.yyej.activity.PictureExplorer;
import com.box.yyej.sqlite.db.Certificate;
import com.box.yyej.ui.adapter.RecyclerAdapter;
import com.solderex.library.utils.ViewTransformUtil;

public class CertificateListItem extends LinearLayout implements RecyclerAdapter.ViewValueControl, View.OnClickListener {

	private Context context;

	private TextView contentTv;
	private ImageView imageView;

	private Certificate certificate;

	public CertificateListItem(Context context) {
		this(context, null);
	}

	public CertificateListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Twenty scaled units of padding above and below space the rows apart; the sides stay
		// flush, and the dot's left margin provides the indent.
		setPadding(0, ViewTransformUtil.layoutHeigt(context, 20), 0, ViewTransformUtil.layoutHeigt(context, 20));
		this.context = context;

		initUI();
	}

	/** 初始化界面 */
	private void initUI() {
		TextView dot = new TextView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = ViewTransformUtil.layoutWidth(context, 34);
		dot.setLayoutParams(params);
		dot.setTextColor(Color.parseColor("#3cbed7"));
		dot.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp28));
		dot.setText("·");
		addView(dot);

		contentTv = new TextView(context);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params1.leftMargin = ViewTransformUtil.layoutWidth(context, 10);
		params1.rightMargin = ViewTransformUtil.layoutWidth(context, 10);
		contentTv.setSingleLine(true);
		contentTv.setLayoutParams(params1);
		contentTv.setTextColor(Color.parseColor("#333333"));
		// A single line capped at 550 scaled units keeps long certificate text from widening the
		// row past the icon.
		contentTv.setMaxWidth(ViewTransformUtil.layoutWidth(context, 550));
		contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp14));
		addView(contentTv);

		imageView = new ImageView(context);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.leftMargin = ViewTransformUtil.layoutWidth(context, 10);
		imageView.setLayoutParams(params2);
		imageView.setImageDrawable(getResources().getDrawable(R.drawable.detail_icon_img));
		addView(imageView);
	}

	public void setData(Certificate certificate) {
		this.certificate = certificate;
		contentTv.setText(certificate.getContent());
	}

	@Override
	public void setValue(Object o) {
		// The adapter passes items as Object; anything other than a Certificate fails this cast.
		setData((Certificate)o);
	}

	@Override
	public void onClick(View v) {
		// The picture URL comes from the certificate stored by setData, so setData has to run
		// before a tap.
		Intent intent = new Intent(context, PictureExplorer.class);
		intent.putExtra("data", certificate.getPicUrl());
		context.startActivity(intent);
	}
}
