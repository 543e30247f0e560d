/*
 * Fetches the user's lesson schedule between two dates, with paging anchored on currentId, and
 * passes the resulting RichLesson list to the Handler. The method version is fixed in code rather
 * than read from ServerConfig. Unlike the activity list task, it does not echo pageDirection back.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.data.RichLesson;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingAllTableListExecuter;
import com.box.yyej.ui.dialog.DialogControl;
import com.solderex.library.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/** 所有课表列表获取task */
public class GettingAllTableListTask extends BaseTask {
	/**
	 * The constructor takes startDate and endDate as Dates; they are formatted only when the
	 * arguments are built.
	 */
	private int type;
	private Date startDate;
	private Date endDate;
	private int pageDirection;
	private String currentId;

	/**
	 * 
	 * @param hanlder
	 * @param startDate
	 *            起始时间 格式为 yyyy-MM-dd ，如 2013-07-11
	 * @param endDate
	 *            结束时间 格式为 yyyy-MM-dd ，如 2013-07-11
	 * @param type
	 * @param pageDirection
	 * @param currentId
	 * @param dialog
	 */
	public GettingAllTableListTask(Handler hanlder, Date startDate,
			Date endDate, int type, int pageDirection, String currentId,
			DialogControl dialog) {
		super(hanlder, dialog);
		this.startDate = startDate;
		this.endDate = endDate;
		this.type = type;
		this.pageDirection = pageDirection;
		this.currentId = currentId;
	}

	@Override
	protected String[] getMethodData() {
		// The version "2.1" is hard-coded here, so a ServerConfig change does not affect this
		// request.
		return new String[] { ServerConfig.getMehtodName(ServerConfig.METHOD_GET_MY_LESSONTABLE_LIST), "2.1" };
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject params = null;
		try {
			params = new JSONObject();
			// putOpt skips null values, so a null currentId leaves that key out, while the int
			// fields are always present.
			params.putOpt("type", type);
			// Dates go out as yyyy-MM-dd; for example, 11 July 2013 becomes "2013-07-11".
			params.putOpt("startDate", TimeUtil.formatDate(startDate, "yyyy-MM-dd"));
			params.putOpt("endDate", TimeUtil.formatDate(endDate, "yyyy-MM-dd"));
			params.putOpt("pageDirection", pageDirection);
			params.putOpt("currentId", currentId);
		} catch (Exception e) {
			params = null;
		}
		return params;
	}

	@Override
	protected BaseExecuter getExecuter(String targetURL, String params) {
		return new GettingAllTableListExecuter(targetURL, params, this);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onFinish(Object result) {
		if (result != null) {
			ResponseResult data = (ResponseResult) result;
			int state = data.getState();
			String remark = data.getRemark();
			// The list is read before the state check and is forwarded only on state 0; failures
			// send null.
			ArrayList<RichLesson> list = (ArrayList<RichLesson>) data
					.getData();
			if (state == 0) {
				sendMessage(0, remark, list);
			} else if (state == 3
					|| state == 20
					|| state == 21) {
				// States 3, 20 and 21 go to onFail(9) and return before taskListener.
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
		// The list is stored as a Serializable, not as a parcelable list, so the receiver must
		// read it with getSerializable.
		bundle.putSerializable("data",(ArrayList<RichLesson>)data);
		msg.setData(bundle);
		msg.what = MessageWhats.WHAT_GETTING_MY_LESSON_TABLE_LIST;
		handler.sendMessage(msg);
	}
}
