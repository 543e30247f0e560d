/*
 * A titled section that lists certificates: the constructor reads a title from XML and stacks a
 * title bar, a RecyclerView and a hidden empty-state message vertically. setCertificate shows
 * either the list, backed by a fresh RecyclerAdapter of CertificateListItem rows, or the message
 * when there is nothing to show. A tapped row reaches onItemClick, which opens the certificate's
 * picture in PictureExplorer or shows a toast saying why it cannot.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.R;
import com.box.yyej.activity.PictureExplorer;
import com.box.yyej.sqlite.db.Certificate;
import com.box.yyej.ui.adapter.RecyclerAdapter;
import com.box.yyej.ui.recycler.FullyLinearLayoutManager;
import com.solderex.library.utils.ToastUtil;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.ArrayList;

public class CertificateView extends LinearLayout implements RecyclerAdapter.OnItemClickListener {

	private Context context;

	private String title;
	private TextView titleTv;
	private TextView noContentTv;
	private RecyclerView recyclerView;
	private RecyclerAdapter<CertificateListItem, Certificate> adapter;

	public CertificateView(Context context) {
		this(context, null);
	}

	public CertificateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);

		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CertificateView);
		// The title is read before the TypedArray is recycled and before initUI puts it into
		// titleTv.
		title = ta.getString(R.styleable.CertificateView_title);
		ta.recycle();

		initUI();
	}

	/** 初始化界面 */
	private void initUI() {
		titleTv = new TextView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewTransformUtil.layoutHeigt(context, 70));
		titleTv.setLayoutParams(params);
		titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp16));
		titleTv.setTextColor(Color.parseColor("#666666"));
		titleTv.setGravity(Gravity.CENTER_VERTICAL);
		titleTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rect_top_bottom_f5f5f5));
		titleTv.setText(title);
		titleTv.setPadding(ViewTransformUtil.layoutWidth(context, 34), 0, 0, 0);
		addView(titleTv);

		recyclerView = new RecyclerView(context);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		recyclerView.setLayoutParams(params1);
		recyclerView.setLayoutManager(new FullyLinearLayoutManager(context));
		recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
		addView(recyclerView);

		noContentTv = new TextView(context);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		noContentTv.setLayoutParams(params2);
		noContentTv.setPadding(ViewTransformUtil.layoutWidth(context, 34), ViewTransformUtil.layoutHeigt(context, 28), ViewTransformUtil.layoutWidth(context, 34),
				ViewTransformUtil.layoutHeigt(context, 28));
		// Stays hidden until setCertificate receives a null or empty list.
		noContentTv.setVisibility(View.GONE);
		noContentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp14));
		noContentTv.setTextColor(Color.parseColor("#333333"));
		noContentTv.setText(getResources().getString(R.string.text_no_certificte_right));
		addView(noContentTv);
	}

	public void setCertificate(ArrayList<Certificate> certificates) {
		// Null and empty lists are treated alike: the message replaces the list.
		if (certificates == null || certificates.isEmpty()) {
			noContentTv.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		} else {
			noContentTv.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
			// A new adapter is built on every call and the click listener is attached to it again;
			// instantingGenerics supplies a new CertificateListItem for each row the adapter
			// creates.
			adapter = new RecyclerAdapter<CertificateListItem, Certificate>(context, certificates) {
				@Override
				public CertificateListItem instantingGenerics() {
					return new CertificateListItem(context);
				}
			};
			recyclerView.setAdapter(adapter);
			adapter.setOnItemClickListener(this);
		}
	}

	@Override
	public void onItemClick(Object obj) {
		Certificate c = (Certificate)obj;
		// Only status 1 can open the picture: any other status shows the not-passed toast, and
		// status 1 with a picture that is not open shows the not-published toast.
		if (c.getStatus() == 1) {
			if (c.isPicOpen()) {
				Intent intent = new Intent(context, PictureExplorer.class);
				intent.putExtra("data", c.getPicUrl());
				context.startActivity(intent);
			} else {
				ToastUtil.alert(context, R.string.toast_certificate_no_publish);
			}
		} else {
			ToastUtil.alert(context, R.string.toast_certificate_unpass);
		}
	}
}
