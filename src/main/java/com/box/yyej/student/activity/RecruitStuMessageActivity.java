/*
 * Shows one teacher's courses so a student can sign up for one of them. On creation it requests
 * the teacher's course list, and processMessage routes each task result by its message code to the
 * matching response method. A loaded course fills the level and service-type choice items, the
 * teaching method, the lesson count, the remark and a total price, and taps on those items update
 * the chosen level, service type and prices. A week strip with previous and next arrows requests
 * the teacher's teaching dates for the shown Sunday-to-Saturday range and fills a time grid. The
 * sign-up button submits a copy of the current course that carries only the chosen level and
 * service type.
 */
package com.box.yyej.student.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.box.common.util.TimeUtil;
import com.box.common.util.ToastUtil;
import com.box.common.util.ViewTransformUtil;
import com.box.yyej.data.Course;
import com.box.yyej.data.Direction;
import com.box.yyej.data.LessonType;
import com.box.yyej.data.ServiceType;
import com.box.yyej.data.Student;
import com.box.yyej.data.SubjectLevel;
import com.box.yyej.data.TeachingDate;
import com.box.yyej.data.TeachingDateSection;
import com.box.yyej.student.R;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.student.task.GettingTeacherCourseListTask;
import com.box.yyej.student.task.GettingTeachingDateListTask;
import com.box.yyej.student.task.SubmittingCourseOrderTask;
import com.box.yyej.student.ui.ArrangeTimeItem;
import com.box.yyej.student.ui.ItemSubject;
import com.box.yyej.student.ui.TeaLevelItem;
import com.box.yyej.student.ui.ToastSelectedTime;
import com.box.yyej.student.ui.adapter.ArrangeTimeGvAdapter;
import com.box.yyej.student.ui.adapter.TeachAddressAdapter;
import com.box.yyej.student.ui.adapter.WeekGvAdapter;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Listens to three sources: course tabs from itemSubjects, clicks on the level and service-type
 * items built at runtime, and the time grid's item callback.
 */
