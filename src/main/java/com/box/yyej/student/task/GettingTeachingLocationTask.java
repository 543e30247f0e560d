/*
 * Fetches the details of one teaching point and posts them to a Handler as a Parcelable
 * TeachingPoint under WHAT_GETTING_TEACHING_LOCATION. The id is sent as teachingPointId, and
 * GettingTeachingLocationExecuter runs the call with this task. onFinish unpacks the Bundle
 * returned as response data, then sends a message or calls onFail.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.TeachingPoint;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingTeachingLocationExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

public class GettingTeachingLocationTask extends BaseTask {

	private String id;

	public GettingTeachingLocationTask(Handler hanlder, String id, DialogControl dc) {
		super(hanlder, dc);
		this.id = id;
	}

	@Override
	protected String[] getMethodData() {
		return new String[] { ServerConfig.getMehtodName(ServerConfig.METHOD_GET_TEACHING_POINT_DETAIL),
				ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_TEACHING_POINT_DETAIL) };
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

	@Override
	protected BaseExecuter getExecuter(String method, String signature) {
		return new GettingTeachingLocationExecuter(method, signature, this);
	}

	@Override
	protected void onFinish(Object result) {
		if (result != null) {
			ResponseResult rr = (ResponseResult) result;

			int status = rr.getState();
			String remark = rr.getRemark();

			// The data is a Bundle, not the TeachingPoint itself. The point is read from its data
			// key, and b is dereferenced only on state 0.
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
			// The cast requires a TeachingPoint or null. On the status 1 path the key is present
			// and maps to null.
			b.putParcelable("data", (TeachingPoint)obj);


			msg.setData(b);
			msg.what = MessageWhats.WHAT_GETTING_TEACHING_LOCATION;
			handler.sendMessage(msg);
		}
	}

}
