/*
 * A list row for a teacher review, built entirely in code. initUI adds the reviewer name, the
 * level with its icon, the date at the right edge, the review text below and a thin divider, and
 * these views position themselves against each other by view id. RecyclerAdapter calls setValue
 * with a Judgement, which fills the views. The level value indexes both the icon array and the
 * review_level_array strings.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.R;
import com.box.yyej.sqlite.db.Judgement;
import com.box.yyej.ui.adapter.RecyclerAdapter;
import com.solderex.library.utils.TimeUtil;
import com.solderex.library.utils.ViewTransformUtil;

/**
 * 老师评论列表的类目布局
 * 
 */
public class TeacherReviewItem extends RelativeLayout implements RecyclerAdapter.ViewValueControl{
	
	private TextView nameTv;
	private TextView dateTv;
	private AutoMeasureTextView reviewContentTv;
	private TextView reviewLevelTv;
	private Context context;
	/**
	 * Indexed by Judgement level: 0 is good, 1 normal and 2 bad. The labels in review_level_array
	 * have to follow the same order.
	 */
	private Drawable[] icons;
	
	public TeacherReviewItem(Context context){
		this(context,null);
	}

	public TeacherReviewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setPadding(0, ViewTransformUtil.layoutHeigt(context, 28), 0, 0);
		icons = new Drawable[]{
				this.getResources().getDrawable(R.drawable.comment_icon_good),
				this.getResources().getDrawable(R.drawable.comment_icon_normal),
				this.getResources().getDrawable(R.drawable.comment_icon_bad)
		};
		initUI();
	}
	
	private void initUI(){
		LayoutParams lp = null;
		// 评论人的名称
		nameTv = new TextView(context);
		// This id lets the level, date and content views place themselves against the name with
		// RIGHT_OF, ALIGN_TOP, ALIGN_BOTTOM and BELOW.
		nameTv.setId(R.id.tv_name);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.bottomMargin = ViewTransformUtil.layoutHeigt(context, 28);
		lp.rightMargin = ViewTransformUtil.layoutWidth(context, 34);
		lp.leftMargin = ViewTransformUtil.layoutWidth(context, 34);
		nameTv.setLayoutParams(lp);
		// getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX keeps the text size
		// from being scaled a second time.
		nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp14));
		nameTv.setTextColor(Color.parseColor("#999999"));
		this.addView(nameTv);
		
		// 评论的等级
		reviewLevelTv = new TextView(context);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.RIGHT_OF, R.id.tv_name);
		reviewLevelTv.setLayoutParams(lp);
		reviewLevelTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp14));
		reviewLevelTv.setTextColor(Color.parseColor("#999999"));
		this.addView(reviewLevelTv);
		
		// 评论的日期
		dateTv = new TextView(context);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.rightMargin = ViewTransformUtil.layoutWidth(context, 34);
		lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_name);
		// Aligning both top and bottom to the name stretches the date to the name's height. CENTER
		// gravity then centres the smaller date text vertically against the name.
		lp.addRule(RelativeLayout.ALIGN_TOP, R.id.tv_name);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		dateTv.setLayoutParams(lp);
		dateTv.setGravity(Gravity.CENTER);
		dateTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp11));
		dateTv.setTextColor(Color.parseColor("#999999"));
		this.addView(dateTv);
		
		// 评论内容
		reviewContentTv = new AutoMeasureTextView(context);
		reviewContentTv.setId(R.id.content);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.bottomMargin = ViewTransformUtil.layoutHeigt(context, 28);
		lp.rightMargin = ViewTransformUtil.layoutWidth(context, 34);
		lp.leftMargin = ViewTransformUtil.layoutWidth(context, 34);
		lp.addRule(RelativeLayout.BELOW, R.id.tv_name);
		reviewContentTv.setLayoutParams(lp);
		reviewContentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp16));
		reviewContentTv.setTextColor(Color.parseColor("#333333"));
		this.addView(reviewContentTv);
		
		// 分割线
		View view = new View(context);
		// A 1-pixel divider, not converted, placed below the review text by its content id and
		// indented 22 on the left only.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT,1);
		lp.leftMargin = ViewTransformUtil.layoutWidth(context, 22);
		lp.addRule(RelativeLayout.BELOW, R.id.content);
		view.setLayoutParams(lp);
		view.setBackgroundColor(Color.parseColor("#dddddd"));
		this.addView(view);
	}
	
	public void setData(Judgement judgement){
		if(judgement != null){
			nameTv.setText(judgement.getJudgementName());
			// getLevel() has to be a valid index into both the string array and icons, that is 0
			// to 2; any other value throws ArrayIndexOutOfBoundsException. A null judgement leaves
			// the previously shown values in place.
			reviewLevelTv.setText(getResources().getStringArray(R.array.review_level_array)[judgement.getLevel()]);
			reviewLevelTv.setCompoundDrawablesWithIntrinsicBounds(icons[judgement.getLevel()], null, null, null);
			reviewLevelTv.setCompoundDrawablePadding(ViewTransformUtil.layoutWidth(context, 12));
			dateTv.setText(TimeUtil.formatDate(judgement.getTime(),"yyyy年MM月dd日 HH:mm"));
			reviewContentTv.setText(judgement.getRemark());
		}
	}

	@Override
	public void setValue(Object value) {
		// Any value that is not a Judgement throws ClassCastException; null passes through and
		// setData ignores it.
		setData((Judgement)value);
	}
}