public class RecruitStuMessageActivity extends BaseLayoutActivity implements
		ItemSubject.OnCourseSelectedListener, View.OnClickListener, ArrangeTimeItem.OnTimeItemListener {

	/**
	 * 排版所用到的内容
	 */
	@ViewInject(id = R.id.tv_lesson_length)
	@MarginsInject(left = 30, top = 20)
	private TextView lessonLengthTv;

	@MarginsInject(left = 30, top = 20, bottom = 20)
	@ViewInject(id = R.id.tv_teach_method)
	private TextView teachMethodTv;

	@PaddingInject(bottom = 10, left = 20, right = 20, top = 10)
	@MarginsInject(bottom = 17)
	@ViewInject(id = R.id.sv_course_content)
	private ScrollView sv_course_content;

	@MarginsInject(bottom = 10, left = 20, right = 20)
	@ViewInject(id = R.id.bt_sing_up, height = 90)
	private Button bt_sing_up;

	@MarginsInject(left = 34, right = 34)
	@ViewInject(id = R.id.dash_line1)
	private View dash_line1;

	@MarginsInject(top = 40)
	@ViewInject(id = R.id.tv_total_price)
	private TextView tv_total_price;

	@PaddingInject(left = 60)
	@ViewInject(id = R.id.rl_total_price)
	private RelativeLayout rl_total_price;

	@MarginsInject(top = 18)
	@ViewInject(id = R.id.ll_course_unit_price, width = 608, height = 56, background = R.drawable.detail_price_bg)
	private LinearLayout ll_course_unit_price;

	@MarginsInject(right = 28)
	@ImgViewInject(id = R.id.iv_price_icon, src = R.drawable.detail_price_icon, height = 86, width = 86)
	private ImageView iv_price_icon;

	@MarginsInject(top = 30)
	@PaddingInject(left = 34, right = 15)
	@ViewInject(id = R.id.rl_course_length, height = 48)
	private RelativeLayout rl_course_length;

	@MarginsInject(left = 30)
	@ViewInject(id = R.id.tv_course_length)
	private TextView tv_course_length;

	@MarginsInject(left = 34, top = 42)
	@ViewInject(id = R.id.txt_level, width = 130)
	private TextView txt_level;

	@MarginsInject(left = 34, top = 20)
	@ViewInject(id = R.id.txt_lesson_length, width = 130)
	private TextView txt_lesson_length;

	@MarginsInject(left = 34, top = 42)
	@ViewInject(id = R.id.txt_address, width = 130)
	private TextView txt_teach_address;

	@MarginsInject(left = 34, top = 20, bottom = 20)
	@ViewInject(id = R.id.txt_teach_method, width = 130)
	private TextView txt_teach_method;

	@ViewInject(id = R.id.txt_course_length, width = 130)
	private TextView courseLengthTxt;

	@ViewInject(id = R.id.txt_course, width = 110)
	private TextView txt_course;

	@MarginsInject(right = 22, top = 15)
	@ViewInject(id = R.id.txt_free_time)
	private TextView txt_free_time;

	@PaddingInject(left = 20)
	@ViewInject(id = R.id.txt_free_try, width = 146, height = 46)
	private TextView txt_free_try;

	@MarginsInject(left = 30, right = 34)
	@ViewInject(id = R.id.tv_remark)
	private TextView tv_remark;

	@PaddingInject(left = 34, right = 15)
	@MarginsInject(top = 30)
	@ViewInject(id = R.id.rl_remark)
	private RelativeLayout rl_remark;

	@ViewInject(id = R.id.txt_remark, width = 130)
	private TextView txtRemark;

	@ViewInject(id = R.id.tv_forenoon, width = 77, height = 68)
	private TextView tv_forenoon;

	@ViewInject(id = R.id.tv_afternoon, width = 77, height = 68)
	private TextView tv_afternoon;

	@ViewInject(id = R.id.tv_night, width = 77, height = 68)
	private TextView tv_night;

	@ViewInject(id = R.id.tv_none, width = 77, height = 74)
	private TextView tv_none;

	@MarginsInject(left = 34, right = 34, top = 10)
	@ViewInject(id = R.id.dashed_line)
	private View dashed_line;

	@ViewInject(id = R.id.gv_week)
	private GridView gv_week;

	@ViewInject(id = R.id.gv_arrange_time, height = 208)
	private GridView gv_arrange_time;

	@MarginsInject(bottom = 32, top = 32)
	@ViewInject(id = R.id.tv_week)
	private TextView tv_week;

	@MarginsInject(bottom = 20, left = 20, right = 20, top = 20)
	@ViewInject(id = R.id.rl_course_content)
	private RelativeLayout rl_course_content;

	@ViewInject(id = R.id.tv_price_detail)
	private TextView tv_price_detail;

	@ViewInject(height = 24, width = 24, id = R.id.blue_block)
	@MarginsInject(right = 8)
	private TextView blue_block;

	@ViewInject(id = R.id.line_divider, width = 1, height = 60)
	private View line_divider;

	/**
	 * Unit price boxes: the course box always shows the chosen level's price, while the visit box
	 * is shown only when a type-1 service type is in effect.
	 */
	@ViewInject(background = R.drawable.detail_price_bg, height = 56, width = 608, id = R.id.ll_visit_unit_price)
	@MarginsInject(top = 18)
	private LinearLayout visitUnitLl;

	@ViewInject(id = R.id.tv_visit_unit_price)
	private TextView visitPriceTv;

	@ViewInject(id = R.id.tv_course_unit_price)
	private TextView coursePriceTv;

	/**
	 * Course tabs; picking a tab calls back onCourseSelectedListener with that course.
	 */
	@ViewInject(id = R.id.subjects)
	private ItemSubject itemSubjects;

	// 没有课程信息
	@ViewInject(id = R.id.rl_no_course)
	private RelativeLayout noCourseRl;
	/**
	 * Only one of noCourseRl and hasCourseRl is meant to be visible, and initCourseMsg and
	 * showWithData switch the two together.
	 */
	@ViewInject(id = R.id.rl_has_course)
	private RelativeLayout hasCourseRl;

	@ImgViewInject(id = R.id.iv_no_course, src = R.drawable.bg_smile)
	private ImageView noCourseIv;

	@MarginsInject(top = 25)
	@ViewInject(id = R.id.rl_level)
	private RelativeLayout levelRl;

	@MarginsInject(top = 25)
	@ViewInject(id = R.id.rl_address)
	private RelativeLayout addressRl;

	@ViewInject(id = R.id.rl_teach_address)
	private RelativeLayout teachAddressRl;

	@MarginsInject(top = 27)
	@ViewInject(id = R.id.line1, height = 1)
	private View line1;

	@MarginsInject(top = 34)
	@ViewInject(id = R.id.line2, height = 1)
	private View line2;

	@MarginsInject(top = 30)
	@ViewInject(id = R.id.line3, height = 1)
	private View line3;

	@ViewInject(id = R.id.rl_course, height = 80)
	private RelativeLayout rl_course;

	@ImgViewInject(height = 36, width = 36, src = R.drawable.cal_btn_prev, id = R.id.iv_last_week)
	private ImageView iv_last_week;

	@ImgViewInject(height = 36, width = 36, src = R.drawable.cal_btn_next, id = R.id.iv_next_week)
	private ImageView iv_next_week;

	private WeekGvAdapter weekAdapter;
	private ArrangeTimeGvAdapter arrangeAdapter;
	private TeachAddressAdapter teachAddAdapter;
	private int currDayOfWeek;// 当前日期为今天是本周的第几天
	private int currDay;// 今天是几
	private int currMonth;
	private int currYear;
	private int endDay;// 结束日期
	private int startMonth;
	private int endMonth;
	/**
	 * Week entries as "weekday,dayOfMonth,month" strings with a zero-based month; getWeekList
	 * clears and refills this same list instance, and each new WeekGvAdapter receives it.
	 */
	private List<String> dateList;
	/**
	 * Both calendars are assigned currCalendar itself, not a copy, so every set on them moves
	 * currCalendar too; week arithmetic therefore restarts from the saved currYear, currMonth,
	 * currDay and currDayOfWeek ints.
	 */
	private Calendar calWeek;
	private Calendar calThisWeek;
	private String weekDate;
	/**
	 * This is static, so the week offset is shared by every instance of this screen; onCreate
	 * resets it. Each step is seven days from the week captured in onCreate.
	 */
	private static int jumpWeek = 0;
	/**
	 * Time cell that is currently highlighted; drawableTemp holds its background from before the
	 * highlight so it can be restored.
	 */
	private View vewFlag;
	/**
	 * Last tag applied by setLevelSelected; it is reset to 0 when courses load or a course tab is
	 * picked.
	 */
	private int position = 0;
	private Calendar currCalendar = Calendar.getInstance();
	private List<TeachingDate> teachDateList;
	private Course singUpCourse;
	private List<SubjectLevel> subjectLevelData = new ArrayList<SubjectLevel>();
	private List<ServiceType> serviceTypeData = new ArrayList<ServiceType>();
	// 当前所选课程的级别
	private SubjectLevel subjectlevel = new SubjectLevel();
	private ServiceType serviceType = new ServiceType();
	private int lessonCount = 0;
	private String teacherId;
	private String courseId;
	/**
	 * Per-lesson surcharge for the visit service type; it stays 0 unless a type-1 service type is
	 * chosen or is the only one offered.
	 */
	private float visitPrice = 0;
	private float lessonPrice;
	private List<SubjectLevel> subLevelList = new ArrayList<SubjectLevel>();
	private List<ServiceType> serviceTypes = new ArrayList<ServiceType>();
	private ToastSelectedTime mToast = null;

	/**
	 * Choice items keyed by their index; level items carry click tags 0..3 and service-type items
	 * carry index plus 4.
	 */
	private SparseArray<TeaLevelItem> levelsp = new SparseArray<TeaLevelItem>();
	private SparseArray<TeaLevelItem> addressSp = new SparseArray<TeaLevelItem>();

	/**
	 * Course currently shown; it is set from the loaded list or from a tab pick, and it is copied
	 * on sign-up.
	 */
	private Course course;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resets the shared week offset so a new screen opens on the current week.
		jumpWeek = 0;

		setBackClassAndBundle(MainActivity.class, null);
		titlebar.setBackBtnState(true);
		titlebar.setTitle(R.string.text_sign);
		teacherId = getIntent().getStringExtra("teacherId");
		courseId = getIntent().getStringExtra("courseId");
		// Today's fields are saved once as ints because currCalendar itself is moved around later.
		currDayOfWeek = currCalendar.get(Calendar.DAY_OF_WEEK);
		currDay = currCalendar.get(Calendar.DATE);
		currMonth = currCalendar.get(Calendar.MONTH);
		currYear = currCalendar.get(Calendar.YEAR);
		dateList = new ArrayList<String>();
		// The result returns through processMessage with code 21, and the page layout is inflated
		// only then.
		GettingTeacherCourseListTask courseListTask = new GettingTeacherCourseListTask(
				handler, teacherId, this);
		courseListTask.execute();
	}

	@OnClick(R.id.iv_last_week)
	protected void lastWeekOnclick(View v) {
		getLastWeek();
	}

	@OnClick(R.id.iv_next_week)
	protected void nextWeekOnClick(View v) {
		getNextWeek();
	}

	@OnClick(R.id.bt_sing_up)
	protected void onSingUpClick(View view) {
		// Cleared first so that each submission carries exactly one level and one service type.
		subjectLevelData.clear();
		serviceTypeData.clear();
		// When checkPermission(2, ...) fails, nothing further happens; the name check and the
		// course check run only when it passes.
		if (UserManager.getInstance().checkPermission(2,
				this)) {// 先判断是否能报名
			Student student = UserManager.getInstance().getUser();
			if (student == null || TextUtils.isEmpty(student.getName())) {
				ToastUtil.alert(this, R.string.toast_perfect_name);
			} else {
				if (course == null) {
					ToastUtil.alert(this, getResources().getString(R.string.toast_no_course));
				} else {
					// The order is a copy of the shown course whose level and service lists are
					// replaced by the single chosen entries; the casts hold because both lists are
					// created as ArrayList. The task reports back with code 22.
					singUpCourse = new Course(course);
					subjectLevelData.add(subjectlevel);
					serviceTypeData.add(serviceType);
					singUpCourse.setSubjectLevels((ArrayList<SubjectLevel>) subjectLevelData);
					singUpCourse.setServiceTypes((ArrayList<ServiceType>) serviceTypeData);
					SubmittingCourseOrderTask orderTask = new SubmittingCourseOrderTask(
							handler, singUpCourse, this);
					orderTask.execute();
				}
			}
		}
	}

	/**
	 * Sets the week label and requests teaching dates for the current week. With Sunday as day 1,
	 * today being Wednesday the 10th gives DAY_OF_WEEK 4 and a start of 10 + 1 - 4 = 7, the
	 * Sunday; the end is day 7 + 6 = 13, the Saturday. A lenient Calendar rolls days below 1 or
	 * past the month end into the adjoining month, so the month is read back after each set.
	 */
	private void initHeadDate() {
		// 上面的时间
		calThisWeek = currCalendar;
		calThisWeek.set(currCalendar.get(Calendar.YEAR), currMonth, currDay + 1
				- currDayOfWeek);
		Date startDate = calThisWeek.getTime();
		int sDay = calThisWeek.get(Calendar.DAY_OF_MONTH);

		startMonth = calThisWeek.get(Calendar.MONTH);
		calThisWeek.set(currCalendar.get(Calendar.YEAR), startMonth, sDay + 6);
		Date endDate = calThisWeek.getTime();
		GettingTeachingDateListTask teachTask = new GettingTeachingDateListTask(
				handler, teacherId, startDate, endDate, this);
		teachTask.execute();
		// Calendar months are zero-based, so the label adds one.
		endDay = calThisWeek.get(Calendar.DAY_OF_MONTH);
		endMonth = calThisWeek.get(Calendar.MONTH);
		tv_week.setText(String.format(getResources().getString(R.string.text_week),
				startMonth + 1, sDay, endMonth + 1, endDay));
	}

	/**
	 * 初始化周里的日期
	 */
	private void initGvWeek() {
		gv_week.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Rebuilds this week's Sunday from the saved ints, because initHeadDate leaves the shared
		// calendar on Saturday.
		calThisWeek = currCalendar;
		calThisWeek.set(currYear, currMonth, currDay + 1 - currDayOfWeek);// 将Calendar改变为本周第一天
		dateList = getWeekList(calThisWeek);
		weekAdapter = new WeekGvAdapter(this, dateList);
		gv_week.setAdapter(weekAdapter);
	}

	/**
	 * Renders one course. The order matters: initGvLevel sets lessonPrice from the first level and
	 * initGvTeachAddress may set visitPrice, and both run before the total is computed below. The
	 * total is (lessonPrice + visitPrice) times lessonCount, so 100 and 20 over 10 lessons gives
	 * 1200.
	 */
	private void initCourseMsg(Course course) {
		// Reset so that values from a previously shown course never carry over into this one.
		visitPrice = 0;
		lessonPrice = 0;
		lessonCount = 0;

		if (course == null) {
			noCourseRl.setVisibility(View.VISIBLE);
			hasCourseRl.setVisibility(View.GONE);
		} else {
			noCourseRl.setVisibility(View.GONE);
			hasCourseRl.setVisibility(View.VISIBLE);
			initGvLevel(course);
			initGvTeachAddress(course);
			initGvTeachMethod(course);

			lessonCount = course.getLessonCount();
			tv_course_length.setText(String.format(
					getResources().getString(R.string.text_lesson_format), lessonCount));
			if (course.hasForetaste())
				txt_free_try.setVisibility(View.VISIBLE);
			else
				txt_free_try.setVisibility(View.GONE);

			tv_total_price
					.setText(String.format(getResources().getString(R.string.text_price_format),
							lessonPrice * lessonCount + visitPrice * lessonCount));
			tv_price_detail.setText(String.format(
					getResources().getString(R.string.text_price_detail), lessonPrice,
					lessonCount, visitPrice, lessonCount));

			tv_remark
					.setText(course.getRemark() == null ? getResources().getString(
							R.string.text_no_remark) : course.getRemark());
			// Only the first direction counts: a non-null name with a type other than -1 or 0
			// relabels the sign-up button with that name; otherwise the label keeps its current
			// text.
			if (course.getDirections() != null && !course.getDirections().isEmpty()) {
				Direction direction = course.getDirections().get(0);
				if (direction != null && direction.getName() != null
						&& direction.getType() != -1 && direction.getType() != 0) {
					bt_sing_up.setText(MessageFormat.format(getResources().getString(R.string.format_direction_sign),
							direction.getName()));
				}
			}
		}
	}

	/**
	 * 初始化级别选择
	 */
	private void initGvLevel(Course course) {
		// Requires at least one level, because get(0) throws on an empty list; the first level is
		// the default selection and price.
		subLevelList.clear();
		subLevelList.addAll(course.getSubjectLevels());
		lessonPrice = subLevelList.get(0).getPrice();
		coursePriceTv.setText(String.valueOf(lessonPrice));
		TeaLevelItem item;
		int left = 0;
		int top = 0;
		levelRl.removeAllViews();
		// Items sit on a two-by-two grid in scaled layout units: index 0 keeps the default
		// placement at the origin, 1 goes to left 200, 2 to top 60, and 3 to left 200 and top 60.
		// Only these four indexes get explicit positions.
		for (int i = 0; i < subLevelList.size(); i++) {
			LayoutParams lp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			item = new TeaLevelItem(RecruitStuMessageActivity.this, null);
			item.setLevel(subLevelList.get(i).getLevel());
			item.setPosition(i);
			// The tag is the index 0..3, which onClick passes to setLevelSelected so that it takes
			// the level branch.
			item.setTag(Integer.valueOf(i));
			item.setOnClickListener(this);
			levelsp.put(i, item);
			levelRl.addView(item);
			if (i == 0) {
				subjectlevel = subLevelList.get(0);
				left = 200;
			}
			if (i == 1) {
				lp.leftMargin = ViewTransformUtil.layoutWidth(
						RecruitStuMessageActivity.this, left);
				item.setLayoutParams(lp);
				top = 60;
				left = 0;
			}
			if (i == 2) {
				// left is 0 at this point, so no scaling is applied.
				lp.leftMargin = left;
				lp.topMargin = ViewTransformUtil.layoutHeigt(
						RecruitStuMessageActivity.this, top);
				item.setLayoutParams(lp);
				left = 200;
			}
			if (i == 3) {
				lp.leftMargin = ViewTransformUtil.layoutWidth(
						RecruitStuMessageActivity.this, left);
				lp.topMargin = ViewTransformUtil.layoutHeigt(RecruitStuMessageActivity.this, top);
				item.setLayoutParams(lp);
			}
		}
	}

	private void initGvTeachMethod(Course course) {
		// Only the first lesson type is shown; when it has no name, type 0 maps to the one-to-one
		// text and any other type to the one-to-two text. With no lesson types the method label
		// keeps its previous text, while the lesson length is always set.
		if (course.getLessonTypes() != null && !course.getLessonTypes().isEmpty()) {
			LessonType lessonTptr = course.getLessonTypes().get(0);
			if (lessonTptr != null) {
				if (course.getLessonTypes().get(0).getName() == null) {
					if (course.getLessonTypes().get(0).getType() == 0) {
						teachMethodTv.setText(R.string.text_one_to_one);
					} else {
						teachMethodTv.setText(R.string.text_one_to_two);
					}
				} else {
					teachMethodTv.setText(course.getLessonTypes().get(0).getName());
				}
			}
		}
		lessonLengthTv.setText(MessageFormat.format(getResources().getString(R.string.text_style_lesson_length),
				course.getLessonDuration()
		));
	}

	/**
	 * 初始化上课地点
	 */
	private void initGvTeachAddress(Course course) {
		serviceTypes.clear();
		// Hidden first, and shown again only when exactly one service type is offered and its type
		// is 1; that type's price then becomes visitPrice right away.
		visitUnitLl.setVisibility(View.GONE);
		serviceTypes.addAll(course.getServiceTypes());
		TeaLevelItem item;
		int left = 0;
		int top = 0;
		addressRl.removeAllViews();
		for (int i = 0; i < serviceTypes.size(); i++) {
			LayoutParams lp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			item = new TeaLevelItem(RecruitStuMessageActivity.this, null);
			if (serviceTypes.size() == 1 && serviceTypes.get(i).getType() == 1) {
				visitUnitLl.setVisibility(View.VISIBLE);
				visitPrice = serviceTypes.get(0).getPrice();
				visitPriceTv.setText(visitPrice + "");
			}
			// Tags start at 4 so that setLevelSelected can tell service-type clicks from level
			// clicks (tags 0..3); the two branches differ only in the item level code, 3 for type
			// 0 and 4 otherwise.
			if (serviceTypes.get(i).getType() == 0) {
				item.setLevel(3);
				item.setTag(Integer.valueOf(i + 4));
			} else {
				item.setLevel(4);
				item.setTag(Integer.valueOf(i + 4));
			}
			item.setPosition(i);
			item.setOnClickListener(this);
			addressSp.put(i, item);
			addressRl.addView(item);
			// The first service type becomes the default choice; the item layout follows the same
			// two-by-two grid as the levels.
			if (i == 0) {
				left = 200;
				serviceType = serviceTypes.get(0);
			}
			if (i == 1) {
				lp.leftMargin = ViewTransformUtil.layoutWidth(
						RecruitStuMessageActivity.this, left);
				item.setLayoutParams(lp);
				top = 60;
				left = 0;
			}
			if (i == 2) {
				lp.leftMargin = left;
				lp.topMargin = ViewTransformUtil.layoutHeigt(
						RecruitStuMessageActivity.this, top);
				item.setLayoutParams(lp);
				left = 200;
			}
			if (i == 3) {
				lp.leftMargin = ViewTransformUtil.layoutWidth(
						RecruitStuMessageActivity.this, left);
				lp.topMargin = ViewTransformUtil.layoutHeigt(
						RecruitStuMessageActivity.this, top);
				item.setLayoutParams(lp);
			}
		}
	}

	/**
	 * 得到一周数据
	 */
	private List<String> getWeekList(Calendar cal) {
		// Fills the shared dateList with seven consecutive days that start at cal's current date,
		// and leaves cal on the seventh day, which the week-jump methods use as the end of the
		// range. A Sunday the 7th of March yields the entry "<weekday>,7,2", and setTopDate relies
		// on this comma layout.
		dateList.clear();
		for (int i = 0; i < 7; i++) {
			int sDay = cal.get(Calendar.DAY_OF_MONTH);
			// The first pass keeps the start day, and each later pass adds one day, with lenient
			// rollover across month and year ends.
			cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					sDay + (i == 0 ? 0 : 1));
			int dayofMonth = cal.get(Calendar.DAY_OF_MONTH);
			// The weekday name is read from the week_array resource at index
			// TimeUtil.getWeekNum(...) minus one.
			weekDate = getResources().getStringArray(R.array.week_array)[TimeUtil.getWeekNum(new Date(
					cal.getTimeInMillis())) - 1]
					+ ","
					+ dayofMonth
					+ "," + cal.get(Calendar.MONTH);
			dateList.add(weekDate);
		}
		return dateList;
	}

	/**
	 * 得到上周信息
	 */
	private void getLastWeek() {
		// jumpWeek counts weeks away from the current one, so the start is always recomputed from
		// the saved ints: with Sunday the 7th and jumpWeek -1 the day becomes 7 - 7 = 0, which the
		// lenient Calendar rolls to the last day of the previous month.
		jumpWeek--;
		calWeek = currCalendar;
		calWeek.set(currYear, currMonth, currDay + 1 - currDayOfWeek
				+ jumpWeek * 7);// 将Calendar改变为上一周的第一天
		// startDate is taken before getWeekList moves calWeek six days ahead, so calWeek.getTime()
		// afterwards is the Saturday and the request spans the whole week; the result returns with
		// code 39.
		Date startDate = calWeek.getTime();
		dateList = getWeekList(calWeek);// 获得上一周的日期集合
		GettingTeachingDateListTask teachTask = new GettingTeachingDateListTask(
				handler, teacherId, startDate, calWeek.getTime(), this);
		teachTask.execute();
		weekAdapter = new WeekGvAdapter(this, dateList);
		setTopDate(dateList);// 展示上一周的起止时间
		gv_week.setAdapter(weekAdapter);
		weekAdapter.notifyDataSetChanged();
	}

	/**
	 * 得到下周信息
	 */
	private void getNextWeek() {
		// Works like getLastWeek but one week forward: with Sunday the 7th and jumpWeek 1 the
		// start is day 14.
		jumpWeek++;
		calWeek = currCalendar;
		calWeek.set(currYear, currMonth, currDay + 1 - currDayOfWeek
				+ jumpWeek * 7);
		Date startDate = calWeek.getTime();
		dateList = getWeekList(calWeek);
		GettingTeachingDateListTask teachTask = new GettingTeachingDateListTask(
				handler, teacherId, startDate, calWeek.getTime(), this);
		teachTask.execute();
		weekAdapter = new WeekGvAdapter(this, dateList);
		// 展示下一周的起止时间
		setTopDate(dateList);
		gv_week.setAdapter(weekAdapter);
		weekAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置头部的日期
	 */
	private void setTopDate(List<String> dateList) {
		// Reads the day and the zero-based month from fields 1 and 2 of the first and last
		// entries. These locals shadow the startMonth and endMonth fields, which keep the values
		// initHeadDate set.
		int startDay = Integer.parseInt(dateList.get(0).split(",")[1]);
		int startMonth = Integer.parseInt(dateList.get(0).split(",")[2]);
		int endDay = Integer.parseInt(dateList.get(dateList.size() - 1)
				.split(",")[1]);
		int endMonth = Integer.parseInt(dateList.get(dateList.size() - 1)
				.split(",")[2]);
		tv_week.setText(String.format(
				getResources().getString(R.string.text_week), startMonth + 1, startDay,
				endMonth + 1, endDay));
	}

	/**
	 * 弹出Toast指定加入了哪一天
	 */
	private Toast toastStart;

	/**
	 * Creates the custom toast view and the Toast once and reuses both; each call re-applies
	 * horizontal centering, a vertical offset of minus 100 scaled units, a long duration and the
	 * view before showing it.
	 */
	private void showArragedTime() {
		if (mToast == null) {
			mToast = new ToastSelectedTime(this, null);
		}
		if (toastStart == null) {
			toastStart = new Toast(this);
		}
		toastStart.setGravity(Gravity.CENTER_HORIZONTAL, 0,
				-ViewTransformUtil.layoutHeigt(this, 100));
		toastStart.setDuration(Toast.LENGTH_LONG);
		toastStart.setView(mToast);
		toastStart.show();
	}

	/**
	 * Handles code 21. On success with data it inflates the page, wires the course tabs, sets up
	 * the week strip and then chooses a course: the one whose ID equals courseId (the last one if
	 * several match), otherwise the first. The local position tells itemSubjects which tab to
	 * mark, while the field of the same name is only reset.
	 */
	private void responseGetCourseList(int status, List<Course> data, String msg) {
		position = 0;
		if (status == 0) {//请求成功
			if (data == null || data.isEmpty()) {
				inflateNoContextLayout(R.string.text_no_content);
			} else {
				inflateLayout(0, 0, R.layout.page_recruit_msg);
				itemSubjects.setCourseSelectedListener(this);
				initHeadDate();
				initGvWeek();
				int position = 0;
				if (courseId != null) {
					boolean flag = true;
					for (int i = 0; i < data.size(); i++) {
						if (data.get(i).getID().equals(courseId)) {
							course = data.get(i);
							position = i;
							flag = false;//有课程
						}
					}
					if (flag) {//没有课程传过来
						course = data.get(0);
					}
				} else {
					course = data.get(0);
				}
				itemSubjects.setCourses(data, position);
				initCourseMsg(course);
			}
		} else {
			// Failure shows the error layout with the task's remark or a default network message,
			// then hides the course content, the course tabs and the sign-up button.
			inflateNetErrorLayout(msg == null ? getResources().getString(
					R.string.toast_network_error) : msg);
			showWithData(false);
		}
	}

	private void showWithData(boolean hasData) {
		noCourseRl.setVisibility(hasData ? View.GONE : View.VISIBLE);
		hasCourseRl.setVisibility(hasData ? View.VISIBLE : View.GONE);
		bt_sing_up.setVisibility(hasData ? View.VISIBLE : View.GONE);
		rl_course.setVisibility(hasData ? View.VISIBLE : View.GONE);
	}

	/**
	 * Handles code 39. A failed request and an empty result both produce seven placeholder days
	 * with morning, afternoon and evening all marked unavailable, so the grid still shows a full,
	 * blocked-out week; otherwise the received days are shown as delivered. The grid listener is
	 * attached in every case.
	 */
	private void responseGetTeachDate(int status, List<TeachingDate> data) {
		if (status != 0) {
			teachDateList = new ArrayList<TeachingDate>();
			TeachingDate teachingDate = null;
			TeachingDateSection afternoon = null;
			TeachingDateSection forenoon = null;
			TeachingDateSection night = null;
			for (int i = 0; i < 7; i++) {
				teachingDate = new TeachingDate();
				afternoon = new TeachingDateSection();
				forenoon = new TeachingDateSection();
				night = new TeachingDateSection();
				afternoon.setAvailability(false);
				night.setAvailability(false);
				forenoon.setAvailability(false);
				teachingDate.setAfternoon(afternoon);
				teachingDate.setMorning(forenoon);
				teachingDate.setEvening(night);
				teachDateList.add(teachingDate);
			}
			arrangeAdapter = new ArrangeTimeGvAdapter(this, teachDateList);
			gv_arrange_time.setAdapter(arrangeAdapter);
		} else {
			if (data == null || data.isEmpty()) {
				teachDateList = new ArrayList<TeachingDate>();
				TeachingDate teachingDate = null;
				TeachingDateSection afternoon = null;
				TeachingDateSection forenoon = null;
				TeachingDateSection night = null;
				for (int i = 0; i < 7; i++) {
					teachingDate = new TeachingDate();
					afternoon = new TeachingDateSection();
					forenoon = new TeachingDateSection();
					night = new TeachingDateSection();
					afternoon.setAvailability(false);
					night.setAvailability(false);
					forenoon.setAvailability(false);
					teachingDate.setAfternoon(afternoon);
					teachingDate.setMorning(forenoon);
					teachingDate.setEvening(night);
					teachDateList.add(teachingDate);
				}
				arrangeAdapter = new ArrangeTimeGvAdapter(this, teachDateList);
				gv_arrange_time.setAdapter(arrangeAdapter);
			} else {
				arrangeAdapter = new ArrangeTimeGvAdapter(this, data);
				gv_arrange_time.setAdapter(arrangeAdapter);
			}
		}
		arrangeAdapter.setOnTimeItemListener(this);
	}

	@Override
	public void processMessage(Message msg) {
		super.processMessage(msg);
		if (msg != null) {
			int what = msg.what;
			Bundle data = msg.getData();
			if (data != null) {
				// Every result carries a status, where 0 means success, and an optional remark in
				// the message bundle; the what code selects the handler.
				int status = data.getInt("status");
				String remark = data.getString("remark");
				switch (what) {
				case 21:
					List<Course> temp = (List<Course>) data.getSerializable("data");
					responseGetCourseList(status, temp, remark);
					break;
				case 22:
					// Sign-up result: success shows the remark or a default text, returns
					// RESULT_OK and closes the screen, while failure only shows the message and
					// keeps the screen open.
					if (status == 0) {
						if (remark != null) {
							ToastUtil.alert(this, remark);
						} else {
							ToastUtil.alert(this, getResources().getString(
									R.string.text_singup_success));
						}
						setResult(Activity.RESULT_OK);
						finishAct();
					} else {
						if (remark != null) {
							ToastUtil.alert(this, remark);
						} else {
							ToastUtil.alert(this, getResources().getString(
									R.string.text_singup_failed));
						}
					}
					break;
				case 39:
					// The received list is stored before the response method runs, and that method
					// replaces it with placeholders if the request failed or came back empty.
					teachDateList = (List<TeachingDate>) data.get("data");
					responseGetTeachDate(status, teachDateList);
					break;
				// Any other code only shows its remark.
				default:
					ToastUtil.alert(this, remark);
					break;
				}
			}
		}
	}

	@Override
	public void refreshUi() {
	}

	@Override
	public void onCourseSelectedListener(Course course) {
		// Switching course re-renders everything through initCourseMsg, which resets the prices
		// and defaults the selection to the first level and the first service type.
		this.course = course;
		position = 0;
		initCourseMsg(course);
	}

	/**
	 * Applies a tap by its tag: a tag of 4 or more picks the service type at index tag minus 4,
	 * and a lower tag picks the level at that index; both totals are then recomputed. For example,
	 * tag 5 selects the second service type, and if its type is 1 with price 20, then with
	 * lessonPrice 100 and 10 lessons the total becomes 1200.
	 */
	private void setLevelSelected(int position) {
		if (position >= 4) {
			int temp = 0;
			for (int i = 0; i < addressSp.size(); i++) {
				if (i + 4 == position) {
					addressSp.get(i).setSelected(true);
					temp = i;
					serviceType = serviceTypes.get(temp);
				} else {
					addressSp.get(i).setSelected(false);
				}
			}
			// temp stays 0 when no item matches the tag, so the first service type's type and
			// price are used in that case.
			if (serviceTypes.get(temp).getType() == 1) {
				visitUnitLl.setVisibility(View.VISIBLE);
				visitPrice = serviceTypes.get(temp).getPrice();
				visitPriceTv.setText(visitPrice + "");
			} else {
				visitPrice = 0;
				visitUnitLl.setVisibility(View.GONE);
			}
		} else {
			for (int i = 0; i < levelsp.size(); i++) {
				if (i == position) {
					levelsp.get(i).setSelected(true);
					subjectlevel = course.getSubjectLevels().get(i);
				} else {
					levelsp.get(i).setSelected(false);
				}
			}
			lessonPrice = course.getSubjectLevels().get(position).getPrice();
			coursePriceTv.setText(String.valueOf(lessonPrice));
		}
		tv_total_price.setText(String.format(getResources().getString(R.string.text_price_format),
				lessonPrice * lessonCount + visitPrice * lessonCount));
		tv_price_detail.setText(String.format(
				getResources().getString(R.string.text_price_detail), lessonPrice,
				lessonCount, visitPrice, lessonCount));
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Each view registered with this listener carries an Integer tag set in initGvLevel or
		// initGvTeachAddress, and its string form is parsed back to that number here.
		setLevelSelected(Integer.parseInt(v.getTag().toString()));
	}

	@Override
	public void onTimeItemListener(View view, Date date, byte type, int position) {
	}

	private Drawable drawableTemp;

	/**
	 * Moves the highlight to the tapped time cell: the previous cell gets back its saved
	 * background, the new cell's own background is saved before the selected shape replaces it,
	 * and the selection toast is shown.
	 */
	private void setTimeSelectd(View view) {

		if (vewFlag != null) {
			vewFlag.setBackgroundDrawable(drawableTemp);
			drawableTemp = view.getBackground();
		}
		drawableTemp = view.getBackground();
		vewFlag = view;
		vewFlag.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.shape_arrange_selected));
		showArragedTime();
	}
}
