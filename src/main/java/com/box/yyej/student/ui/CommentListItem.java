/*
 * One entry in a comment list, showing a Judgement's date, two star ratings for skill and service
 * attitude, and its remark text. The constructor inflates item_listview_comments and binds the
 * views. setComment fills them and keeps the Judgement for getComment. Both rating bars consume
 * every touch, so they can be seen but not changed.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.box.yyej.sqlite.db.Judgement;
import com.box.yyej.student.R;
import com.box.yyej.ui.CommentRatingBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnTouch;
import com.solderex.library.utils.TimeUtil;

public class CommentListItem extends LinearLayout {
	/**
	 * These margin and padding values are raw numbers, not written as doubled design units like
	 * the other sizes.
	 */
	@ViewInject(id = R.id.tr_comment)
	@MarginsInject(bottom = 30)
	private TableRow tr_comment;

	@ViewInject(id = R.id.tv_comment_date)
	@MarginsInject(top = 25, bottom = 25)
	private TextView tv_comment_date;

	@ViewInject(id = R.id.rb_major_skill)
	private CommentRatingBar rb_major_skill;

	@ViewInject(id = R.id.rb_service_attitude)
	@MarginsInject(top = 25, bottom = 25)
	private CommentRatingBar rb_service_attitude;

	@ViewInject(id = R.id.tv_comment)
	private TextView tv_comment;

	@ViewInject(id = R.id.ll_item_comment)
	@PaddingInject(left = 30)
	private LinearLayout ll_item_comment;

	/**
	 * Kept from the constructor to read the date format string in setComment.
	 */
	private Resources res;

	private Judgement comment;

	public Judgement getComment() {
		return comment;
	}

	public CommentListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.item_listview_comments, this);
		ViewUtils.inject(this);
		res = context.getResources();
	}

	/**
	 * Returning true consumes the touch, so the user cannot move this rating.
	 */
	@OnTouch(R.id.rb_major_skill)
	protected boolean majorSkillOntouch(View v, MotionEvent mv) {
		return true;
	}

	@OnTouch(R.id.rb_service_attitude)
	protected boolean serviceOnTouch(View v, MotionEvent mv) {
		return true;
	}

	public void setComment(Judgement comment) {
		this.comment = comment;
		// comment must be non-null. Its time is formatted with the pattern held in the
		// time_format2 string resource.
		String commentTime = TimeUtil.formatDate(comment.getTime(),
				res.getString(R.string.time_format2));
		tv_comment_date.setText(commentTime);
		// The ability and service scores go to the two bars unchanged.
		rb_major_skill.setRating(comment.getAbilityScore());
		rb_service_attitude.setRating(comment.getServiceScore());
		tv_comment.setText(comment.getRemark());

	}

}
