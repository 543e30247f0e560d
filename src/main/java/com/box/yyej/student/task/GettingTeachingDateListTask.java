/*
 * Loads the dates a teacher teaches on, stores them in the CourseManager singleton, and posts them
 * to a Handler under WHAT_GETTING_TEACHING_DATE_LIST. The teacher id is the only JSON argument,
 * and GettingTeachingDateListExecuter performs the call with this task. onFinish handles the
 * ResponseResult and updates the shared store only on state 0.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.TeachingDate;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.CourseManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingTeachingDateListExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class GettingTeachingDateListTask extends BaseTask {

	String teacher;
	Date startDate;
	Date endDate;

	public GettingTeachingDateListTask(Handler hanlder, String teacherId,
									   DialogControl dc) {
		super(hanlder, dc);
		this.teacher = teacherId;
	}

	@Override
	protected String[] getMethodData() {
		return new String[]{
				ServerConfig.getMehtodName(ServerConfig.METHOD_GET_TEACHING_DATE_LIST),
				ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_TEACHING_DATE_LIST)};
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject jo = null;
		try {
			jo = new JSONObject();
			// A null teacher id removes the key, since JSONObject.put with a null value drops the
			// mapping.
			jo.put("teacherId", this.teacher);
		} catch (Exception e) {
			jo = null;
		}
		return jo;
	}

	@Override
	protected BaseExecuter getExecuter(String method, String signature) {
		return new GettingTeachingDateListExecuter(method, signature, this);
	}

	@Override
	protected void onPause(boolean isPause) {
	}

	@Override
	protected void onProgress(int progress) {
	}

	@Override
	protected void onFinish(Object result) {
		if (result != null) {
			ResponseResult rr = (ResponseResult) result;

			int status = rr.getState();
			String remark = rr.getRemark();
			ArrayList<TeachingDate> dates = (ArrayList<TeachingDate>) rr.getData();

			if (status == 0) {
				// The store is updated before the message is queued. By the time the handler
				// processes it, CourseManager already holds these dates for this teacher.
				CourseManager.getInstance().setTeachingDates(teacher, dates);
				sendMessage(0, remark, dates);
			} else if (status == 3 || status == 21 || status == 20) {
				// States 3, 20 and 21 neither touch the store nor notify the listener.
				onFail(9);
				return;
			} else {
				sendMessage(1, remark, null);
			}
		} else {
			onFail(1);
		}

		if (taskListener != null) {
			taskListener.onTaskFinish(this, null);
		}

	}

	@Override
	protected void sendMessage(int status, String remark, Object obj) {

		if (handler != null) {

			Message msg = Message.obtain();
			Bundle b = new Bundle();
			b.putInt("status", status);
			b.putString("remark", remark);
			// A null list on success leaves out the data key, while the store still receives the
			// null.
			if (obj != null) {
				b.putSerializable("data", (ArrayList<TeachingDate>) obj);
			}

			msg.setData(b);
			msg.what = MessageWhats.WHAT_GETTING_TEACHING_DATE_LIST;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onDestroy() {

	}

}
