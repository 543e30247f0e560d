/*
 * A fixed-size popup card that shows one teacher: avatar, name, the two lesson-type tags,
 * subjects, teaching age and up to five verification badges. The constructor inflates the layout,
 * sizes the card to 420×166 through ViewTransformUtil, sets the background and only then injects
 * the annotated fields, so those fields can be used only after construction. setTeacher fills
 * every view from a Teacher, and getSubjectString shortens its subject list for the category line.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.utils.StringHelper;
import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.student.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solderex.library.utils.ViewTransformUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class OverlayTeacherItem extends RelativeLayout {
	
	@ViewInject(id=R.id.nameTV)
	private TextView nameTV;

	/**
	 * Shown only when the teacher offers training; setTeacher switches it between VISIBLE and GONE
	 * on every call.
	 */
	@MarginsInject(left=10)
	@PaddingInject(bottom=4,top=4,left=16,right=16)
	@ViewInject(id=R.id.sparringTV)//模拟教学
	private TextView sparringTV;
	
	@MarginsInject(left=10)
	@PaddingInject(bottom=4,top=4,left=16,right=16)
	@ViewInject(id=R.id.auditionTV)//模拟试听
	private TextView auditionTV;


	@MarginsInject(left=20,top=4)
	@ViewInject(id=R.id.categoryTV)
	private TextView categoryTV;
	
	@MarginsInject(top=4)
	@ViewInject(id=R.id.seniorityTV)
	private TextView seniorityTV;
	
	
	
	@MarginsInject(left=68)
	@ViewInject(id=R.id.overlayDisTV)
	private TextView overlayDisTV;
	
	@MarginsInject(left=20)
	@ViewInject(id=R.id.topLL)
	private LinearLayout topLL;
	
	@MarginsInject(left=20)
	@ViewInject(id=R.id.bottomLL)
	private LinearLayout bottomLL;
	
	/**
	 * setTeacher only ever sets the badge views to VISIBLE and never hides them, so any hidden
	 * state comes from the layout or an earlier call.
	 */
	@ImgViewInject(id=R.id.IDAuthIV,src=R.drawable.icon_rz1,width=30,height=30)
	@MarginsInject(left=6)
	private ImageView IDAuthIV;
	
	@ImgViewInject(id=R.id.teacherAuthIV,src=R.drawable.icon_rz2,width=30,height=30)
	@MarginsInject(left=6)
	private ImageView teacherAuthIV;
	
	@ImgViewInject(id=R.id.educationAuthIV,src=R.drawable.icon_rz3,width=30,height=30)
	@MarginsInject(left=6)
	private ImageView educationAuthIV;
	
	@ImgViewInject(id=R.id.rewardAuthIV,src=R.drawable.icon_rz5,width=30,height=30)
	@MarginsInject(left=6)
	private ImageView rewardAuthIV;
	
	@ImgViewInject(id=R.id.positionAuthIV,src=R.drawable.icon_rz4,width=30,height=30)
	@MarginsInject(left=6)
	private ImageView positionAuthIV;
	
	@ImgViewInject(id=R.id.avatarIV,src=R.drawable.avatar_default,width=80,height=80)
	@MarginsInject(top=20)
	private ImageView avatarIV;
	
	
	/**
	 * The last non-null Teacher passed to setTeacher; it stays null until the first such call.
	 */
	private Teacher teacher;
	
	
	public Teacher getTeacher() {
		return teacher;
	}


	/**
	 * A null teacher is only logged, and the method returns before changing any view or the stored
	 * teacher.
	 */
	public void setTeacher(Teacher teacher) {
		if(teacher==null){
			LogUtils.i(getResources().getString(R.string.null_object));
			return ;
		}
		this.teacher = teacher;

		RequestCreator picasso=null;
		// A non-empty head URL is loaded with the default avatar as placeholder and error image;
		// an empty URL loads the default drawable directly.
		if(teacher != null&&!TextUtils.isEmpty(teacher.getHeadUrl())){
			picasso=Picasso.with(getContext()).load(this.teacher.getHeadUrl()).placeholder(R.drawable.avatar_default).error(R.drawable.avatar_default);
		}else{
			picasso=Picasso.with(getContext()).load(R.drawable.avatar_default);
		}
		picasso.into(avatarIV);
		
		
		nameTV.setText(teacher.getName());
		
		sparringTV.setVisibility(teacher.hasTraining()?View.VISIBLE:View.GONE);
		auditionTV.setVisibility(teacher.hasForetaste()?View.VISIBLE:View.GONE);
		
		categoryTV.setText(
				StringHelper.formatStyle(
						getResources().getColor(android.R.color.black), 
						getResources().getString(R.string.text_style_subject_data), 
						getSubjectString(teacher.getSubjects())));

		// A teaching age above 30 shows a fixed over-30 text; 30 or less is passed as a number
		// into the text_seniority format, e.g. 12 is formatted in.
		if(teacher.getTeachingAge()>30){
			SpannableStringBuilder ssb = StringHelper.formatStyle(Color.parseColor("#000000"), getResources().getString(R.string.text_format_teach_age),getResources().getString(R.string.text_teach_age_over_30));
			seniorityTV.setText(ssb);
		}else{
			seniorityTV.setText(StringHelper.formatStyle(
					Color.parseColor("#000000"), getResources().getString(R.string.text_seniority),teacher.getTeachingAge()));
		}

		
		// Each badge is shown only when its status equals 2; any other value leaves that badge as
		// it was.
		if(teacher.getIDStatus()==2){
			IDAuthIV.setVisibility(VISIBLE);
		}
		if(teacher.getECsStatus()==2){
			educationAuthIV.setVisibility(VISIBLE);
		}
		if(teacher.getTCsStatus()==2){
			teacherAuthIV.setVisibility(VISIBLE);
		}
		if(teacher.getACsStatus()==2){
			rewardAuthIV.setVisibility(VISIBLE);
		}
		if(teacher.getPCsStatus()==2){
			positionAuthIV.setVisibility(VISIBLE);
		}
		
		
	}
	
	/**
	 * Joins at most the first two subject names with "、" and adds the text_more string when there
	 * are more than two. Traces: [A] gives "A", [A,B] gives "A、B", and [A,B,C] gives "A、B、"
	 * followed by text_more, because the separator is added whenever a later item exists. An empty
	 * list gives "". A null list throws on size().
	 */
	private String getSubjectString(ArrayList<Subject> subjects){
		StringBuffer sb=new StringBuffer();
		int size=subjects.size();
		for(int i=0;i<2;i++){
			if(i<size){
				sb.append(subjects.get(i).getName());
				if(size-1>i){
					sb.append("、");
				}
			}
		}
		
		if(size>2){
			sb.append(getResources().getString(R.string.text_more));
		}
		
		

		
		return sb.toString();
	}
	

	
	public OverlayTeacherItem(Context context) {
		super(context);
		// Inflating must come before ViewUtils.inject, because the injected ids only exist after
		// the layout is attached to this view.
		LayoutInflater.from(context).inflate(R.layout.item_teacher_overlay, this);
		LayoutParams layoutParams=new LayoutParams(ViewTransformUtil.layoutWidth(context, 420), ViewTransformUtil.layoutHeigt(context, 166));
		setLayoutParams(layoutParams);
		
		setBackgroundResource(R.drawable.find_pop_bg);//白底 阴影
		ViewUtils.inject(this);
	}
}
