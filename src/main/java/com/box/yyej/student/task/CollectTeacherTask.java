/*
 * Sends a collect request for one teacher with a caller-chosen operation type. Only the status and
 * remark are forwarded to the Handler, and no local data is touched. Failure mapping follows the
 * same pattern as the other tasks: a null result, the special states, or other non-zero states.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.CollectTeacherExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

/**
 * 收藏老师
 */
public class CollectTeacherTask extends BaseTask {

	private String teacherId;
	/**
	 * The value is passed through unchanged; its meaning is settled between the caller and the
	 * server.
	 */
	private int type;

	/**
	 * 
	 * @param hanlder
	 * @param dialog
	 * @param teacherId
	 *            老师id
	 * @param type
	 *            操作类型
	 */
	public CollectTeacherTask(Handler hanlder, DialogControl dialog,
			String teacherId, int type) {
		super(hanlder, dialog);
		this.teacherId = teacherId;
		this.type = type;
	}

	@Override
	protected String[] getMethodData() {
		return new String[] { ServerConfig.getMehtodName(ServerConfig.METHOD_COLLECT_TAECHER),
				ServerConfig.getMehtodVersion(ServerConfig.METHOD_COLLECT_TAECHER) };
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject params = null;
		try {
			params = new JSONObject();
			params.put("teacherId", teacherId);
			params.put("type", type);
		} catch (Exception e) {
			// The stack trace is printed and the arguments become null.
			e.printStackTrace();
			params = null;
		}
		return params;
	}

	@Override
	protected BaseExecuter getExecuter(String targetURL, String params) {
		return new CollectTeacherExecuter(targetURL, params, this);
	}

	@Override
	protected void onFinish(Object result) {
		// State 0 sends status 0; states 3, 20 and 21 go to onFail(9) and skip the listener; other
		// states send status 1; a null result goes to onFail(1).
		if (result != null) {
			ResponseResult data = (ResponseResult) result;
			int state = data.getState();
			String remark = data.getRemark();
			if (state == 0) {
				sendMessage(0, remark, null);
			} else if (state == 3
					|| state == 20
					|| state == 21) {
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
		// The message carries no data, only "status" and "remark".
		msg.what = MessageWhats.WHAT_GETTING_COLLECT_TEACHER;
		handler.sendMessage(msg);
	}
}
