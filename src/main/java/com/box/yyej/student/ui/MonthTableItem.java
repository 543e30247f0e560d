/*
 * A lesson row that the RecyclerView adapter binds through setValue after the constructor has
 * inflated item_month_table and injected its annotated views. setValue shows a finish tag for one
 * status, the target's avatar and name, a title built from the subject and lesson number, the
 * weekday with the start and end times, a progress count and an optional address, and it decides
 * whether the sign panel shows. The sign button passes the currently bound lesson to
 * OnSignClickListener. hideSignButton collapses the panel with an animation.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.utils.ViewAnimationUtil;
import com.box.yyej.data.RichLesson;
import com.box.yyej.student.R;
import com.box.yyej.ui.SelectableRoundedImageView;
import com.box.yyej.ui.adapter.RecyclerViewAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solderex.library.utils.TimeUtil;
import com.solderex.library.utils.ViewTransformUtil;
import com.squareup.picasso.Picasso;

import java.text.MessageFormat;
import java.util.Date;

public class MonthTableItem extends RelativeLayout implements RecyclerViewAdapter.RecyclerViewControl<RichLesson>{

	public RichLesson value;
	@MarginsInject(left = 20, right = 10)
	@ViewInject(id = R.id.tv_subject_title)
	private TextView titleTv;

	@MarginsInject(left = 20, right = 10)
	@ViewInject(id = R.id.tv_date_detail)
	private TextView dateDetailTv;

	@ViewInject(id = R.id.tv_subject)
	private TextView subjectTv;

	@ViewInject(id = R.id.tv_subject_number)
	private TextView numberTv;

	@MarginsInject(right = 10)
	@ViewInject(id = R.id.tv_subject_address)
	private TextView addressTv;

	@ImgViewInject(src = R.drawable.btn_arrow, id = R.id.iv_arrow)
	@PaddingInject(right = 34)
	private ImageView arrowIv;

	@ViewInject(id = R.id.iv_tag)
	private ImageView statusIv;

	@ImgViewInject(src = R.drawable.course_btn_chat, id = R.id.iv_msg)
	@PaddingInject(right = 5)
	private ImageView ivMsg;

	@MarginsInject(left = 20)
	@ViewInject(width = 158, id = R.id.tv_name)
	@PaddingInject(left = 5)
	private TextView nameTv;

	@MarginsInject(left = 10, right = 10)
	@ViewInject(height = 90, id = R.id.ll_sign)
	private LinearLayout signLl;

	@MarginsInject(left = 22, right = 22)
	@ViewInject(width = 158, id = R.id.tv_sign)
	private TextView signTv;

	@MarginsInject(right = 60)
	@ViewInject(height = 68, id = R.id.bt_sign)
	private TextView signBT; // 点按钮

	@ViewInject(height = 208, id = R.id.rl_content)
	private RelativeLayout contentRL;

	/**
	 * Captured when the row is built, so the "today" checks in setValue use the construction time,
	 * not the bind time.
	 */
	private Date currDate = new Date();

	@MarginsInject(left = 20, right = 20)
	@ViewInject(width = 158, height = 158, id = R.id.iv_avatar)
	private SelectableRoundedImageView avatarIV;
	
	public MonthTableItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = mInflater.inflate(R.layout.item_month_table, this);
		ViewUtils.inject(v, this);

		this.setBackgroundColor(Color.parseColor("#ffffff"));
		// AbsListView layout params give the row full width and a wrapped height.
		this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		signBT.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					// value is read at click time, so the lesson passed is the one from the latest
					// setValue.
					listener.onSignClickListener(value);
				}
			}
		});
		signBT.setBackgroundResource(R.drawable.selector_common_blue_button_6);
		nameTv.setBackgroundResource(R.drawable.shape_bottom_corner_6_b0000000);

		signTv.setText(R.string.text_unconfirm_take_course);
		signBT.setText(R.string.text_confirm_take_course);
	}

	public MonthTableItem(Context context) {
		this(context, null);
	}

	@Override
	public void setValue(RichLesson value) {
		this.value = value;

		// Status 3 gets the finish icon. Any other status clears the tag, so a recycled row does
		// not keep an old icon.
		if (value.getStatus() == 3) {
			statusIv.setImageResource(R.drawable.course_right_top_icon_finish);
		} else {
			statusIv.setImageBitmap(null);
		}

		if (value.getStatus() == 0 && TimeUtil.daysBetween(currDate, value.getStartTime()) <= 0) {
			signLl.setVisibility(VISIBLE);
		} else {
			signLl.setVisibility(GONE);
		}

		avatarIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// getTarget() is used without a null check, so every bound lesson must have a target.
		Picasso.with(getContext()).load(value.getTarget().getHeadUrl())
		.placeholder(R.drawable.default_avatar_teacher).into(avatarIV);
		nameTv.setText(value.getTarget().getName());

		String startDate = TimeUtil.getTime(value.getStartTime());
		String endDate = TimeUtil.getTime(value.getEndTime());

		titleTv.setText(MessageFormat.format(getResources().getString(R.string.message_format_lesson_title),
				value.getSubject().getName(), value.getNumber()));
		subjectTv.setText(value.getSubject().getName());
		// The week array is indexed with getWeekNum minus 1, so a week number of 1 maps to index
		// 0. Characters 8–9 and 10–11 of the getTime string are joined as hours and minutes; for
		// example, "0930" at those positions gives "09:30".
		dateDetailTv.setText(String.format(getResources().getString(R.string.format_detail_time),
				getResources().getStringArray(R.array.week_array_long)[TimeUtil.getWeekNum(value.getStartTime()) - 1],
				startDate.substring(8, 10) + ":" + startDate.substring(10, 12),
				endDate.substring(8, 10) + ":" + endDate.substring(10, 12)));
		// For lesson 3 of 10 this shows "3/10".
		numberTv.setText(value.getNumber() + "/" + value.getLessonCount());
		// Address is optional. When it is null, the address text and icon are cleared.
		if (value.getAddress() != null) {
			addressTv.setText(value.getAddress().getAddress());
			addressTv.setCompoundDrawables(ViewTransformUtil.getTransformDrawable(getContext(), R.drawable.teacher_list_icon_location), null,
					null, null);
		} else {
			addressTv.setText(null);
			addressTv.setCompoundDrawables(null, null, null, null);
		}

		// This check runs last and sets the visibility in both branches, so it decides what shows.
		// The start time is compared with midnight of currDate, which comes from formatting the
		// date to yyyy-MM-dd and parsing it back. With status 2, a lesson that started yesterday
		// shows the panel, but one that starts at 09:00 today falls after midnight and is hidden.
		if (value.getStartTime().getTime() <= TimeUtil
				.parseDate(TimeUtil.formatDate(currDate, "yyyy-MM-dd"), "yyyy-MM-dd").getTime()
				&& value.getStatus() == 2) {
			signLl.setVisibility(VISIBLE);
		} else {
			signLl.setVisibility(GONE);
		}

	}

	public void hideSignButton() {
		// The collapse animation only runs if the panel is visible, so calling this on a hidden
		// panel does nothing.
		if (signLl.getVisibility() == View.VISIBLE) {
			ViewAnimationUtil.collapse(signLl);
		}
	}

	public interface OnSignClickListener {
		public void onSignClickListener(RichLesson value);
	}

	public OnSignClickListener getListener() {
		return listener;
	}

	public void setListener(OnSignClickListener listener) {
		this.listener = listener;
	}

	private OnSignClickListener listener;
}
