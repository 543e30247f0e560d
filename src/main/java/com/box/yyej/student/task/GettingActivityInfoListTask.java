/*
 * Fetches one page of activity information, anchored on currentId and moving in pageDirection, and
 * hands the list to the Handler. The method name gets the "common." prefix, unlike most tasks
 * here. pageDirection is echoed back in the message so the receiver knows which side of its
 * current list the page belongs to.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.ActivityInfo;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingActivityInfoListExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import java.util.ArrayList;

import org.json.JSONObject;

/** 获取活动信息列表task */
public class GettingActivityInfoListTask extends BaseTask {
	/**
	 * All four paging fields are fixed at construction and sent unchanged; their allowed values
	 * are set by the server.
	 */
	private int type;
	private int pageSize;
	private int pageDirection;
	private String currentId;

	/**
	 * 
	 * @param hanlder
	 * @param type
	 * @param pageSize
	 * @param pageDirection
	 * @param currentId
	 * @param dialog
	 */
	public GettingActivityInfoListTask(Handler hanlder, int type,
			int pageSize, int pageDirection, String currentId, DialogControl dialog) {
		super(hanlder, dialog);
		this.type = type;
		this.pageSize = pageSize;
		this.pageDirection = pageDirection;
		this.currentId = currentId;
	}

	@Override
	protected String[] getMethodData() {
		// The name is built with the "common." prefix instead of the plain getMehtodName that
		// other tasks use.
		return new String[] {
				ServerConfig.getMehtodNameAndPrefix(ServerConfig.METHOD_GET_ACTIVITY_INFOLIST, "common."),
				ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_ACTIVITY_INFOLIST) };
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject params = null;
		try {
			params = new JSONObject();
			params.put("type", type);
			params.put("pageSize", pageSize);
			params.put("pageDirection", pageDirection);
			// With org.json, putting a null currentId removes the key, so a first-page request
			// simply omits it.
			params.put("currentId", currentId);
		} catch (Exception e) {
			params = null;
		}
		return params;
	}

	@Override
	protected BaseExecuter getExecuter(String targetURL, String params) {
		return new GettingActivityInfoListExecuter(targetURL, params, this);
	}

	@Override
	protected void onProgress(int progress) {
	}

	@Override
	protected void onPause(boolean isPause) {
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onFinish(Object result) {
		if (result != null) {
			ResponseResult data = (ResponseResult) result;
			int state = data.getState();
			String remark = data.getRemark();
			// The list is read before the state check, but it is forwarded only on state 0.
			ArrayList<ActivityInfo> list = (ArrayList<ActivityInfo>) data
					.getData();
			if (state == 0) {
				sendMessage(0, remark, list);
			} else if (state == 3
					|| state == 20
					|| state == 21) {
				// States 3, 20 and 21 go to onFail(9) and skip the listener.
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

	@SuppressWarnings("unchecked")
	@Override
	protected void sendMessage(int status, String remark, Object data) {
		if (handler == null) {
			return;
		}
		Message msg = Message.obtain();
		Bundle bundle = new Bundle();
		bundle.putInt("status", status);
		bundle.putString("remark", remark);
		// This is echoed from the task, not taken from the response, so it is present even on
		// failure.
		bundle.putInt("pageDirection", pageDirection);
		// On failure data is null, and a null list is stored under "data".
		bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) data);
		msg.setData(bundle);
		msg.what = MessageWhats.WHAT_GET_ACTIVITY_INFOLIST;
		handler.sendMessage(msg);
	}

	@Override
	protected void onDestroy() {
	}
}
