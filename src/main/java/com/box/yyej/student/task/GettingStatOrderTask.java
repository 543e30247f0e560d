/*
 * Fetches order totals from the server, with no request arguments, and hands them to a handler.
 * The executer returns the totals already packed in a Bundle. sendMessage reuses that Bundle as
 * the message data after adding status and remark, so the receiver reads the totals and the
 * outcome from one Bundle.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingStatOrderExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

/**
 * 得到订单的总计信息.
 * 
 */
public class GettingStatOrderTask extends BaseTask {

	public GettingStatOrderTask(Handler hanlder, DialogControl iDialog) {
		super(hanlder, iDialog);
	}

	@Override
	protected String[] getMethodData() {
		String methodName = ServerConfig
				.getMehtodName(ServerConfig.METHOD_STAT_ORDER);
		String methodVersion = ServerConfig
				.getMehtodVersion(ServerConfig.METHOD_STAT_ORDER);
		return new String[] { methodName, methodVersion };
	}

	@Override
	protected JSONObject createArguments() {
		// The method takes no parameters, so no arguments object is built.
		return null;
	}

	@Override
	protected BaseExecuter getExecuter(String method, String args) {
		return new GettingStatOrderExecuter(method, args, this);
	}

	@Override
	protected void onFinish(Object result) {
		if (result != null) {
			ResponseResult res = (ResponseResult) result;
			int state = res.getState();
			String remark = res.getRemark();
			Bundle data = (Bundle) res.getData();
			if (state == 0) {
				sendMessage(state, remark, data);
			} else if (state == 3
					|| state == 21
					|| state == 20) {
				// States 3, 20 and 21 go to onFail(9) and return before taskListener is notified;
				// other non-zero states become status 1, and a null result goes to onFail(1).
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
	protected void sendMessage(int status, String remark, Object data) {
		if (handler != null) {
			Message msg = Message.obtain();
			Bundle bundle;
			if (data == null) {
				bundle = new Bundle();
			} else {
				// Reusing the server Bundle means any status or remark key already in it is
				// overwritten by the two puts below.
				bundle = (Bundle) data;
			}
			bundle.putInt("status", status);
			bundle.putString("remark", remark);
			msg.setData(bundle);

			msg.what = MessageWhats.WHAT_STAT_ORDER;
			handler.sendMessage(msg);
		}
	}
}
