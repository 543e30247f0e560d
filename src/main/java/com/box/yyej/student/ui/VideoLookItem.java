/*
 * Shows one video entry in a recycler list. setValue loads the thumbnail, falling back to the
 * default avatar drawable, and fills the title, formatted length and upload time from a Media.
 * timeTransformation turns the duration into minutes and zero-padded seconds for the length text.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.data.Media;
import com.box.yyej.student.R;
import com.box.yyej.ui.SelectableRoundedImageView;
import com.box.yyej.ui.adapter.RecyclerViewAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

public class VideoLookItem extends RelativeLayout implements RecyclerViewAdapter.RecyclerViewControl<Media>{

	@ViewInject(id=R.id.tv_title)
	@MarginsInject(bottom = 20)
	private TextView titleTv;
	@MarginsInject(bottom=22, top=22, left=22, right=22)
	@ViewInject(id=R.id.tv_head_icon, width=135, height=135)
	private SelectableRoundedImageView headIconTv;
	@ViewInject(id=R.id.tv_time_length)
	private TextView timeLengthTv;
	@ViewInject(id=R.id.tv_date)
	private TextView dateTv;
	@ViewInject(id=R.id.relativelayout)
	@MarginsInject(top=18)
	private RelativeLayout relativelayout;
	/**
	 * Last Media passed to setValue.
	 */
	public Media value;

	public VideoLookItem(Context context)  {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.item_video_look, this);
		ViewUtils.inject(view);
		
	}
/**
 * Drops the fraction, then writes whole minutes, a colon and the seconds: 75.9 gives "1:15", 5
 * gives "0:05", and 3725 gives "62:05" because minutes are never split into hours.
 */
public String timeTransformation(float second) {
	int time = (int) second;
	StringBuffer stringBuffer = new StringBuffer();
	String date = String.valueOf(time / 60);
	String hours=String.valueOf(time%60);
	if ("0".equals(date)) {
	    stringBuffer.append("0:");
	}else {
	    stringBuffer.append(date+":");
	}
	// Seconds below 10 get a leading zero, so 7 prints as "07".
	if (time%60<10) {
	    stringBuffer.append("0"+hours);
	}else {
	    stringBuffer.append(hours);
	}
	return  stringBuffer.toString();
	}
	@Override
	public void setValue(Media value) {
		this.value = value;
		// FIT_XY stretches the thumbnail to fill the view without keeping its aspect ratio. A null
		// Media or an empty URL loads the default avatar directly; otherwise the URL loads with
		// that avatar as both placeholder and error image.
		headIconTv.setScaleType(ImageView.ScaleType.FIT_XY);
		(value==null||TextUtils.isEmpty(value.getUrl())
				?Picasso.with(getContext()).load(R.drawable.avatar_default)
						:Picasso.with(getContext()).load(value.getUrl())
						.placeholder(R.drawable.avatar_default)
						.error(R.drawable.avatar_default)
						).into(headIconTv);
		titleTv.setText(value.getTitle());
		String timeLength = timeTransformation(value.getDuration());
		// The minutes:seconds string is placed into the length resource's format text.
		timeLengthTv.setText(String.format(getResources().getString(R.string.text_tv_time_length), timeLength));
		dateTv.setText(value.getUploadTime());
	}
}
