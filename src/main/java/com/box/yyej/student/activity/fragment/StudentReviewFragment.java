/*
 * Shows a teacher's reviews. initData reads the teacher from the arguments, displays it through
 * setData and requests its judgement list. The reply arrives in processMessage, which shows at
 * most three reviews and reveals a "more" link when a fourth came back. The link opens the
 * teacher's judgement page in a web view.
 */
package com.box.yyej.student.activity.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.box.yyej.fragment.BaseStudentReviewFragment;
import com.box.yyej.sqlite.db.Judgement;
import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.student.R;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.GettingTeacherJudgementListTask;
import com.box.yyej.student.utils.IntentControl;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.ToastUtil;

import java.util.ArrayList;

public class StudentReviewFragment extends BaseStudentReviewFragment {
	@Override
	public void initData() {
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			teacher = (Teacher) bundle.getParcelable("teacher");
			setData(teacher);
			// The result comes back as WHAT_GETTING_TEACHER_JUDGEMENT_LIST.
			new GettingTeacherJudgementListTask(handler, teacher.getID(), 4, this).execute();
		}
	}

	/** 响应 获取教师评论列表 回调 **/
	private void responseGetJudgmentList(ArrayList<Judgement> data, int status, String remark) {
		if (status != 0) {
			ToastUtil.alert(getActivity(), remark);
			moreTv.setVisibility(View.GONE);
		} else if (data == null || data.isEmpty()) {// 空数据
			moreTv.setVisibility(View.GONE);
		} else {
			// A fourth entry signals more reviews. With four results, index 3 is removed, three
			// are shown and moreTv appears. Only that one entry is removed.
			if (data.size() > 3) {
				data.remove(3);
				moreTv.setVisibility(View.VISIBLE);
			} else {
				moreTv.setVisibility(View.GONE);
			}
			setReviews(data);
		}
	}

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
		case MessageWhats.WHAT_GETTING_TEACHER_JUDGEMENT_LIST: {// 获取老师评论列表
			ArrayList<Judgement> data = (ArrayList<Judgement>) bundle.getSerializable("data");
			responseGetJudgmentList(data, status, remark);
		}
			break;
		default:
			break;
		}

	}
	@OnClick(R.id.tv_more)
	private void onMoreTvClick(View view){
		// Uses the teacher set in initData to build the judgement page URL.
		startActivity(IntentControl.toWebView(getActivity(),ServerConfig.getTeacherJudgementUrl(teacher.getID())));	
	}
}
