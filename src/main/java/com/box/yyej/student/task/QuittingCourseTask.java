/*
 * Submits a course quit request for an order, sending orderId, type, dropoutCnt and reason as flat
 * JSON fields. No reply payload is used: onFinish only reads state and remark and posts status 0
 * or 1 to the handler with what WHAT_QUITTING_COURSE. States 3, 20 and 21 go to onFail(9) and
 * return before the taskListener callback, and a null result calls onFail(1). No local data is
 * changed on success.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.QuittingCourseExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

/**
 * 退课任务
 */
public class QuittingCourseTask extends BaseTask {

	String orderId;// 订单ID
	int type;// 申请类型
	int dropoutCnt;	// 退课课次
	String reason;	// 退课理由

	public QuittingCourseTask(Handler hanlder, String orderId, int type, int dropoutCnt,
			String reason, DialogControl dialogControl) {
		super(hanlder, dialogControl);
		
		this.orderId = orderId;
		this.type = type;
		this.dropoutCnt = dropoutCnt;
		this.reason = reason;
	}

	@Override
	protected String[] getMethodData() {
		return new String[] { 
			ServerConfig.getMehtodName(ServerConfig.METHOD_QUIT_COURSE), 
			ServerConfig.getMehtodVersion(ServerConfig.METHOD_QUIT_COURSE) };
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject args = null;
		try {
			args = new JSONObject();
			// A null orderId or reason drops that key, since put removes null values; type and
			// dropoutCnt are ints and are always sent.
			args.put("orderId", orderId);
			args.put("reason", reason);
			args.put("type", type);
			args.put("dropoutCnt", dropoutCnt);
		} catch (Exception e) {
			// Any failure yields null rather than a partly built object.
			args = null;
		}
		return args;
	}

	@Override
	protected BaseExecuter getExecuter(String url, String body) {
		return new QuittingCourseExecuter(url, body, this);
	}

	@Override
	protected void onFinish(Object object) {
		if (object != null) {
			ResponseResult result = (ResponseResult) object;

			int method = result.getState();
			String remark = result.getRemark();

			switch (method) {
			case 0:
				// Success carries no data, so the Bundle holds only status and remark.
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
		// Messages are dropped silently when the task was built without a handler.
		if (handler != null) {
			Message msg = Message.obtain();

			Bundle bd = new Bundle();
			bd.putInt("status", status);
			bd.putString("remark", remark);

			msg.setData(bd);
			msg.what = MessageWhats.WHAT_QUITTING_COURSE;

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
