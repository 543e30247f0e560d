/*
 * A list row for either a teacher or a student, chosen once in the constructor by viewType, which
 * inflates the matching ViewStub inside item_find and binds its views. setValue shows the avatar,
 * falling back to avatar_default, and the name for both types. It then calls the teacher or
 * student layout method, casting person to Teacher or Student, so the object passed must match the
 * viewType. Teacher rows toggle sparring and audition badges and show subjects, seniority and a
 * site distance. Student rows show subject views and an address distance.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.application.BoxApplication;
import com.box.base.utils.StringHelper;
import com.box.base.utils.ViewShowUtil;
import com.box.yyej.sqlite.db.Person;
import com.box.yyej.sqlite.db.Student;
import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.student.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonListItem extends RelativeLayout {

	/**
	 * Values accepted as viewType by the constructor and compared again in setValue.
	 */
	public static final int person_type_teacher = 0;
	public static final int person_type_student = 1;

	@ViewInject(id = R.id.nameTV)
	@MarginsInject(left = 22)
	private TextView nameTV;

	@ImgViewInject(id = R.id.iv_avatar, src = 0, width = 160, height = 160)
	@MarginsInject(top = 22, left = 22, bottom = 22)
	private ImageView avatarIV;

	@ViewInject(id = R.id.sparringTV)
	@PaddingInject(left = 4, right = 4, top = 4, bottom = 4)
	private TextView sparringTV;

	@ViewInject(id = R.id.auditionTV)
	@PaddingInject(left = 4, right = 4, top = 4, bottom = 4)
	private TextView auditionTV;

	@ViewInject(id = R.id.categoryTV)
	@MarginsInject(top = 4, left = 22)
	private TextView categoryTV;

	@ViewInject(id = R.id.introductionTV)
	@MarginsInject(top = 4, left = 22)
	private TextView introductionTV;

	@ViewInject(id = R.id.tv_evaluate)
	@MarginsInject(left = 23)
	private TextView evaluateTv;

	@ViewInject(id = R.id.tv_location)
	@MarginsInject(left = 15)
	private TextView locationTV;

	@ViewInject(id = R.id.seniorityTV)
	@MarginsInject(top = 4, left = 22)
	private TextView seniorityTV;

	@ViewInject(id = R.id.honor_ll)
	private LinearLayout honorLl;

	@ViewInject(id = R.id.ll_location, height = 80)
	private LinearLayout layout;

	@ImgViewInject(id = R.id.iv_location, src = R.drawable.teacher_list_icon_location)
	@MarginsInject(left = 290)
	private ImageView locationIV;
	private ViewStub vs;
	public int viewType;

	public Person person;

	LinearLayout subjectsLl;

	public PersonListItem(Context context, int viewType) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.item_find, this);
		setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
		this.viewType = viewType;
		// Only the teacher branch runs ViewUtils.inject, so the annotated fields are filled only
		// for teachers. The student branch looks up nameTV, avatarIV and subjectsLl itself. Any other
		// viewType inflates neither stub.
		switch (viewType) {
		case person_type_student:
			// inflate replaces the stub with its layout, so the ids looked up next resolve only
			// after this call.
			vs = (ViewStub) findViewById(R.id.vs_find_student);
			vs.inflate();
			nameTV = (TextView) findViewById(R.id.nameTV);
			avatarIV = (ImageView) findViewById(R.id.iv_avatar);
			subjectsLl = (LinearLayout) findViewById(R.id.ll_subjects);
			break;
		case person_type_teacher:

			vs = (ViewStub) findViewById(R.id.vs_find_teacher);
			vs.inflate();
			ViewUtils.inject(this);
			break;
		default:
			break;
		}

	}

	public void setValue(Person person) throws Exception {
		this.person = person;
		// A null or empty URL skips the loader and sets the default image directly.
		if (!TextUtils.isEmpty(person.getHeadUrl())) {
			BoxApplication.getBitmapUtils().displayLoadAndErrorBitmap(avatarIV, person.getHeadUrl(),
					R.drawable.avatar_default, R.drawable.avatar_default);
		} else {
			avatarIV.setImageResource(R.drawable.avatar_default);
		}
		nameTV.setText(person.getName());

		// For any other viewType, only the avatar and name are filled.
		if (viewType == person_type_student) {
			layoutStudentValue((Student) person);
		} else if (viewType == person_type_teacher) {
			layoutTeacherValue((Teacher) person);
		}

	}

	/**
	 * Joins names with "、" and stops once the text is longer than 14 characters, so the result can
	 * exceed 14 by the last name added. With three 8-character names, the text reaches 8, then
	 * 8+1+8=17, the loop stops, and the third name is left out. The list and its entries must be
	 * non-null; an empty list returns "".
	 */
	public static String getSubjectString(ArrayList<Subject> subjects) {
		String subjectStr = "";
		for (Subject subject : subjects) {
			if (TextUtils.isEmpty(subjectStr)) {
				subjectStr = subject.getName();
			} else {
				subjectStr += "、" + subject.getName();
			}
			if (subjectStr.length() > 14) {
				break;
			}
		}
		return subjectStr;
	}

	private void layoutTeacherValue(Teacher teacher) {
		// Keeps only the first child of honorLl and removes any children after it.
		honorLl.removeViewsInLayout(1, honorLl.getChildCount() - 1);
		// GONE takes a badge out of the layout, so the space it used collapses when the teacher
		// lacks that offer.
		sparringTV.setVisibility(teacher.hasTraining() ? View.VISIBLE : View.GONE);
		auditionTV.setVisibility(teacher.hasForetaste() ? View.VISIBLE : View.GONE);
		String resume = teacher.getBrief();
		if (TextUtils.isEmpty(resume)) {
			resume = getResources().getString(R.string.text_not_set_content);
		}
		// With no subjects, categoryTV is not touched and keeps whatever text it held before.
		if (teacher.getSubjects() != null && !teacher.getSubjects().isEmpty()) {
			categoryTV.setText(getSubjects(teacher.getSubjects()));
		}
		// teaching age over 30 is shown as a fixed text
		if (teacher.getTeachingAge() > 30) {
			SpannableStringBuilder ageSsb = StringHelper.formatStyle(Color.parseColor("#999999"),
					getResources().getString(R.string.text_teacher_list_teach_age),
					getResources().getString(R.string.text_teach_age_over_30));
			seniorityTV.setText(ageSsb);
		} else {
			seniorityTV.setText(StringHelper.formatStyle(Color.parseColor("#999999"),
					getResources().getString(R.string.text_teacher_list_teach_age), teacher.getTeachingAge()));
		}
		// With no sites, locationTV is not written here and keeps its earlier text.
		if (teacher.teacherSites != null && !teacher.teacherSites.isEmpty()) {
			locationTV.setText(
					String.format(getResources().getString(R.string.text_unit_m), teacher.getDistance()));
		}

	}

	private void layoutStudentValue(Student student) {
		// Old subject views are cleared first. New ones are added only when studyNotice is set and
		// the subject list is non-empty, with 2 passed as the count to showMoreSubjectView.
		subjectsLl.removeAllViews();
		if (student.studyNotice != null && student.getSubjects() != null && !student.getSubjects().isEmpty()) {
			ViewShowUtil.showMoreSubjectView(subjectsLl, student.getSubjects(), 2);
		}

		// The distance text depends on whether an address exists, not on the distance value.
		if (student.address != null) {
			locationTV
					.setText(String.format(getResources().getString(R.string.text_unit_m), student.getDistance()));
		}

	}

	private void addImageView(LinearLayout view, int resId) {
		ImageView img = new ImageView(getContext());
		img.setImageBitmap(ViewTransformUtil.getTransformBitmap(getContext(), resId));
		img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		img.setPadding(ViewTransformUtil.layoutWidth(getContext(), 6), 0, 0, 0);
		view.addView(img);
	}

	/**
	 * Uses the same rules as NearTeacherListItem.getSubjects, but reads Subject entries directly:
	 * names joined by "/", null entries or names skipped, and "" returned for a null or empty
	 * list.
	 */
	private String getSubjects(List<Subject> data) {
		String subjectName = "";
		if (null != data && !data.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (Subject bean : data) {
				if (bean != null && bean.getName() != null) {
					if (TextUtils.isEmpty(sb)) {
						sb.append(bean.getName());
					} else {
						sb.append("/" + bean.getName());
					}
				}
			}
			subjectName = sb.toString();
		}
		return subjectName;
	}
}
