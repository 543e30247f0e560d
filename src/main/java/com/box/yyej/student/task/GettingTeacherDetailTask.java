/*
 * Fetches one teacher's detail record and posts it to a Handler as a Parcelable Teacher under
 * WHAT_GETTING_TEACHER_DETAIL. The teacher id goes into the JSON arguments, and
 * GettingTeacherDetailExecuter runs the call with this task. onFinish turns the ResponseResult
 * state into a message or an onFail code, then notifies the listener.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingTeacherDetailExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

public class GettingTeacherDetailTask extends BaseTask {

	String teacher;
	
	public GettingTeacherDetailTask(Handler hanlder, String teacherId, DialogControl dc) {
		super(hanlder, dc);
		teacher = teacherId;
	}

	@Override
	protected String[] getMethodData() {
		return new String[] { ServerConfig.getMehtodName(ServerConfig.METHOD_GET_TEACHER_DETAIL),
				ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_TEACHER_DETAIL) };
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject jo = null;
		try {
			jo = new JSONObject();
			jo.put("teacherId", this.teacher);
		} catch (Exception e) {
			jo = null;
		}
		return jo;
	}

	@Override
	protected BaseExecuter getExecuter(String method, String signature) {
		return new GettingTeacherDetailExecuter(method, signature, this);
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
			// The data is cast to Teacher before the state is checked. So for every state, the
			// executer's data object must be a Teacher or null.
			Teacher obj = (Teacher) rr.getData();
			
			if(status==0){ 
				sendMessage(0, remark, obj);
			} else if(status==3 || status==21 || status==20) {
				onFail(9);
				return;
			} else {
				sendMessage(1, remark, null);
			}

		} else {
			// A null result means there is no response object at all. onFail(1) is used, and
			// unlike the onFail(9) branch, the listener is still notified afterwards.
			onFail(1);
		}

		if (taskListener != null) {
			taskListener.onTaskFinish(this, null);
		}

	}

	@Override
	protected void sendMessage(int status, String remark, Object obj) {

		// Without a handler nothing is posted, but onFinish still notifies the listener.
		if (handler != null) {

			Message msg = Message.obtain();
			Bundle b = new Bundle();
			b.putInt("status", status);
			b.putString("remark", remark);
			if(obj!=null){
				b.putParcelable("data", (Teacher)obj);
			}
			
			msg.setData(b);
			msg.what = MessageWhats.WHAT_GETTING_TEACHER_DETAIL;
			handler.sendMessage(msg);
		}
	}
	
	@Override
	protected void onDestroy() {
	}

}
