/*
 * Edits or creates the student's study notice and sends it to the server. initData fills the form
 * from the notice held by UserManager, or with defaults and the student's own subjects when there
 * is none. onSubmitClick reads the form back into a new StudyNotice and runs
 * PublishingStudyInfoTask, whose result comes back through the handler to processMessage. Wheel
 * positions are shifted by fixed offsets between stored values and wheel indexes, and initData,
 * onSubmitClick and saveBefore must all use the same offsets. The subjects list is shared by the
 * grid adapter, the subject picker round trip, submit and saveBefore.
 */
package com.box.yyej.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import com.box.base.utils.PhoneHelper;
import com.box.yyej.data.LessonType;
import com.box.yyej.data.ServiceType;
import com.box.yyej.data.SubjectLevel;
import com.box.yyej.sqlite.db.StudyNotice;
import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.student.R;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.student.task.PublishingStudyInfoTask;
import com.box.yyej.student.ui.PublishingStudyNoticeSubjectGvItem;
import com.box.yyej.student.ui.SubjectGridView;
import com.box.yyej.student.ui.adapter.PublishingStudyNoticeSubjectGvAdapter;
import com.box.yyej.ui.AddAndSubView;
import com.box.yyej.ui.BaseTitlebar;
import com.box.yyej.ui.KeyTextView;
import com.box.yyej.ui.LimitEditTextView;
import com.box.yyej.ui.WheelTextView;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.solderex.library.utils.MyActivityManager;
import com.solderex.library.utils.ToastUtil;
import com.solderex.library.utils.ViewOperateUtil;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.ArrayList;

