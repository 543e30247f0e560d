/*
 * A list row for a nearby teacher. The constructor inflates item_near_teacher, injects the
 * annotated views and puts an icon to the left of the location text. setValue fills the avatar,
 * name, lowest price, subjects, brief, certification and review counts, and a distance divided by
 * 1000. layoutTeacherValue then rewrites the seniority line and, if the teacher has sites,
 * replaces that distance text. At the end, the teacher's activity flags are passed to plSktv with
 * a count of 5.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.application.BoxApplication;
import com.box.base.utils.StringHelper;
import com.box.yyej.sqlite.db.ActivityFlag;
import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.sqlite.db.relation.TeacherSubject;
import com.box.yyej.student.R;
import com.box.yyej.ui.SelectableRoundedImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solderex.library.utils.ViewTransformUtil;

import java.text.MessageFormat;
import java.util.List;

public class NearTeacherListItem extends RelativeLayout {

	@ViewInject(id = R.id.nameTV)
	@MarginsInject(top=24,left=22)
	private TextView nameTV;

	@ImgViewInject(id = R.id.iv_avatar, src = 0, width = 160, height = 160)
	@MarginsInject(top=32,left=22)
	private SelectableRoundedImageView avatarIV;

	@ViewInject(id = R.id.priceTV)
	@MarginsInject(right=22)
	private TextView priceTV;

	@ViewInject(id = R.id.categoryTV)
	@MarginsInject(top=4,left=22)
	private TextView categoryTV;

	@ViewInject(id = R.id.introductionTV)
	@MarginsInject(top=4,left=22)
	private TextView introductionTV;

	@ViewInject(id = R.id.tv_evaluate)
	@MarginsInject(left=23)
	private TextView evaluateTv;

	@ViewInject(id = R.id.tv_location)
	@MarginsInject(right=25)
    private TextView locationTV;

	
	@ViewInject(id = R.id.seniorityTV)
	@MarginsInject(top=4,left=22)
	private TextView seniorityTV;
	
	@ViewInject(id = R.id.pl_sk_tv)
    private LinearLayout plSktv;
	
	@ViewInject(id = R.id.ll_location,height=80)
	private RelativeLayout layout;
	
	public NearTeacherListItem(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
	    View view = inflater.inflate(R.layout.item_near_teacher, this);
	    // inflate with a non-null root attaches the layout and returns the root, so view is this
	    // row and injection runs on its children.
	    ViewUtils.inject(view);

	    //个性化布局属性
	     locationTV.setCompoundDrawables(ViewTransformUtil.getTransformDrawable(getContext(),R.drawable.teacher_list_icon_location), null, null, null);
	}
	public void setValue(Teacher teacher) throws Exception {

        // The default avatar is shown both while the image loads and if the load fails.
        BoxApplication.getBitmapUtils().displayLoadAndErrorBitmap(avatarIV, teacher.getHeadUrl(), R.drawable.default_avatar, R.drawable.default_avatar);
		
		nameTV.setText(teacher.getName());
		priceTV.setText(StringHelper.formatStyle(Color.parseColor("#f87024"), getResources().getDimensionPixelSize(R.dimen.sp16), getResources().getString(R.string.text_style_yuan_qi), teacher.getLowestPrice()));
		// getSubjects returns an empty string for a null or empty list, so the category line is
		// blanked rather than left with old text.
		categoryTV.setText(getSubjects(teacher .teacherSubjects));
		introductionTV.setText(TextUtils.isEmpty(teacher.getBrief()) ? getResources().getString(R.string.text_default_teacher_resume) : teacher.getBrief());
		// MessageFormat puts the certification value and the reviewer count into the resource
		// pattern by argument index.
		evaluateTv.setText(MessageFormat.format(getResources().getString(R.string.text_style_how_certification_and_review), teacher.getHowCertification(), teacher.getReviewerCount()));
		// The division by 1000f passes a float to the format; a distance of 2500 becomes 2.5. The
		// two leading spaces keep the text apart from the left icon.
		locationTV.setText(String.format(
				"  "+getResources().getString(R.string.text_km), teacher.getDistance() / 1000f));
		// This runs after the fields above are set, so its writes to categoryTV and locationTV
		// replace theirs.
		layoutTeacherValue(teacher);
		ActivityFlag.showMoreView(plSktv,teacher.activityFlags,5);
	}

	private void layoutTeacherValue(Teacher teacher) {
		String resume = teacher.getBrief();
		if (TextUtils.isEmpty(resume)) {
			resume = getResources().getString(R.string.text_not_set_content);
		}
		// Only a non-empty list rewrites the category; otherwise the text from setValue stays.
		if (teacher.teacherSubjects != null
				&& !teacher.teacherSubjects.isEmpty()) {
			categoryTV.setText(getSubjects(teacher.teacherSubjects));
		}
		// teaching age over 30 is shown as a fixed text
		if(teacher.getTeachingAge()>30){
			SpannableStringBuilder ageSsb = StringHelper
					.formatStyle(Color.parseColor("#999999"),
							getResources().getString(R.string.text_teacher_list_teach_age),
							getResources().getString(R.string.text_teach_age_over_30));
			seniorityTV.setText(ageSsb);
		}else {
			// At 30 or less, the age number itself is styled in grey; an age of 12 passes 12 to
			// formatStyle.
			seniorityTV.setText(StringHelper.formatStyle(Color.parseColor("#999999"),getResources().getString(R.string.text_teacher_list_teach_age), teacher.getTeachingAge()));
		}
		// If the teacher has sites, the text from setValue is replaced by text_unit_m formatted
		// with the raw distance, for example 2500 instead of 2.5, without the leading spaces.
		if (teacher.teacherSites != null && !teacher.teacherSites.isEmpty()) {
			locationTV.setText(String.format(getResources().getString(R.string.text_unit_m), teacher.getDistance()));
		}
	}
	

	/**
	 * Joins subject names with "/" and skips entries whose subject or name is null. A separator is
	 * added only once sb holds text, so Piano, null, Violin gives "Piano/Violin". A null or empty
	 * list returns "".
	 */
	private String getSubjects(List<TeacherSubject> data) {
		String subjectName = "";
		if (null != data && !data.isEmpty()) {
			StringBuilder sb=new StringBuilder();
			Subject bean = null;
			for (TeacherSubject tsubject : data) {
				bean = tsubject.subject;
				if (bean != null && bean.getName() != null) {
					if (TextUtils.isEmpty(sb)) {
						sb.append(bean.getName());
					} else {
						sb.append("/"+bean.getName());
					}
				}
			}
			subjectName = sb.toString();
		}
		return subjectName;
	}
}
