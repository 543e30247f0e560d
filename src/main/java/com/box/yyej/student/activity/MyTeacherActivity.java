/*
 * Shows the student's teachers with a name search, an empty state that leads to publishing a study
 * notice, and a link to the collection page. initData starts a list task on the shared handler. A
 * successful message with what 17 makes notifyListUpdate read the teachers from
 * RelationshipManager instead of from the message, then switch between the list and the empty
 * state. Searching also asks RelationshipManager for teachers, matched by name. A status of 1
 * shows the network error layout with the remark.
 */
package com.box.yyej.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.student.R;
import com.box.yyej.student.system.RelationshipManager;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.student.task.GettingMyTeacherListTask;
import com.box.yyej.student.ui.adapter.TeacherListAdapter;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.solderex.library.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyTeacherActivity extends BaseLayoutActivity {

	@ViewInject(id = R.id.tv_no_teacher_one_line)
	@MarginsInject(top = 45)
	private TextView oneLineTv;

	@ViewInject(id = R.id.tv_no_teacher_two_line)
	@MarginsInject(top = 20)
	private TextView twoLineTv;

	@ImgViewInject(id = R.id.iv_no_teacher, src = R.drawable.teacher_list_empty)
	@MarginsInject(top = 182)
	private ImageView noTeacherIv;

	@ViewInject(height = 80, id = R.id.tv_to_release, width = 460)
	@MarginsInject(top = 40)
	private TextView toReleaseTv;

	@ViewInject(id = R.id.ll_no_teacher)
	private LinearLayout noTeacherll;

	@ViewInject(height = 68, id = R.id.et_search)
	@MarginsInject(left = 24, right = 24, top = 16, bottom = 16)
	private EditText searchEt;

	@ImgViewInject(src = R.drawable.search_icon, id = R.id.iv_search)
	@PaddingInject(top = 20, left = 20, right = 20, bottom = 20)
	private ImageView searchIv;

	@ViewInject(id = R.id.lv_teacher_list)
	private ListView teacherListLv;

	@ViewInject(id = R.id.rl_list)
	private RelativeLayout listRl;

	/**
	 * Backing list for the adapter; loading and searching refill it in place.
	 */
	private List<Teacher> teachers;
	private TeacherListAdapter teacherListAdapter;
	private GettingMyTeacherListTask teacherListTask;

	@MarginsInject(right = 20)
	@ViewInject(id = R.id.relativeLayout)
	private RelativeLayout relativeLayout;
	@ViewInject(id = R.id.tv_collection)
	private TextView collectionTv;
	@ImgViewInject(src = R.drawable.btn_favorite, height = 50, id = R.id.iv_collection)
	private ImageView collectionIv;

	public MyTeacherActivity() {
		teachers = new ArrayList<Teacher>();
	}

	@Override
	public void initView() {
		titlebar.setBackBtnState(true);
		layoutUi();
	}

	@Override
	public void initData() {
		teacherListTask = new GettingMyTeacherListTask(handler, this);
		teacherListTask.execute();
	}

	private void layoutUi() {

		// The title and page layouts are inflated together; the adapter is set up only when this
		// returns false.
		boolean isInflate = inflateLayout(0, R.layout.page_my_teacher_title,
				R.layout.page_my_teacher);
		if (!isInflate) {
			teacherListAdapter = new TeacherListAdapter(this, teachers);
			teacherListLv.setAdapter(teacherListAdapter);
		}
	}

	private void notifyListUpdate() {
		// 数据
		teachers.clear();
		// The byte 0 filter is the same one that searchOnClick passes.
		ArrayList<Teacher> dataTeacher = RelationshipManager.getInstance().getTeachers((byte) 0);
		// An empty result hides the list area and shows the no-teacher panel; a filled result does
		// the reverse.
		if (dataTeacher == null || dataTeacher.isEmpty()) {
			listRl.setVisibility(View.GONE);
			noTeacherll.setVisibility(View.VISIBLE);
		} else {
			listRl.setVisibility(View.VISIBLE);
			noTeacherll.setVisibility(View.GONE);
			teachers.addAll(dataTeacher);
			layoutUi();
		}

		// isInflate here is the base-class field, not the local variable from layoutUi.
		if (isInflate) {
			teacherListAdapter.notifyDataSetInvalidated();
		}
	}

	@Override
	public void processMessage(Message msg) {
		if (msg == null) {
			return;
		}

		int what = msg.what;
		Bundle data = msg.getData();
		if (data == null) {
			return;
		}

		int status = data.getInt("status");
		String remark = data.getString("remark");
		if (status == 1) {
			inflateNetErrorLayout(remark);
		} else {
			switch (what) {
			// Only what 17 is handled; other successful messages are ignored.
			case 17:
				notifyListUpdate();
				break;
			}
		}
	}

	@OnItemClick(R.id.lv_teacher_list)
	protected void teacherListOnClick(AdapterView<?> parent, View view, int position, long id) {
		// 跳转到教师详情
		Intent intent = new Intent(this, TeacherDetailActivity.class);
		// position indexes the current teachers list, which a search may have narrowed.
		intent.putExtra("teacherId", teachers.get(position).getID());

		startActivity(intent);
	}

	@OnClick(R.id.iv_search)
	protected void searchOnClick(View view) {
		String seach = searchEt.getText().toString();
		teachers.clear();
		// RelationshipManager does the matching; the input is passed exactly as typed, including
		// empty text.
		ArrayList<Teacher> dataTeacher = RelationshipManager.getInstance().getTeacherByLikeName(seach, (byte) 0);
		if (dataTeacher == null || dataTeacher.isEmpty()) {
			// No match leaves teachers empty, so the list is cleared and a toast is shown.
			ToastUtil.alert(this, R.string.tip_search_no_data);
		} else {
			teachers.addAll(dataTeacher);
		}

		teacherListAdapter.notifyDataSetInvalidated();
	}

	@OnClick(R.id.tv_to_release)
	protected void toReleaseOnClick(View view) {
		// The publishing page opens only if the permission check with code 0 passes.
		if(!UserManager.getInstance().checkPermission(0, this))
			return;
		Intent intent = new Intent(this, PublishingStudyNoticeActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.relativeLayout)
	protected void relativeLayoutOnClick(View view) {
		Intent intent = new Intent(this, MyCollectionActivity.class);
		startActivity(intent);
	}

	@Override
	public void refreshUi() {
		// A new task is built on each refresh instead of reusing the one from initData.
		teacherListTask = new GettingMyTeacherListTask(handler, this);
		teacherListTask.execute();
	}

}
