/*
 * Asks the server for the app's version information and passes the AppVersion it gets back to the
 * Handler. The request needs no arguments. onFinish forwards whatever the response holds as data,
 * and sendMessage expects it to be an AppVersion.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.AppVersion;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingAppVerifyExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

/** 获取版本信息task */
public class GettingAppVersionInfoTask extends BaseTask {
	public GettingAppVersionInfoTask(Handler hanlder,DialogControl dialog) {
		super(hanlder, dialog);
	}

	@Override
	protected String[] getMethodData() {
		return new String[] { ServerConfig.getMehtodName(ServerConfig.METHOD_GET_APP_VERIFY),
				ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_APP_VERIFY) };
	}

	@Override
	protected JSONObject createArguments() {
		// No parameters are needed, so null is returned every time.
		return null;
	}

	@Override
	protected BaseExecuter getExecuter(String targetURL, String params) {
		return new GettingAppVerifyExecuter(targetURL, params, this);
	}

	@Override
	protected void onProgress(int progress) {
	}

	@Override
	protected void onPause(boolean isPause) {
	}

	@Override
	protected void onFinish(Object result) {
		if (result != null) {
			ResponseResult data = (ResponseResult) result;
			int state = data.getState();
			String remark = data.getRemark();
			// This is forwarded as-is on state 0; sendMessage casts it to AppVersion.
			Object obj = data.getData();
			if (state == 0) {
				sendMessage(0, remark, obj);
			} else if (state == 3
					|| state == 20
					|| state == 21) {
				// States 3, 20 and 21 go to onFail(9) and return without notifying the listener.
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

	@Override
	protected void sendMessage(int status, String remark, Object data) {
		if (handler == null) {
			return;
		}
		Message msg = Message.obtain();
		Bundle bundle = new Bundle();
		bundle.putInt("status", status);
		bundle.putString("remark", remark);
		// Failures pass null, so their bundle has no "data" key; a success whose data is null also
		// omits it.
		if (data != null) {
			bundle.putParcelable("data", (AppVersion) data);
		}
		msg.setData(bundle);
		msg.what = MessageWhats.WHAT_GETTING_APP_VERIFY;
		handler.sendMessage(msg);
	}

	@Override
	protected void onDestroy() {
	}
}
