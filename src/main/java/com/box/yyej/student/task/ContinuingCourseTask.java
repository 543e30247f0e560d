/*
 * Asks the server to continue the course for one order and relays only status and remark to the
 * Handler. Nothing is updated locally, so the receiver must refresh any order data itself.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.ContinuingCourseExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

/** 续课Task */
public class ContinuingCourseTask extends BaseTask {
	/**
	 * This order id is the only request argument; null is allowed through unchecked.
	 */
	String orderId;
	public ContinuingCourseTask(Handler hanlder,  String orderId,DialogControl dialog) {
		super(hanlder, dialog);
		this.orderId=orderId;
	}

	@Override
	protected String[] getMethodData() {
		return new String[] { ServerConfig.getMehtodName(ServerConfig.METHOD_CONTINUE_COURSE),
				ServerConfig.getMehtodVersion(ServerConfig.METHOD_CONTINUE_COURSE) };
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject params = null;
		try {
			params = new JSONObject();
			// JSON errors make the arguments null instead of a partial object.
			params.put("orderId", orderId);
		} catch (Exception e) {
			params = null;
		}
		return params;
	}

	@Override
	protected BaseExecuter getExecuter(String targetURL, String params) {
		return new ContinuingCourseExecuter(targetURL, params, this);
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
		// A null result calls onFail(1). State 0 sends status 0. States 3, 20 and 21 call
		// onFail(9) and return before taskListener. Any other state sends status 1 with the
		// server's remark.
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
		// taskListener is optional; it is always given null as its payload.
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
		// This what value routes the reply to the course-continuation handler code.
		msg.what = MessageWhats.WHAT_CONINUING_COURSE;
		handler.sendMessage(msg);
	}
}
