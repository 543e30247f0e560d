/*
 * Lets a student choose a subject, lesson type, level, lesson package and address for one teacher,
 * shows the resulting price, and submits an order. Data arrives asynchronously: initData starts a
 * course-list task whose reply reaches processMessage, which stores courses and calls
 * responseGettingTeaCourseList to inflate the page and fill the grids. Each grid click narrows the
 * next in a fixed chain, subject to type to level to package, and shared fields carry each choice
 * forward. The buy click builds a Course from those fields and submits it, and a success reply
 * opens the order detail.
 */
package com.box.yyej.student.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.box.base.utils.ViewAnimationUtil;
import com.box.yyej.data.Course;
import com.box.yyej.data.LessonPackage;
import com.box.yyej.data.SubjectLevel;
import com.box.yyej.sqlite.db.Site;
import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.student.R;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.student.task.GettingTeacherCourseListTask;
import com.box.yyej.student.task.GettingTeachingDateListTask;
import com.box.yyej.student.task.SubmittingCourseOrderTask;
import com.box.yyej.student.ui.adapter.CoursePackageAdapter;
import com.box.yyej.student.utils.IntentControl;
import com.box.yyej.ui.GridViewInScrollView;
import com.box.yyej.ui.adapter.ApplySubjectAdapter;
import com.box.yyej.ui.adapter.DoubleTextAdapter;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.solderex.library.utils.ToastUtil;
import com.solderex.library.utils.ViewTransformUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ApplyCourseActivity extends BaseLayoutActivity {

	public static String COME_FROM = "come_from";

	/**
	 * These annotated views stay null until inflateLayout runs ViewUtils.inject after the course
	 * list arrives, so no method may touch them before that.
	 */
	@ViewInject(id = R.id.gv_subject, height = 68)
	@MarginsInject(left = 20, right = 20)
	private GridViewInScrollView subjectGv;
	@ViewInject(id = R.id.tv_subject)
	@PaddingInject(left = 20, bottom = 30, top = 20)
	private TextView subjectTv;
	@ViewInject(id = R.id.line_level)
	@MarginsInject(left = 20, right = 20, bottom = 20, top = 30)
	private View lineLevel;
	@ViewInject(id = R.id.gv_method, height = 116)
	@MarginsInject(left = 20, right = 20)
	private GridViewInScrollView methodGv;
	@ViewInject(id = R.id.tv_method)
	@PaddingInject(left = 20, bottom = 30)
	private TextView methodTv;
	@ViewInject(id = R.id.line_subject)
	@MarginsInject(left = 20, right = 20, bottom = 20, top = 30)
	private View lineSubject;
	@ViewInject(id = R.id.tv_subject_level)
	@PaddingInject(left = 20, bottom = 30)
	private TextView subjectLevelTv;
	@ViewInject(id = R.id.gv_level, height = 116)
	@MarginsInject(left = 20, right = 20)
	private GridViewInScrollView levelGv;
	@ViewInject(id = R.id.line_course_length)
	@MarginsInject(left = 20, right = 20, bottom = 20, top = 30)
	private View linecourseLength;
	@ViewInject(id = R.id.tv_course_length)
	@PaddingInject(left = 20)
	private TextView courseLenghTv;
	@ViewInject(id = R.id.gv_course_package)
	@PaddingInject(left = 20, bottom = 30, top = 30)
	private GridViewInScrollView coursePackageGv;
	@ViewInject(id = R.id.tv_time_price)
	@PaddingInject(left = 20, top = 20)
	private TextView timePriceTv;
	@ViewInject(id = R.id.ll_address)
	private LinearLayout addressLl;
	@ViewInject(id = R.id.rb_address)
	private RadioGroup addressRg;
	@ViewInject(id = R.id.tv_address)
	@PaddingInject(left = 20, top = 20)
	private TextView addressTv;
	@ViewInject(id = R.id.line_bottom)
	@MarginsInject(left = 20, right = 20, bottom = 60)
	private View lineBottom;
	@ViewInject(id = R.id.text_price)
	@PaddingInject(left = 20)
	private TextView priceText;
	@ViewInject(id = R.id.tv_price)
	private TextView priceTv;
	@ViewInject(id = R.id.tv_discount_price)
	private TextView discountPriceTv;
	@ViewInject(id = R.id.bt_buy)
	@MarginsInject(bottom = 15, right = 20, top = 15)
	@PaddingInject(bottom = 20, left = 80, right = 80, top = 20)
	private Button buyBt;

	/**
	 * Preselected subject ID from the intent; null means no preselection, and it is also passed to
	 * getDistinctSubjects together with showOne.
	 */
	private String subjectId;
	private boolean showOne;
	private String teacherId;

	/********************** 业务封装 *****************************/
	private List<Subject> subjects;
	private ArrayList<Course> courses;
	private ArrayList<Site> teacherAddress;
	private ApplySubjectAdapter subjectAdapter;
	private DoubleTextAdapter methodAdapter;
	private DoubleTextAdapter lelvelAdapter;

	/**
	 * Type code of the selected lesson type; 1, 3, 5 and 7 take an address from the teacher's
	 * sites, any other value uses the student's own address.
	 */
	private int courseType;
	private SubjectLevel level;

	/**
	 * Index into subjects of the chosen subject; stays 0 unless the intent's subjectId matches a
	 * subject or the user taps another one.
	 */
	private int subjectPosition = 0;
	private int lessonpackagePosition = 0;

	/**
	 * Lesson type codes for the current subject, filled by setCourseType; index 0 is the default
	 * chosen whenever the subject changes.
	 */
	private ArrayList<Integer> methodTypes = new ArrayList<Integer>();
	/**
	 * Level numbers for the level grid, cleared and refilled in place by setSubjectLevel; this is
	 * the same list object given to the level adapter when it is first built.
	 */
	private ArrayList<Integer> levelTypes = new ArrayList<Integer>();

	private ArrayList<SubjectLevel> levels;
	/**
	 * Packages for the current subject and type, replaced by Course.getLessonPackages on each
	 * subject or type change.
	 */
	private List<LessonPackage> lessonPackages = new ArrayList<LessonPackage>();

	private CoursePackageAdapter mAdapter;

	/** 
	 * 查询后支持显示的地址 
	 */
	private ArrayList<Site> studentAddress;

	@Override
	public void initView() {
		titlebar.setBackBtnState(true);
		titlebar.setTitle(R.string.label_apply_course_title);
	}

	@Override
	public void initData() {
		// teacherId is used by every course-list request, while subjectId and showOne are read
		// later in responseGettingTeaCourseList.
		teacherId = getIntent().getStringExtra("teacherId");
		
		subjectId = getIntent().getStringExtra(
				"subjectId");
		showOne = getIntent().getBooleanExtra(
				"showOne",
				false);
		// The student list holds exactly the one address UserManager returns; initAddress offers
		// it for types other than 1, 3, 5 and 7.
		studentAddress = new ArrayList<Site>();
		studentAddress.clear();
		studentAddress
				.add(UserManager.getInstance().getUserAddress());
		// The reply comes back on handler and reaches processMessage as
		// WHAT_GETTING_TEACHER_COURSE_LIST.
		new GettingTeacherCourseListTask(handler, teacherId,
				this).execute();
	}

	/**
	 * 初始化地址控件
	 * 
	 * @param courseType
	 *            课的类型
	 */
	private void initAddress(int courseType) {
		// Does nothing until teacherAddress is set from the first course in
		// responseGettingTeaCourseList.
		if (teacherAddress != null) {
			ArrayList<Site> sites = new ArrayList<Site>();
			if (courseType == 3 || courseType == 1 || courseType == 5 || courseType == 7) {
				sites.addAll(teacherAddress);
			} else {
				sites.addAll(studentAddress);
			}
			addressRg.removeAllViews();
			for (int i = 0; i < sites.size(); i++) {
				RadioButton rb = new RadioButton(this);
				// The radio ID equals the index into sites, which lets onBuyBtClick use
				// getCheckedRadioButtonId directly as an index into teacherAddress.
				rb.setId(i);
				// The first address is always checked, so a fresh list has a selection; two
				// teacher sites, for example, give IDs 0 and 1 with 0 checked.
				if (i == 0) {
					rb.setChecked(true);
				} else {
					rb.setChecked(false);
				}
				RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
						RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.leftMargin = ViewTransformUtil.layoutWidth(this,
						20);
				layoutParams.topMargin = ViewTransformUtil.layoutHeigt(this,
						20);
				rb.setPadding(ViewTransformUtil.layoutWidth(this, 5), 0, 0, 0);
				// The standard radio button image is hidden; the left compound drawable set below
				// shows the state instead.
				rb.setButtonDrawable(android.R.color.transparent);
				rb.setTextColor(getResources().getColorStateList(
						R.color.selector_666666_3cbed7));
				rb.setText(sites.get(i).getAddress());
				rb.setSingleLine(true);
				rb.setCompoundDrawablesWithIntrinsicBounds(
						ViewTransformUtil.getStateImg(this, ViewTransformUtil
								.getTransformDrawable(this,
										R.drawable.checkbox_dan),
								ViewTransformUtil.getTransformDrawable(this,
										R.drawable.checkbox_dan_selected),
								ViewTransformUtil.getTransformDrawable(this,
										R.drawable.checkbox_dan_selected)),
						null, null, null);
				rb.setCompoundDrawablePadding(ViewTransformUtil.layoutWidth(
						this, 15));
				rb.setLayoutParams(layoutParams);
				addressRg.addView(rb, i);
			}

		}
	}

	@OnItemClick(R.id.gv_subject)
	private void onSubjectItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// subjectPosition must change first, because setCourseType reads
		// subjects.get(subjectPosition) when loading packages.
		subjectPosition = position;
		subjectAdapter.setSelection(position);
		subjectAdapter.notifyDataSetChanged();

		/************* 切换课时类型 ************/
		setCourseType(subjects.get(position));

		/********** 切换级别 *****************/
		setSubjectLevel(subjects.get(position), methodTypes.get(0));

		/* 固定课程包 */
		setLessonPackages();
	}

	@OnClick(R.id.tv_how_pay_order)
	private void onHowPayOrderClick(View v) {
		startActivity(IntentControl.toWebView(this,
				ServerConfig.HOW_PAY_ORDER));
	}

	@OnItemClick(R.id.gv_method)
	private void onMethodItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		methodAdapter.setSelection(position);
		methodAdapter.notifyDataSetChanged();
		// 课程类型
		courseType = methodTypes.get(position);
		// Rebuilds the address radios for the new type, resetting the selection to the first
		// address.
		initAddress(courseType);

		/* 切换课时包 */
		lessonPackages = Course.getLessonPackages(courses,
				subjects.get(subjectPosition), methodTypes.get(position));

		/* 切换级别 */
		setSubjectLevel(subjects.get(subjectPosition), methodTypes.get(position));

		/* 固定课程包 */
		setLessonPackages();
	}

	@OnItemClick(R.id.gv_level)
	private void onLevelItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		lelvelAdapter.setSelection(position);
		lelvelAdapter.notifyDataSetChanged();
		// Only the level and its price line change here; setLessonPackages then rebuilds the
		// package adapter, resets to the first package and reprices it with the new level.
		level = levels.get(position);
		timePriceTv.setText(MessageFormat.format(getResources().getString(R.string.text_format_levl_price), level.getTime(), level.getPrice()));
		setLessonPackages();
		
	}
	
	@OnItemClick(R.id.gv_course_package)
	private void onLessonPackageClick(AdapterView<?> parent, View view, int position,
			long id) {
			lessonpackagePosition = position;
			mAdapter.setSelection(position);
			mAdapter.notifyDataSetChanged();
			// Type 1 packages are priced from the chosen level, and the discount is the absolute
			// value of delta price times lesson count, so a delta of -5 over 10 lessons shows 50.
			// Other packages show their own fixed price and a zero discount.
			if(lessonPackages.get(position).getPackageType() == 1){
				priceTv.setText("" + Course.getPrice(level, lessonPackages.get(position)));
				float m = lessonPackages.get(position).getDeltaPrice() * lessonPackages.get(position).getLessonCount();
				discountPriceTv.setText(String.format(getResources().getString(R.string.format_discount_price), Math.abs(m)));
			}else{
				priceTv.setText("" + lessonPackages.get(position).getPrice());
				discountPriceTv.setText(MessageFormat.format(getResources().getString(R.string.message_format_discount_price), 0.00d));
			}
			
	}

	/**
	 * Rebuilds the package grid adapter from lessonPackages and shows the first package's price,
	 * resetting lessonpackagePosition to 0; it reads index 0, so a non-null list needs at least
	 * one package.
	 */
	private void setLessonPackages() {

		if (lessonPackages != null) {
				mAdapter = new CoursePackageAdapter(this, lessonPackages, null);
				coursePackageGv.setAdapter(mAdapter);
			
			if (lessonPackages != null) {

				String[] courseTimes = new String[lessonPackages.size()];
				for (int i = 0; i < lessonPackages.size(); i++) {
					courseTimes[i] = lessonPackages.get(i).getNameMix();
				}
				lessonpackagePosition = 0;
				// Same pricing rule as onLessonPackageClick, applied to the default first package.
				if (lessonPackages.get(0).getPackageType() == 1) { // 系统价
					priceTv.setText("" + Course.getPrice(level, lessonPackages.get(0)));
					float m = lessonPackages.get(0).getDeltaPrice() * lessonPackages.get(0).getLessonCount();
					discountPriceTv.setText(String.format(getResources().getString(R.string.format_discount_price), Math.abs(m)));
				} else {
					priceTv.setText("" + lessonPackages.get(0).getPrice());
					discountPriceTv.setText(MessageFormat.format(getResources().getString(R.string.message_format_discount_price), 0.00d));
				}
			} 
		}
	}

	/**
	 * 获取适用于课时类型的级别
	 * 
	 * @param subject
	 * @param courseType
	 */
	private void setSubjectLevel(Subject subject, int courseType) {

		levelTypes.clear();
		// Levels come from the courses matching both subject and type; the first becomes the
		// default selection.
		levels = Course.getSubjectLevels(courses, subject, courseType);
		for (SubjectLevel sl : levels) {
			levelTypes.add((int) sl.getLevel());
		}

		// The adapter is built on the first call only; later calls keep it and just notify it
		// after levelTypes has been refilled.
		if (lelvelAdapter == null) {
			lelvelAdapter = new DoubleTextAdapter(this, levelTypes, DoubleTextAdapter.TYPE_LEVEL);
			lelvelAdapter.setSelection(0);
			levelGv.setAdapter(lelvelAdapter);
		} else {
			lelvelAdapter.setSelection(0);
			lelvelAdapter.notifyDataSetChanged();
		}
		// Reads index 0, so the subject and type need at least one level.
		level = levels.get(0);
		timePriceTv.setText(MessageFormat.format(getResources().getString(R.string.text_format_levl_price), level.getTime(), level.getPrice()));
		
		// The price line is expanded with an animation only while it is gone; otherwise the new
		// text simply replaces the old.
		if(timePriceTv.getVisibility() == View.GONE){
			ViewAnimationUtil.expand(timePriceTv);
		}
	}

	private void setCourseType(Subject subject) {

		// Cleared and refilled in place, so the method adapter, built with this same list object,
		// is handed the new types.
		methodTypes.clear();

		if (Course.getCourseTypes(courses, subject) != null
				&& !Course.getCourseTypes(courses, subject).isEmpty())
			methodTypes.addAll(Course.getCourseTypes(courses, subject));

		// Created on the first call only; later calls reset its selection to the first type.
		if (methodAdapter == null) {
			methodAdapter = new DoubleTextAdapter(this, methodTypes, DoubleTextAdapter.TYPE_METHOD);
			methodGv.setAdapter(methodAdapter);
			methodAdapter.setSelection(0);

		} else {
			methodAdapter.setSelection(0);
			methodAdapter.notifyDataSetChanged();
		}

		// Index 0 is the default type, so the subject needs at least one type; packages for that
		// type are loaded right after.
		courseType = methodTypes.get(0);
		initAddress(courseType);// 地址类型初始化

		/* 切换课时包 */
		lessonPackages = Course.getLessonPackages(courses,
				subjects.get(subjectPosition), methodTypes.get(0));
	}

	/**
	 * Status 0 means success; any other value shows the net error page, or a toast once the page
	 * exists, plus the server remark.
	 */
	private void responseGettingTeaCourseList(int status, String remark) {

		if (status != 0) {
			inflateNetErrorLayout(getResources().getString(
					R.string.text_net_error));
			ToastUtil.alert(this, remark);
		} else {
			// A null or empty course list shows the no-content page instead.
			if (courses != null && !courses.isEmpty()) {
				// Inflating the panel also injects the annotated view fields, so every view access
				// below must follow this call; on later reloads it skips inflating.
				inflateLayout(0, 0, R.layout.page_course_sign_up);
				// Starts a second request, for the teacher's teaching dates, on the same handler.
				new GettingTeachingDateListTask(handler,
						teacherId,
						ApplyCourseActivity.this).execute();
				// Teacher sites are taken from the first course only.
				teacherAddress = courses.get(0).teacherAddressList;
				// If getDistinctSubjects returns nothing, the method returns and the grids are
				// left without adapters.
				subjects = Course.getDistinctSubjects(courses, subjectId, showOne);
				if (subjects == null || subjects.isEmpty())
					return;
				subjectGv.setSelector(R.drawable.shape_apply_course_normal);
				subjectGv.setVerticalSpacing(ViewTransformUtil.layoutHeigt(
						getApplicationContext(), 20));
				subjectGv
						.setHorizontalSpacing(ViewTransformUtil.layoutWidth(
								this, 20));

				methodGv.setSelector(R.drawable.shape_apply_course_normal);
				methodGv.setVerticalSpacing(ViewTransformUtil.layoutHeigt(
						getApplicationContext(), 20));
				methodGv.setHorizontalSpacing(ViewTransformUtil.layoutWidth(
						this, 20));

				/* ********* 级别 ***************************** */
				levelGv.setSelector(R.drawable.shape_apply_course_normal);
				levelGv.setVerticalSpacing(ViewTransformUtil.layoutHeigt(
						getApplicationContext(), 20));
				levelGv.setHorizontalSpacing(ViewTransformUtil.layoutWidth(this,
						20));
				// Moves the default selection to the subject whose ID matches the intent extra;
				// with no match subjectPosition keeps its current value.
				if (subjectId != null) {
					for (int i = 0; i < subjects.size(); i++) {
						if (subjects.get(i).getID().equals(subjectId)) {
							subjectPosition = i;
							break;
						}
					}
				}
				// After the subject adapter, the steps below must run in order: setCourseType
				// fills methodTypes and lessonPackages, which setSubjectLevel and
				// setLessonPackages then read.
				subjectAdapter = new ApplySubjectAdapter(this, subjects);

				subjectAdapter.setSelection(subjectPosition);
				subjectGv.setAdapter(subjectAdapter);
				// setChecked runs 30 ms later on the UI thread, after the adapter has been
				// attached to the grid.
				subjectGv.postDelayed(new Runnable() {
					@Override
					  public void run() {
						subjectAdapter.setChecked(subjectPosition);
					  }
					}, 30L); 
				/* 切换课时 */
				setCourseType(subjects.get(subjectPosition));

				/* 切换级别 */
				setSubjectLevel(subjects.get(subjectPosition), methodTypes.get(0));

				/* 固定课程包 */
				setLessonPackages();

			} else {
				inflateNoContextLayout(R.string.text_no_content);
			}
		}
	}

	/**
	 * Success opens the order detail for the returned order ID; otherwise the remark is shown as a
	 * toast.
	 */
	private void responseSignCourse(int status, String remark, String orderId) {

		if (status != 0) {
			ToastUtil.alert(this, remark);
		} else {
			startActivity(IntentControl.toOrderDetail(this, orderId));
		}
	}

	@Override
	public void processMessage(Message msg) {
		// The base class handles every message first.
		super.processMessage(msg);

		if (msg == null)
			return;
		Bundle data = msg.getData();
		if (data == null)
			return;
		// Every reply carries status and remark; the data key holds the course list or the order
		// ID depending on the message code.
		String remark = data.getString("remark");
		int status = data.getInt("status");
		switch (msg.what) {
		case MessageWhats.WHAT_GETTING_TEACHER_COURSE_LIST:
			// courses must be stored before responseGettingTeaCourseList, which reads it.
			courses = (ArrayList<Course>) data
					.getSerializable("data");
			responseGettingTeaCourseList(status, remark);
			break;
		case MessageWhats.WHAT_SUBMITTING_COURSE_ORDER:
			String orderId = data.getString("data");
			responseSignCourse(status, remark, orderId);
			break;
		default:
			break;
		}
	}

	@OnClick(R.id.bt_buy)
	private void onBuyBtClick(View v) {
		if (subjectPosition == -1) { // 未选择科目
			ToastUtil.alert(this, R.string.toast_please_select_course);
			return;
		}

		// Without a package, or without a teacher address for a type held at the teacher's sites,
		// the button does nothing and shows no message.
		boolean teacherSite = courseType == 3 || courseType == 1 || courseType == 5 || courseType == 7;
		if ((teacherSite && (teacherAddress == null || teacherAddress.isEmpty())) ||lessonPackages == null || lessonPackages.isEmpty()) { // 老师地址或课程包为空
			return;
		}
			
		// getSelectedCourse picks the course for the current subject and type; address, level and
		// package are then set on it.
		Course course = Course.getSelectedCourse(courses,
				subjects.get(subjectPosition), courseType);
		if (teacherSite) {
			// The checked radio ID is the index assigned in initAddress, so it selects the
			// matching teacher site.
			course.setAddress(teacherAddress.get(addressRg
					.getCheckedRadioButtonId()));
		} else {
			course.setAddress(UserManager.getInstance()
					.getUserAddress());
		}
		// The order carries exactly one level and one package, the ones currently selected.
		List<SubjectLevel> mSubjectLevels = new ArrayList<SubjectLevel>();
		mSubjectLevels.add(level);
		course.setSubjectLevels((ArrayList<SubjectLevel>) mSubjectLevels);

		List<LessonPackage> mLessonPackages = new ArrayList<LessonPackage>();
		// The package index comes from the package adapter's current selection.
		mLessonPackages.add(lessonPackages.get(mAdapter.getPosition()));
		course.setLessonPackages(mLessonPackages);
		// The submit task starts only when checkPermission(2, this) returns true; its reply
		// arrives as WHAT_SUBMITTING_COURSE_ORDER.
		if (UserManager.getInstance().checkPermission(
				2, this)) {
			new SubmittingCourseOrderTask(handler, course,
					this).execute();
		}
	}

	@Override
	public void refreshUi() {
		// Called by the net error page's refresh button; repeats the course-list request.
		new GettingTeacherCourseListTask(handler, teacherId,
				this).execute();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the course list whenever the activity restarts from the stopped state; since the
		// panel is already inflated, only the grids and prices are rebuilt.
		new GettingTeacherCourseListTask(handler, teacherId,
				this).execute();
	}

}
