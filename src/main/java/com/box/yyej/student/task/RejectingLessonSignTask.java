/*
 * Tells the server that the student rejects the sign-in for one lesson, sending only lesson as
 * lessonId. lessonTable is never sent; on state 0 it is passed with lesson to
 * CourseManager.updateLessonStatus, which sets Lesson.STATUS_IDLE before the handler is told.
 * States 3, 20 and 21 go to onFail(9) and return. The remaining states post status 1 with the
 * remark, and a null result calls onFail(1).
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.Lesson;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.CourseManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.RejectingLessonSignExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

/**
 * 拒绝上课签到
 *
 */
public class RejectingLessonSignTask extends BaseTask {

	/**
	 * lessonTable serves only the local update, while lesson is both the request id and the local
	 * key.
	 */
	String lessonTable, lesson;

	public RejectingLessonSignTask(Handler hanlder, String lessonTable, String lesson, DialogControl dialogControl) {
		super(hanlder, dialogControl);
		this.lessonTable = lessonTable;
		this.lesson = lesson;
	}

	@Override
	protected String[] getMethodData() {
		return new String[] { 
			ServerConfig.getMehtodName(ServerConfig.METHOD_REJECT_LESSON_SIGN), 
			ServerConfig.getMehtodVersion(ServerConfig.METHOD_REJECT_LESSON_SIGN) };
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject args = null;
		try {
			args = new JSONObject();
			args.put("lessonId", lesson);
		} catch (Exception e) {
			// If building the arguments fails, null is returned instead of a partial object.
			args = null;
		}
		return args;
	}

	@Override
	protected BaseExecuter getExecuter(String url, String body) {
		return new RejectingLessonSignExecuter(url, body, this);
	}

	@Override
	protected void onFinish(Object object) {
		if (object != null) {
			ResponseResult result = (ResponseResult) object;

			int method = result.getState();
			String remark = result.getRemark();

			switch (method) {
			case 0:
				
				// The local status changes only after the server accepts; a failed request leaves
				// it unchanged.
				CourseManager.getInstance().updateLessonStatus(lessonTable, lesson, Lesson.STATUS_IDLE);
				
				sendMessage(0, remark, null);
				break;
			case 3:
			case 20:
			case 21:
				onFail(9);
				return;
			default:
				sendMessage(1, remark, null);
				break;
			}
		} else {
			onFail(1);
		}

		if (taskListener != null)
			taskListener.onTaskFinish(this, null);
	}
	
	@Override
	protected void sendMessage(int status, String remark, Object data) {
		if (handler != null) {
			Message msg = Message.obtain();

			Bundle bd = new Bundle();
			bd.putInt("status", status);
			// The Bundle holds only status and remark, with no data entry.
			bd.putString("remark", remark);

			msg.setData(bd);
			msg.what = MessageWhats.WHAT_REJECTING_LESSON_SIGN;

			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onProgress(int progress) {

	}

	@Override
	protected void onPause(boolean pause) {

	}

	@Override
	protected void onDestroy() {

	}
}
