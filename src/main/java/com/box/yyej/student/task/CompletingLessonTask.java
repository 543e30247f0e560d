/*
 * Marks one lesson as completed on the server. On success it writes status 3 both to the local
 * lesson table, through CourseManager, and to the RichLesson object passed in, so stored data and
 * the in-memory view agree. The server request itself carries only the lesson id.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.data.RichLesson;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.CourseManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.CompletingLessonExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

/** 设置课程完成task */
public class CompletingLessonTask extends BaseTask {
	/**
	 * Taken from richLesson.getOrder() when the task is built; it is used only for the local
	 * update, never sent.
	 */
	String lessonTable;
	String lesson;
	private RichLesson richLesson;

	/**
	 * 
	 * @param hanlder
	 * @param richLesson
	 *            点击完成的课程
	 * @param dialog
	 */
	public CompletingLessonTask(Handler hanlder, RichLesson richLesson,
			DialogControl dialog) {
		super(hanlder, dialog);
		this.richLesson = richLesson;
		// richLesson must be non-null, because it is read right away. Order and id are captured
		// now, so later changes to the object don't alter the request.
		this.lessonTable = richLesson.getOrder();
		this.lesson = richLesson.getID();
	}

	@Override
	protected String[] getMethodData() {
		return new String[] { ServerConfig.getMehtodName(ServerConfig.METHOD_COMPLETE_LESSON),
				ServerConfig.getMehtodVersion(ServerConfig.METHOD_COMPLETE_LESSON) };
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject params = null;
		try {
			params = new JSONObject();
			// Only the id goes to the server; the order stays local.
			params.put("lessonId", lesson);
		} catch (Exception e) {
			params = null;
		}
		return params;
	}

	@Override
	protected BaseExecuter getExecuter(String targetURL, String params) {
		return new CompletingLessonExecuter(targetURL, params, this);
	}

	@Override
	protected void onProgress(int progress) {
	}

	@Override
	protected void onPause(boolean isPause) {
	}

	@Override
	protected void onDestroy() {
	}

	@Override
	protected void onFinish(Object result) {
		if (result != null) {
			ResponseResult data = (ResponseResult) result;
			int state = data.getState();
			String remark = data.getRemark();
			if (state == 0) {
				// 更新数据
				CourseManager.getInstance().updateLessonStatus(lessonTable, lesson,
						(byte) 3);
				// The same byte is mirrored onto the caller's object, so views holding it need no
				// reload.
				richLesson.setStatus((byte) 3);
				sendMessage(0, remark, null);
			} else if (state == 3
					|| state == 20
					|| state == 21) {
				// States 3, 20 and 21 go to onFail(9) and return early, without notifying the
				// listener.
				onFail(9);
				return;
			} else {// 其他状态都按返回错误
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
	protected void sendMessage(int status, String remark, Object data) {
		if (handler == null) {
			return;
		}
		Message msg = Message.obtain();
		Bundle bundle = new Bundle();
		bundle.putInt("status", status);
		bundle.putString("remark", remark);
		msg.setData(bundle);
		msg.what = MessageWhats.WHAT_COMPLETING_LESSON;
		handler.sendMessage(msg);
	}
}
