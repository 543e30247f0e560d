/*
 * Asks for the teachers attached to one teaching point and posts them to a Handler as a Parcelable
 * ArrayList under WHAT_GETTING_TEACHERS_OF_TEACHINGPOINT. The id becomes the teachingPointId
 * argument, and GettingTeachersOfTeachingPointExecuter runs the call with this task. onFinish
 * unpacks the reply, then sends a message or calls onFail.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingTeachersOfTeachingPointExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import java.util.ArrayList;

import org.json.JSONObject;

public class GettingTeachersOfTeachingPointTask extends BaseTask {

	private String id;

	public GettingTeachersOfTeachingPointTask(Handler hanlder, String id, DialogControl dc) {
		super(hanlder, dc);
		this.id = id;
	}

	@Override
	protected String[] getMethodData() {
		return new String[] { ServerConfig.getMehtodName(ServerConfig.METHOD_GET_TEACHERS_OF_TEACHINGPOINT),
				ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_TEACHERS_OF_TEACHINGPOINT) };
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject jo = null;
		try {
			jo = new JSONObject();
			jo.put("teachingPointId", this.id);
		} catch (Exception e) {
			jo = null;
		}
		return jo;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onFinish(Object result) {
		if (result != null) {
			ResponseResult rr = (ResponseResult) result;

			int status = rr.getState();
			String remark = rr.getRemark();
			// Here the response data is a Bundle that wraps the list. On success only its data
			// entry is forwarded, so the executer must put the list under that key.
			Bundle b = (Bundle) rr.getData();

			if(status==0){
				sendMessage(0, remark, b.get("data"));
			} else if(status==3 || status==21 || status==20) {
				onFail(9);
				return;
			} else {
				sendMessage(1, remark, null);
			}

		} else {
			onFail(1);
		}

		// Reached after either message path or after onFail(1). The onFail(9) path has already
		// returned.
		if (taskListener != null) {
			taskListener.onTaskFinish(this, null);
		}

	}

	@Override
	protected BaseExecuter getExecuter(String method, String signature) {
		return new GettingTeachersOfTeachingPointExecuter(method, signature, this);
	}


	@Override
	protected void sendMessage(int status, String remark, Object obj) {

		if (handler != null) {

			Message msg = Message.obtain();
			Bundle b = new Bundle();
			b.putInt("status", status);
			b.putString("remark", remark);
			// putParcelableArrayList is used, so the list elements must be Parcelable. On the
			// status 1 path obj is null and the key maps to null.
			b.putParcelableArrayList("data", (ArrayList)obj);

			msg.setData(b);
			msg.what = MessageWhats.WHAT_GETTING_TEACHERS_OF_TEACHINGPOINT;
			handler.sendMessage(msg);
		}
	}

}
