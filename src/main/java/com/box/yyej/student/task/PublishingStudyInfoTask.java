/*
 * Sends a StudyNotice to the server and, when it is accepted, keeps the id the server returns.
 * createArguments wraps StudyNotice.createJSONObject(notice) under studyInfo, and onFinish expects
 * a String as data. On state 0 the handler is told first; then the same notice object gets that id
 * through setID and is saved with UserManager.updateStudyNotice. States 3, 20 and 21 go to
 * onFail(9) and return before the listener callback.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.StudyNotice;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.PublishingStudyInfoExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

public class PublishingStudyInfoTask extends BaseTask {

	/**
	 * This is the caller's object, changed in place on success, so the caller's reference also
	 * sees the new id.
	 */
	StudyNotice notice;

	public PublishingStudyInfoTask(Handler hanlder, StudyNotice notice,
			DialogControl dialogControl) {
		super(hanlder, dialogControl);
		this.notice = notice;
	}

	@Override
	protected String[] getMethodData() {
		return new String[] { 
			ServerConfig.getMehtodName(ServerConfig.METHOD_PUBLISH_STUDY_INFO), 
			ServerConfig.getMehtodVersion(ServerConfig.METHOD_PUBLISH_STUDY_INFO) };
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject args = null;
		try {
			args = new JSONObject();
			// If createJSONObject throws, the whole argument object becomes null.
			args.put("studyInfo", StudyNotice.createJSONObject(notice));
		} catch (Exception e) {
			args = null;
		}
		return args;
	}

	@Override
	protected BaseExecuter getExecuter(String url, String body) {
		return new PublishingStudyInfoExecuter(url, body, this);
	}

	@Override
	protected void onFinish(Object object) {
		if (object != null) {
			ResponseResult result = (ResponseResult) object;

			int method = result.getState();
			String remark = result.getRemark();
			// A non-String data throws ClassCastException here, before the state is checked.
			String data = (String) result.getData();

			switch (method) {
			case 0:
				// Order of steps: the id goes to the handler first, then it is written into notice
				// and persisted.
				sendMessage(0, remark, data);
				notice.setID(data);
				UserManager.getInstance().updateStudyNotice(notice);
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
			bd.putString("remark", remark);
			// data is the new id on success and null on status 1.
			bd.putString("data", (String) data);

			msg.setData(bd);
			msg.what = MessageWhats.WHAT_PUBLISHING_STUDY_INFO;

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
