/*
 * Closes a study notice on the server and, once the server confirms, marks it closed in local
 * storage and tells the Handler. The StudyNotice passed in is changed in place, so the caller's
 * own reference also shows the closed status afterwards. The new status byte is sent back in the
 * message under "data".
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
import com.box.yyej.student.task.executer.ClosingStudyInfoExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

/** 关闭学情 task */
public class ClosingStudyInfoTask extends BaseTask {
	/**
	 * This is the caller's object, not a copy, and onFinish writes its status.
	 */
	StudyNotice notice;

	/**
	 * 
	 * @param hanlder
	 * @param notice
	 *            点击的学情
	 * @param dialog
	 */
	public ClosingStudyInfoTask(Handler hanlder, StudyNotice notice,
			DialogControl dialog) {
		super(hanlder, dialog);
		this.notice = notice;
	}

	@Override
	protected String[] getMethodData() {
		return new String[] { ServerConfig.getMehtodName(ServerConfig.METHOD_CLOSING_STUDY_INFO),
				ServerConfig.getMehtodVersion(ServerConfig.METHOD_CLOSING_STUDY_INFO) };
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject params = null;
		try {
			params = new JSONObject();
			// A null notice throws here; the exception is caught, which makes the arguments null.
			params.put("studyInfoId", notice.getID());
		} catch (Exception e) {
			params = null;
		}
		return params;
	}

	@Override
	protected BaseExecuter getExecuter(String targetURL, String params) {
		return new ClosingStudyInfoExecuter(targetURL, params, this);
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
				// The status is set before updateStudyNotice, so the closed state is what gets
				// saved.
				byte status = StudyNotice.STATUS_CLOSED;
				notice.setStatus(status);
				// 更新数据
				UserManager.getInstance().updateStudyNotice(notice);
				sendMessage(0, remark, status);
			} else if (state == 3
					|| state == 20
					|| state == 21) {
				// States 3, 20 and 21 go to onFail(9) and return before taskListener is notified.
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
		// Only the success path passes a status, so a failure message has no "data" key. The cast
		// expects the byte from the success branch, boxed to Byte.
		if (data != null) {
			bundle.putByte("data", (Byte) data);
		}
		msg.setData(bundle);
		msg.what = MessageWhats.WHAT_CLOSING_STUDY_INFO;
		handler.sendMessage(msg);
	}
}
