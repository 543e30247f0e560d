/*
 * Syncs the subjects of one category with the server, keyed by the category id and the locally
 * stored version for that category. On a successful reply, the Bundle's "VERSION" and "add"
 * entries are written to SubjectManager for that category and the version is updated. The added
 * subjects are also forwarded to the handler. Failures follow the same state mapping as the other
 * tasks, and taskListener is told when the task ends except on the onFail(9) path.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.sqlite.db.SubjectCategory;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.SubjectManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingSubjectListExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获得最新的课程列表
 * 
 */
public class GettingSubjectListTask extends BaseTask {

	/**
	 * Category id; it selects both the stored version and the list requested from the server.
	 */
	String category;
	/**
	 * Category object whose update time is stamped after a successful sync, only when it is
	 * non-null.
	 */
	SubjectCategory subjectCategory;

	public GettingSubjectListTask(Handler hanlder, String category,
			DialogControl iDialog) {
		super(hanlder, iDialog);
		this.category = category;
	}

	@Override
	protected String[] getMethodData() {
		String methodName = ServerConfig
				.getMehtodName(ServerConfig.METHOD_GET_SUBJECT_LIST);
		String methodVersion = ServerConfig
				.getMehtodVersion(ServerConfig.METHOD_GET_SUBJECT_LIST);
		return new String[] { methodName, methodVersion };
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject data = null;
		try {
			data = new JSONObject();
			// The version is looked up for this category, so each category keeps its own sync
			// point.
			data.put(
					"version",
					SubjectManager.getInstance().getSubjectsVersion(
							category));
			data.put("subjectCategoryId", category);
		} catch (Exception e) {
			data = null;
		}
		return data;
	}

	@Override
	protected BaseExecuter getExecuter(String method, String args) {
		return new GettingSubjectListExecuter(method, args, 600, this);
	}

	@Override
	protected void onFinish(Object result) {
		super.onFinish(result);

		if (result != null) {
			ResponseResult res = (ResponseResult) result;
			int state = res.getState();
			String remark = res.getRemark();
			Bundle data = (Bundle) res.getData();
			if (state == 0) {
				// With no Bundle the list is null and nothing is stored, yet success is still
				// reported.
				ArrayList<Subject> datas = data != null ? (ArrayList<Subject>) data
						.get("add") : null;
				if(data != null){
					// A missing VERSION key reads as 0.
					int vs = data.getInt("VERSION");

					// Storing before sending means SubjectManager already holds these subjects
					// when the handler receives them.
					SubjectManager.getInstance().setSubjects(category, vs,
							datas);
					SubjectManager.getInstance().updateSubjectsVersion(
							category, vs);
				}
				if (subjectCategory != null) {
					subjectCategory.setUpdateTime(System.currentTimeMillis());
				}
				// The handler receives the same list that was passed to setSubjects, or null when
				// the reply had no Bundle.
				sendMessage(state, remark, datas);
			} else if (state == 3
					|| state == 21
					|| state == 20) {
				// Returning here skips the taskListener call that every other outcome reaches.
				onFail(9);
				return;
			} else {
				sendMessage(1, remark, null);
			}
		} else {
			onFail(1);
		}
		if(taskListener != null){
			taskListener.onTaskFinish(this, null);
		}

	}

	@Override
	protected void sendMessage(int status, String remark, Object data) {
		if (handler != null) {
			Message msg = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putInt("status", status);
			bundle.putString("remark", remark);
			// Sent as a Parcelable array list under "data"; on the status-1 path it is null.
			bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) data);
			msg.setData(bundle);
			msg.what = MessageWhats.WHAT_GETTING_SUBJECT_LIST;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onDestroy() {
	}

	@Override
	protected void onProgress(int progress) {
	}

	@Override
	protected void onPause(boolean flag) {
	}
}
