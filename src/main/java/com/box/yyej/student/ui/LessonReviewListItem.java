/*
 * A list row that inflates item_lesson_review into itself, lets xUtils inject the annotated child
 * views, and then fills them from a LessonReview through setValue. setValue shows the sender's
 * name and avatar, the send time, the review title, and one lesson line with the lesson's title
 * and its time span. The format strings are read from resources once in the constructor and reused
 * on every bind. Tapping the reply button passes the row itself to the OnReplyListener, when one
 * has been set, so the caller can read lessonReview, lesson and sender from it.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.data.Lesson;
import com.box.yyej.data.LessonReview;
import com.box.yyej.sqlite.db.Person;
import com.box.yyej.student.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.TimeUtil;
import com.squareup.picasso.Picasso;

public class LessonReviewListItem extends RelativeLayout{
	private Context context;
	private Resources r;
	
	/**
	 * Filled once in the constructor from string resources. timeFormat is used for the send time
	 * and timeFormat1 for the lesson start.
	 */
	private String reviewFormat;
	private String reviewLessonFormat;
	private String timeFormat;
	private String timeFormat1;
	
	@ViewInject(id = R.id.rl_lesson_review)
	@PaddingInject(left = 22, bottom = 22, right = 22)
	private RelativeLayout lessonReviewRl;
	
	@ViewInject(id = R.id.iv_me_reply)
	private TextView meReplyTv;
	
	@ViewInject(id = R.id.tv_time)
	private TextView timeTv;
	
	@ViewInject(height = 60, id = R.id.iv_lesson)
	@PaddingInject(left = 16)
	private TextView lessonTv;
	
	@ViewInject(id = R.id.iv_review)
	private TextView reviewTv;
	
	@ViewInject(id = R.id.tv_name)
	@MarginsInject(top = 24)
	private TextView nameTv;
	
	@ViewInject(width = 90, height = 90, id = R.id.tv_head_icon)
	@MarginsInject(right = 20, top = 22, bottom = 30)
	private ImageView headIconTv;
	
	@ViewInject(width = 136, height = 68, id = R.id.btn_reply)
	@MarginsInject(top = 30)
	private TextView replyTv;
	
	public LessonReview lessonReview;
	public Lesson lesson;
	public Person sender;
	
	public LessonReviewListItem(Context context) {
		super(context);
		this.context = context;
		r = context.getResources();

		LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = mInflater.inflate(R.layout.item_lesson_review, this);
		// inflate with a root returns that root, so v is this row. Injection must follow inflation
		// because it looks the annotated ids up in the inflated tree, and nameTv is used on the
		// next step.
		ViewUtils.inject(v);		
		
		nameTv.getPaint().setFakeBoldText(true);
		
		reviewFormat = r.getString(R.string.text_review_format);
		reviewLessonFormat = r.getString(R.string.text_review_lesson_format);
		
		timeFormat = getResources().getString(R.string.time_format2);
		timeFormat1 = getResources().getString(R.string.time_format3);
	
	}
	
	/**
	 * A null sender is allowed: the name is cleared and the default avatar is shown. The lesson is
	 * read with no null check, so the review must carry one.
	 */
	public void setValue(LessonReview value) throws Exception {
		this.lessonReview = value;
		this.sender = lessonReview.getSender();
		this.lesson = value.getLesson();
		
		nameTv.setText(sender != null ? sender.getName() : null);
		// A remote avatar is only loaded for a non-empty URL. The default drawable serves as both
		// the placeholder and the error image.
		if (sender != null && !TextUtils.isEmpty(sender.getHeadUrl())) {
			Picasso.with(getContext()).load(sender.getHeadUrl())
					.placeholder(R.drawable.avatar_default)
					.error(R.drawable.avatar_default).into(headIconTv);
		} else {
			Picasso.with(getContext()).load(R.drawable.avatar_default).into(headIconTv);
		}
		timeTv.setText(TimeUtil.formatDate(value.getTimeSend(), timeFormat));	
		// The review title is the only argument to reviewFormat.
		reviewTv.setText(String.format(reviewFormat, lessonReview.getTitle()));
		
		// Period text is the start time in timeFormat1, then '-', then the end time as "HH:mm".
		// It fills the second argument of reviewLessonFormat.
		StringBuffer reriod = new StringBuffer(TimeUtil.formatDate(lesson.getStartTime(), timeFormat1));
		reriod.append('-');
		reriod.append(TimeUtil.formatDate(lesson.getEndTime(), "HH:mm"));
		lessonTv.setText(String.format(reviewLessonFormat, lesson.getTitle(), reriod));
	}
	
	@OnClick(R.id.btn_reply)
	private void replyOnClick(View v){
		// With no listener set, a tap does nothing.
		if(listener != null)	listener.onReplyListener(this);
	}
	
	
	private OnReplyListener listener;
	
	
	public void setOnReplyListener(OnReplyListener listener){
		this.listener = listener;
	}
	
	public interface OnReplyListener{
		public void onReplyListener(LessonReviewListItem item);
	}

}
