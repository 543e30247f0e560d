/*
 * Requests one page of the subject list, paged and sorted as the caller asks, and forwards the
 * Subject list to a handler. The four constructor values are copied into the JSON arguments
 * unchanged, so paging and ordering are decided by the caller and the server. onFinish then maps
 * the reply state onto a message or onFail and notifies taskListener.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingSubjectListExExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 *课程列表
 * 
 */
public class GettingSubjectListExTask extends BaseTask {

	/**
	 * Id to page from, sent as currentId.
	 */
	private String currentId;
	/**
	 * Paging direction, sort key and sort direction are passed through as plain ints without any
	 * checking here.
	 */
	private int pageDirection;
	private int sortBy;
	private int dirBy;
	

	public GettingSubjectListExTask(Handler hanlder, int pageDirection, String currentId,int sortBy, int dirBy,
			DialogControl iDialog) {
		super(hanlder, iDialog);
		this.pageDirection = pageDirection;
		this.currentId = currentId;
		this.sortBy = sortBy;
		this.dirBy = dirBy;

	}

	@Override
	protected String[] getMethodData() {
		String methodName = ServerConfig
				.getMehtodName(ServerConfig.METHOD_GET_SUBJECT_LIST_EX);
		String methodVersion = ServerConfig
				.getMehtodVersion(ServerConfig.METHOD_GET_SUBJECT_LIST_EX);
		return new String[] { methodName, methodVersion };
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject data = null;
		try {
			
			data = new JSONObject();
			data.put("currentId", currentId);
			data.put("pageDirection", pageDirection);
			data.put("sortBy", sortBy);
			data.put("dirBy", dirBy);

		} catch (Exception e) {
			e.printStackTrace();
			// When a put throws, the task sends no arguments.
			data = null;
		}
		return data;
	}

	@Override
	protected BaseExecuter getExecuter(String method, String args) {
		return new GettingSubjectListExExecuter(method, args, this);
	}

	@Override
	protected void onFinish(Object result) {
		// This override does not call super.onFinish. State 0 forwards the list; 3, 20 and 21 go
		// to onFail(9) and return early; any other state sends status 1 with no list; a null
		// result goes to onFail(1).
		if (result != null) {
			ResponseResult res = (ResponseResult) result;
			int state = res.getState();
			String remark = res.getRemark();
			ArrayList<Subject> datas = (ArrayList<Subject>) res.getData();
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
		if(taskListener != null){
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
			// The list travels as a Parcelable array list under "data"; on the status-1 path it is
			// null.
			bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) data);
			msg.setData(bundle);
			msg.what = MessageWhats.WHAT_GET_SUBJECT_LIST_EX;
			handler.sendMessage(msg);
		}
	}
}