public class PublishingStudyNoticeActivity extends BaseLayoutActivity
		implements BaseTitlebar.OnSaveBeforeListener {
	@ViewInject(id = R.id.contentRL)
	private LinearLayout contentRL;
	@MarginsInject(left = 20, top = 20, right = 20)
	@ViewInject(id = R.id.contentSV)
	private ScrollView contentSV;
	@ViewInject(id = R.id.et_teach_time)
	private EditText teachTimeEt;
	@ViewInject(id = R.id.subjectGV)
	private SubjectGridView subjectGV;
	@ViewInject(id = R.id.wtv_lesson_type)
	private WheelTextView lessontypeWtv;
	@ViewInject(id = R.id.wtv_subject_level)
	private WheelTextView subjectLevelWtv;
	@ViewInject(id = R.id.wtv_service_type)
	private WheelTextView servicetypeWtv;
	@ViewInject(id = R.id.wtv_teacher_sex)
	private WheelTextView teacherSexWtv;
	@ViewInject(id = R.id.aas_distance)
	private AddAndSubView distanceAas;
	@ViewInject(id = R.id.studyNeedET)
	private LimitEditTextView studyNeedET;

	@ViewInject(width = 630, id = R.id.lineV)
	private View lineV;
	@ViewInject(height = 90, id = R.id.ktv_subject)
	private KeyTextView subjectKtv;
	@ViewInject(height = 80, id = R.id.ktv_teach_time)
	private KeyTextView teachTimeKtv;
	@ViewInject(height = 80, id = R.id.ktv_lesson_type)
	private KeyTextView lessontypeKtv;
	@ViewInject(height = 80, id = R.id.ktv_subject_level)
	private KeyTextView subjectLevelKtv;
	@ViewInject(height = 80, id = R.id.ktv_service_type)
	private KeyTextView servicetypeKtv;
	@ViewInject(height = 80, id = R.id.ktv_teacher_sex)
	private KeyTextView teacherSexKtv;
	@ViewInject(height = 80, id = R.id.ktv_distance)
	private KeyTextView distanceKtv;
	@ViewInject(height = 224, id = R.id.ktv_study_need)
	private KeyTextView studyNeedKtv;

	@ViewInject(height = 90, id = R.id.ktv_study_status)
	private KeyTextView studyStatusKtv;
	@ViewInject(height = 80, width = 158, id = R.id.tb_study_status)
	private ToggleButton studyStatusTb;

	@MarginsInject(top = 30, bottom = 50)
	@ViewInject(height = 90, width = 610, id = R.id.submitBtn)
	private Button submitBtn;

	/**
	 * Subjects shown in the grid and submitted; replaced wholesale when the subject picker
	 * returns.
	 */
	private ArrayList<Subject> subjects = new ArrayList<Subject>();
	private PublishingStudyNoticeSubjectGvAdapter adapter;

	@Override
	public void initView() {
		inflateLayout(0, 0, R.layout.page_publishing_studynotice);

		titlebar.setBackBtnState(true);

		titlebar.setOnSaveBeforeListener(this);

		studyNeedET.setMaxNumber(200);
	}

	@Override
	public void initData() {
		// An existing notice puts the page in edit mode, which also shows the status toggle.
		StudyNotice studyNotice = UserManager.getInstance().getStudyNotice();
		if (studyNotice != null) {
			subjects.addAll(studyNotice.getSubjects());

			teachTimeEt.setText(studyNotice.getTime());
			// Stored codes are shifted to wheel indexes: lesson type, service type and sex by +1,
			// subject level by +2, so a stored lesson type of 0 selects wheel position 1;
			// onSubmitClick subtracts the same offsets.
			lessontypeWtv.setArray(R.array.lessontype,
					studyNotice.getLessonType() + 1);
			subjectLevelWtv.setArray(R.array.teacherType,
					studyNotice.getSubjectLevel() + 2);
			servicetypeWtv.setArray(R.array.servicetype,
					studyNotice.getServiceType() + 1);
			teacherSexWtv.setArray(R.array.sex, studyNotice.getSex() + 1);
			// The third argument is the stored distance minus one, so a distance of 3 is passed as
			// 2, the same value the new-notice branch uses.
			distanceAas.setValue(1, 10, Float.valueOf(
					studyNotice.getDistance()).intValue() - 1);
			studyNeedET.editText.setText(studyNotice.getRemark());

			studyStatusKtv.setVisibility(View.VISIBLE);
			// The toggle is checked unless the stored status is 2.
			studyStatusTb.setChecked(studyNotice.getStatus() != 2);
		} else {
			subjects.addAll(UserManager.getInstance().getStudent().getSubjects());

			lessontypeWtv.setArray(R.array.lessontype, 0);
			subjectLevelWtv.setArray(R.array.teacherType, 0);
			servicetypeWtv.setArray(R.array.servicetype, 0);
			teacherSexWtv.setArray(R.array.sex, 0);
			// saveBefore treats position 2 as the untouched default distance.
			distanceAas.setValue(1, 10, 2);
		}

		// Limits the teaching time field to 20 characters and sets the message shown when input is
		// cut off.
		ViewOperateUtil.lengthFilterByEditText(this, teachTimeEt,
				20,
				String.format(
						getResources().getString(
								R.string.toast_et_length_filter_error),
						20, 10));

		adapter = new PublishingStudyNoticeSubjectGvAdapter(this, subjects, true);
		subjectGV.setAdapter(adapter);
		subjectGV.setVerticalSpacing(ViewTransformUtil.layoutWidth(this, 8));

		// More than two subjects need a taller subject row, 180 layout units instead of the
		// default.
		if (subjects.size() > 2) {
			subjectKtv.getLayoutParams().height = ViewTransformUtil
					.layoutHeigt(this, 180);
		}
	}

	@OnClick(R.id.submitBtn)
	private void onSubmitClick(View view) {
		// Checks run in order (network, at least one subject, a distance value) and the first
		// failure stops the submit with a toast.
		if (!PhoneHelper.networkIsAvailable(this)) {
			ToastUtil.alert(this, R.string.text_uncontect_net);
			return;
		}

		if (subjects.size() <= 0) {
			ToastUtil.alert(this, R.string.alter_please_input_subject);
			return;
		}

		if (distanceAas.getNum() == null) {
			ToastUtil.alert(this, R.string.alter_please_input_teach_distance);
			return;
		}

		StudyNotice studyNotice = new StudyNotice();

		studyNotice.setSubjects(subjects);

		studyNotice.setTime(teachTimeEt.getText().toString().trim());

		// Each wheel position is converted back with the offset initData added, e.g. subject level
		// position 2 becomes level 0.
		LessonType lessonType = new LessonType();
		lessonType.setType((byte) (lessontypeWtv.getPosition() - 1));
		studyNotice.setLessonType(lessonType.getType());

		SubjectLevel subjectLevel = new SubjectLevel();
		subjectLevel.setLevel((byte) (subjectLevelWtv.getPosition() - 2));
		studyNotice.setSubjectLevel(subjectLevel.getLevel());

		ServiceType serviceType = new ServiceType();
		serviceType.setType((byte) (servicetypeWtv.getPosition() - 1));
		studyNotice.setServiceType(serviceType.getType());

		studyNotice.setSex((byte) (teacherSexWtv.getPosition() - 1));

		studyNotice.setDistance(distanceAas.getNum().intValue());

		// The status toggle is visible only when editing, so a new notice is always sent as
		// published.
		if (studyStatusKtv.getVisibility() == View.VISIBLE) {
			studyNotice.setStatus(studyStatusTb.isChecked() ? StudyNotice.STATUS_PUBLISHED
					: StudyNotice.STATUS_CLOSED);
		} else {
			studyNotice.setStatus(StudyNotice.STATUS_PUBLISHED);
		}

		String studyNeed = studyNeedET.editText.getText().toString();
		// An empty remark is left unset instead of sent as an empty string.
		if (!TextUtils.isEmpty(studyNeed)) {
			studyNotice.setRemark(studyNeed);
		}

		// The task reports back through handler with WHAT_PUBLISHING_STUDY_INFO, handled in
		// processMessage.
		new PublishingStudyInfoTask(handler, studyNotice, this).execute();

	}

	@OnItemClick(R.id.subjectGV)
	private void onSubjectGVCliclk(AdapterView<?> parent, View view,
			int position, long id) {
		PublishingStudyNoticeSubjectGvItem item = ((PublishingStudyNoticeSubjectGvItem) view);

		// Only the trailing grid item opens the subject picker; taps on subject items do nothing
		// here.
		if (item.isLastIndex()) {
			Intent intent = new Intent(this, SelectSubjectActivity.class);
			intent.putParcelableArrayListExtra("data", subjects);
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			// Any RESULT_OK result is taken as the picker's answer, since requestCode is not
			// checked; a missing list becomes an empty one.
			subjects = data.getParcelableArrayListExtra("data");

			adapter.clear();

			if (subjects == null) {
				subjects = new ArrayList<Subject>();
			}
			adapter.addAll(subjects);

			// Recomputes the subject row height both ways, since the count can shrink below three
			// after selection.
			if (subjects.size() > 2) {
				subjectKtv.getLayoutParams().height = ViewTransformUtil
						.layoutHeigt(this, 180);
			} else {
				subjectKtv.getLayoutParams().height = ViewTransformUtil
						.layoutHeigt(this, 90);
			}

			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void refreshUi() {
	}

	@Override
	public void processMessage(Message msg) {
		super.processMessage(msg);
		if (msg.what == MessageWhats.WHAT_PUBLISHING_STUDY_INFO) {
			Bundle bundle = msg.getData();
			int statu = bundle.getInt("status");

			// Status 0 means success and returns to MainActivity by closing every other activity;
			// status 1 shows the server's remark; other values are ignored.
			switch (statu) {
			case 0:
				ToastUtil.alert(this, R.string.alter_publishing_success);
				MyActivityManager.getAppManager().finishAllActivityExceptOne(
						com.box.yyej.student.ui.MainActivity.class);
				break;
			case 1:
				ToastUtil.alert(this, bundle.getString("remark"));
				break;
			}
		}
	}

	@Override
	public boolean saveBefore() {
		boolean isSave = false;

		StudyNotice studyNotice = UserManager.getInstance().getStudyNotice();
		if (studyNotice != null) {
			// Subjects are compared by count only, so swapping one subject for another with the
			// same total reports no change.
			if (studyNotice.getSubjects().size() != subjects.size()) {
				isSave = true;
			} else if (!teachTimeEt
					.getText()
					.toString()
					.trim()
					.equals(studyNotice.getTime() == null ? "" : studyNotice
							.getTime())) {
				isSave = true;
			} else if ((lessontypeWtv.getPosition() - 1) != studyNotice
					.getLessonType()) {
				isSave = true;
			} else if ((subjectLevelWtv.getPosition() - 2) != studyNotice
					.getSubjectLevel()) {
				isSave = true;
			} else if ((servicetypeWtv.getPosition() - 1) != studyNotice
					.getServiceType()) {
				isSave = true;
			} else if (studyNotice.getSex() != (teacherSexWtv.getPosition() - 1)) {
				isSave = true;
			} else if (studyNotice.getDistance() != distanceAas.getNum().intValue()) {
				isSave = true;
			} else if (!studyNeedET
					.editText
					.getText()
					.toString()
					.equals(studyNotice.getRemark() == null ? "" : studyNotice
							.getRemark())) {
				isSave = true;
			}
		} else {
			// For a new notice, any of the lesson type, service type or sex wheels off position 0,
			// distance off position 2, a non-empty remark or any subject counts as a change.
			if ((lessontypeWtv.getPosition() + servicetypeWtv.getPosition()
					+ teacherSexWtv.getPosition() != 0)
					|| distanceAas.getPosition() != 2
					|| !TextUtils.isEmpty(studyNeedET.editText.getText())
					|| subjects.size() != 0) {
				isSave = true;
			}
		}

		return isSave;
	}
}
