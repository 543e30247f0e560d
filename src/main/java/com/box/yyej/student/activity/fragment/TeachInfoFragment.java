/*
 * Shows a teacher's teaching info. initData reads the teacher from the arguments, fills in class
 * way and addresses, and requests the teacher's teaching dates. The reply reaches processMessage
 * and then teacherSchedule. Clicks open a map of the sites or a tagged teaching location.
 */
package com.box.yyej.student.activity.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.box.yyej.fragment.BaseTeachInfoFragment;
import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.sqlite.db.TeachingDate;
import com.box.yyej.student.R;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.GettingTeachingDateListTask;
import com.box.yyej.student.utils.IntentControl;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.ToastUtil;

import java.util.ArrayList;

public class TeachInfoFragment extends BaseTeachInfoFragment implements View.OnClickListener {
	@Override
	public void initData() {
		teacher = (Teacher) getArguments().getParcelable("teacher");
		// Without a teacher nothing is shown and no dates are requested.
		if (teacher != null) {
			setClassWay(teacher.getClassWay());
			setTeacherAddress(teacher.getSites(),true);
			new GettingTeachingDateListTask(handler, teacher.getID(), this).execute();
		}
	}

	@OnClick(R.id.tv_look_map)
	protected void lookMapClick(View view) {
		getActivity().startActivity(
				IntentControl.toLookMap(getActivity(), teacher.getSites(),
						getResources().getString(R.string.text_address_student_visit)));
	}

	/** 响应获取老师上课日期列表回调 **/
	private void responseGetTeachDates(ArrayList<TeachingDate> data, int status, String remark) {
		if (status != 0) {
			ToastUtil.alert(getActivity(), remark);
			return;
		}
		// A null list leaves the schedule unchanged; an empty list is still passed on.
		if (data != null) {
			teacherSchedule.setTeachingDates(data);
		}
	}

	/**
	 * 处理消息
	 */
	@Override
	public void processMessage(Message msg) {
		super.processMessage(msg);
		if (msg == null) {
			return;
		}
		Bundle bundle = msg.getData();
		if (bundle == null) {
			return;
		}
		String remark = bundle.getString("remark");
		int status = bundle.getInt("status");
		switch (msg.what) {
		case MessageWhats.WHAT_GETTING_TEACHING_DATE_LIST:
			ArrayList<TeachingDate> data = (ArrayList<TeachingDate>) bundle.getSerializable("data");
			responseGetTeachDates(data, status, remark);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// The clicked view's tag holds the location id, so every view using this listener must
		// have a tag set.
		String id = view.getTag().toString();
		startActivity(IntentControl.toTeachingLocation(getActivity(), id));
	}
}
