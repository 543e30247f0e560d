/*
 * A list row for a system notice. The constructor inflates the row layout into this view.
 * RecyclerAdapter binds a Notice through setValue, which shows the title and send time and greys
 * the title once the notice is read.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.R;
import com.box.yyej.sqlite.db.Notice;
import com.box.yyej.ui.adapter.RecyclerAdapter;
import com.solderex.library.utils.TimeUtil;
import com.solderex.library.utils.ViewTransformUtil;

public class SysNoticeItem extends RelativeLayout implements RecyclerAdapter.ViewValueControl<Notice> {

	private TextView titleTv;
	private TextView timeTv;
	private ImageView arrowIv;
	private Context context;
	private Resources r;
	
	public Notice value;

	public SysNoticeItem(Context context) {
		super(context);
		this.context = context;
		this.r = context.getResources();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.item_notice_list, this);
		View rl = v.findViewById(R.id.rl_notice_list);
		// Fixes the row container at full width and a height of 134, passed through
		// ViewTransformUtil just as the arrow bitmap is below.
		ViewTransformUtil.layoutParams(rl, LayoutParams.MATCH_PARENT, 134);
		layoutUi();
	}
	
	private void layoutUi(){
		titleTv = (TextView)findViewById(R.id.tv_title);
		timeTv = (TextView)findViewById(R.id.tv_time);
		arrowIv = (ImageView)findViewById(R.id.iv_arrow);
		titleTv.getPaint().setFakeBoldText(true);
		arrowIv.setImageBitmap(ViewTransformUtil.getTransformBitmap(getContext(), R.drawable.btn_arrow));
	}

	@Override
	public void setValue(Notice value) {
		this.value = value;
		titleTv.setText(value.getTitle());
		timeTv.setText(TimeUtil.formatDate(value.getTimeSend(), getResources().getString(R.string.time_format2)));
		// Read notices use the lighter #999999 and unread ones #333333. The colour is set on each
		// bind, so the row always matches the notice it currently holds.
		titleTv.setTextColor(Color.parseColor(value.isRead() ? "#999999" : "#333333"));
	}
}
