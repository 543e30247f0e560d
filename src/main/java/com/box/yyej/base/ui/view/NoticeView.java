/*
 * Inflates a notice layout into itself and exposes its close icon, title, content and action
 * button. Callers attach click handlers and set the texts; no state is kept beyond the child
 * views.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.base.R;

/**
 * 通知视图
 */
public class NoticeView extends LinearLayout {

	private ImageView closeIv;
	private TextView titleTv, contentTv, actionTv;

	public NoticeView(@NonNull Context context) {
		this(context, null);
	}

	public NoticeView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this view as parent and attach set to true makes the returned view this
		// LinearLayout, so the lookups below search the inflated children.
		View view = LayoutInflater.from(context).inflate(R.layout.view_notice_dialog, this, true);
		closeIv = (ImageView) view.findViewById(R.id.iv_close);
		titleTv = (TextView) view.findViewById(R.id.tv_title);
		contentTv = (TextView) view.findViewById(R.id.tv_content);
		actionTv = (TextView) view.findViewById(R.id.tv_action);
	}

	public void setActionListener(View.OnClickListener listener) {
		actionTv.setOnClickListener(listener);
	}

	public void setCloseListener(View.OnClickListener listener) {
		closeIv.setOnClickListener(listener);
	}

	public void setContent(String title, String content, String button) {
		// An empty or null title hides the title row completely, while the content and button
		// texts are set as given, even when empty.
		if (!TextUtils.isEmpty(title)) {
			titleTv.setText(title);
			titleTv.setVisibility(VISIBLE);
		} else {
			titleTv.setVisibility(GONE);
		}
		contentTv.setText(content);
		actionTv.setText(button);
	}
}
