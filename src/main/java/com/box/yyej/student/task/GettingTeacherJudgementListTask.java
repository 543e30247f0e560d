/*
 * Loads the judgement list for a teacher and forwards it to a Handler as a Serializable ArrayList
 * under WHAT_GETTING_TEACHER_JUDGEMENT_LIST. The teacher id and count from the constructor feed
 * createArguments. GettingTeacherJudgementListExecuter performs the call with this task. onFinish
 * routes the ResponseResult to sendMessage or onFail, then notifies the listener unless onFail(9)
 * was taken.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingTeacherJudgementListExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import java.util.ArrayList;

import org.json.JSONObject;

public class GettingTeacherJudgementListTask extends BaseTask {
	String teacher;
	/**
	 * Sent as count. The three-argument constructor leaves it at 0, so every request carries a
	 * count key.
	 */
	private int count;

	public GettingTeacherJudgementListTask(Handler hanlder, String teacherId,
											DialogControl dc) {
		super(hanlder, dc);
		teacher = teacherId;
	}

	public GettingTeacherJudgementListTask(Handler hanlder, String teacherId, int count,
										   DialogControl dc) {
		super(hanlder, dc);
		teacher = teacherId;
		this.count = count;
	}

	@Override
	protected String[] getMethodData() {
		return new String[]{
				ServerConfig.getMehtodName(ServerConfig.METHOD_GET_TEACHER_JUDGEMENT_LIST),
				ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_TEACHER_JUDGEMENT_LIST)};
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject jo = null;
		try {
			jo = new JSONObject();
			jo.put("teacherId", this.teacher);
			jo.put("count", this.count);
		} catch (Exception e) {
			jo = null;
		}
		return jo;
	}

	@Override
	protected BaseExecuter getExecuter(String method, String signature) {
		return new GettingTeacherJudgementListExecuter(method, signature, this);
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
			Object obj = rr.getData();

			// State 0 forwards the list. States 3, 20 and 21 end in onFail(9) with no listener
			// call. Any other state posts status 1 and no list.
			if(status==0){
				sendMessage(0, remark, obj);
			} else if(status==3 || status==21 || status==20) {
				onFail(9);
				return;
			} else {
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
	protected void sendMessage(int status, String remark, Object obj) {

		if (handler != null) {

			Message msg = Message.obtain();
			Bundle b = new Bundle();
			b.putInt("status", status);
			b.putString("remark", remark);
			// Null data on success leaves out the data key, so the receiver sees a missing key
			// rather than an empty list.
			if (obj != null) {
				b.putSerializable("data", (ArrayList)obj);
			}

			msg.setData(b);
			msg.what = MessageWhats.WHAT_GETTING_TEACHER_JUDGEMENT_LIST;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onDestroy() {

	}

}
