/*
 * Loads one subject's details by id and posts the resulting Subject to a handler. The id given at
 * construction becomes the subjectId argument. The executer turns the reply into a ResponseResult,
 * and onFinish turns its state into a message or an onFail call before notifying taskListener.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingSubjectDetailExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

/**
 * 获得课程数据
 * 
 */
public class GettingSubjectDetailTask extends BaseTask {

	private String id;

	public GettingSubjectDetailTask(Handler hanlder, String id,
			DialogControl iDialog) {
		super(hanlder, iDialog);
		this.id = id;
	}

	@Override
	protected String[] getMethodData() {
		String methodName = ServerConfig
				.getMehtodName(ServerConfig.METHOD_GET_SUBJECT_DETAIL);
		String methodVersion = ServerConfig
				.getMehtodVersion(ServerConfig.METHOD_GET_SUBJECT_DETAIL);
		return new String[] { methodName, methodVersion };
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject data = null;
		try {
			data = new JSONObject();
			// putOpt skips a null value, so a null id sends an empty object instead of throwing.
			data.putOpt("subjectId", id);
		} catch (Exception e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	@Override
	protected BaseExecuter getExecuter(String method, String args) {
		return new GettingSubjectDetailExecuter(method, args, this);
	}

	@Override
	protected void onFinish(Object result) {
		super.onFinish(result);
		if (result != null) {
			ResponseResult res = (ResponseResult) result;
			int state = res.getState();
			String remark = res.getRemark();
			// Cast before the state check, but used only when the state is 0.
			Subject data = (Subject) res.getData();

			if (state == 0) {
				sendMessage(state, remark, data);
			} else if (state == 3
					|| state == 21
					|| state == 20) {
				// This path returns without notifying taskListener, unlike success, other errors
				// and a null result.
				onFail(9);
				return;
			} else {
				sendMessage(1, remark, null);
			}
		} else {
			onFail(1);
		}
		if( taskListener != null){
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
			// The Subject goes in as a single Parcelable under "data"; on the status-1 path it is
			// null.
			bundle.putParcelable("data", (Subject) data);
			msg.setData(bundle);
			msg.what = MessageWhats.WHAT_GET_SUBJECT_DETAIL;
			handler.sendMessage(msg);
		}
	}
}
