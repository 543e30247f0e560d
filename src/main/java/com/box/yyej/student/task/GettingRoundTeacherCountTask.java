/*
 * Asks the server how many teachers are near the user's current site and posts the count to a
 * handler. The site is read from UserManager inside createArguments rather than stored at
 * construction. The executer's result flows into onFinish, which maps the server state onto a
 * status message and then tells taskListener the task is done, except on the states routed to
 * onFail(9).
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Site;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingRoundTeacherCountExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

/**
 *获得附近老师的数量
 * 
 */
public class GettingRoundTeacherCountTask  extends BaseTask {
	
	public GettingRoundTeacherCountTask(Handler hanlder, DialogControl iDialog) {
		super(hanlder, iDialog);
		
	}
	
	@Override
	protected String[] getMethodData() {
		String methodName = ServerConfig.getMehtodName(ServerConfig.METHOD_GET_ROUND_TEACHER_COUNT);
		String methodVersion = ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_ROUND_TEACHER_COUNT);
		return new String[] { methodName, methodVersion };
	}
	
	@Override
	protected JSONObject createArguments() {
		JSONObject data = null;
		try {
			Site site = UserManager.getInstance().getCurrentSite();
			data = new JSONObject();
			// With no current site the request goes out as an empty object, without any
			// coordinates.
			if(site != null){
				data.put("longitude", site.getLongitude());
				data.put("latitude", site.getLatitude());
				
			}
		}catch (Exception e) {
			// A failed put leaves no arguments: the object is discarded and null is returned.
			e.printStackTrace();
			data = null;
		}

		return data;
	}
	
	/**
	 * This task has nothing to do on pause, progress or destroy, so these three overrides are
	 * empty.
	 */
	@Override
	protected void onPause(boolean isFinish) {
		
	}

	@Override
	protected void onProgress(int rate) {	
		
	}

	@Override
	protected void onDestroy() {
		
	}
	
	@Override
	protected BaseExecuter getExecuter(String method, String args) {
		return new GettingRoundTeacherCountExecuter(method, args, this);
	}
	
	@Override
	protected void onFinish(Object result) {
		// Unlike the recommend-teacher task, this override does not call super.onFinish first.
		if (result != null) {
			ResponseResult res = (ResponseResult) result;
			int state = res.getState();
			String remark = res.getRemark();
			Object count = res.getData();
			if (state == 0) {
				sendMessage(state, remark, count);
			} else if (state == 3
			|| state == 21
			|| state == 20) {
				onFail(9);
				// Returning here skips the taskListener call below, so the listener hears of
				// success, other error states and a null result, but not of these three states.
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
	protected void sendMessage(int status, String remark, Object data) {
		if (handler != null) {
			Message msg = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putInt("status", status);
			bundle.putString("remark", remark);
			// A count is stored only when present; a receiver calling getInt("data") on a failure
			// message gets Bundle's default of 0.
			if(data != null)
				bundle.putInt("data", (Integer)data);
			msg.setData(bundle);
			msg.what = MessageWhats.WHAT_GET_ROUND_TEACHER_COUNT;
			handler.sendMessage(msg);
		}
	}
}
