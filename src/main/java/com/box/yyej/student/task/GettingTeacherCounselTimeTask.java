/*
 * Fetches a teacher's counselling time slots and posts them to a handler. The teacher id from the
 * constructor is the only argument. The executer turns the reply into a list of TimeInterval,
 * which onFinish forwards on success. Status, remark and the list reach the handler together in
 * one Bundle.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.data.TimeInterval;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingTeacherCounselTimeExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 老师咨询时间列表
 * 
 */
public class GettingTeacherCounselTimeTask extends BaseTask {

	private String teacherId;

	public GettingTeacherCounselTimeTask(Handler hanlder, String teacherId,
			DialogControl iDialog) {
		super(hanlder, iDialog);
		this.teacherId = teacherId;
	}

	@Override
	protected String[] getMethodData() {
		String methodName = ServerConfig
				.getMehtodName(ServerConfig.METHOD_GET_TEACHER_COUNSELTIME);
		String methodVersion = ServerConfig
				.getMehtodVersion(ServerConfig.METHOD_GET_TEACHER_COUNSELTIME);
		return new String[] { methodName, methodVersion };
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject data = null;
		try {
			data = new JSONObject();
			// putOpt leaves the key out when teacherId is null rather than throwing.
			data.putOpt("teacherId", teacherId);
		} catch (Exception e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	@Override
	protected BaseExecuter getExecuter(String method, String args) {
		return new GettingTeacherCounselTimeExecuter(method, args, this);
	}

	@Override
	protected void onFinish(Object result) {
		super.onFinish(result);
		if (result != null) {
			ResponseResult res = (ResponseResult) result;
			int state = res.getState();
			String remark = res.getRemark();
			// The list is read before the state check but used only when the state is 0.
			List<TimeInterval> datas = (List<TimeInterval>) res.getData();
			// State 0 forwards the list; 3, 20 and 21 go to onFail(9) and return without notifying
			// taskListener; other states become status 1 with no list; a null result goes to
			// onFail(1) and still notifies the listener.
			if (state == 0) {
				sendMessage(state, remark, datas);
			} else if (state == 3
					|| state == 21
					|| state == 20) {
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
			// The slots travel as a Parcelable array list under "data", null when the state was
			// not 0.
			bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) data);
			msg.setData(bundle);
			// The what code identifies this reply to the handler among other tasks' messages.
			msg.what = MessageWhats.WHAT_GETTING_COUNSELTIME;
			handler.sendMessage(msg);
		}
	}
}
