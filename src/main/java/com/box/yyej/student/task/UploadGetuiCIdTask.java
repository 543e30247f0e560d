/*
 * Uploads a client id to the server and reports the result to a Handler as a message. The id given
 * at construction goes into createArguments as the cid field, and getExecuter supplies an
 * UploadGetuiCIdExecuter to parse the reply. onFinish maps the ResponseResult state to status 0 or
 * 1, or to fail code 9 or 1. The message carries only a status and a remark, never a data payload.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.UploadGetuiCIdExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

public class UploadGetuiCIdTask extends BaseTask {

	/**
	 * Sent as cid. If it is null, JSONObject.put removes the key instead of storing it.
	 */
	private String clientId;
	
	public UploadGetuiCIdTask(Handler handler, String cId, DialogControl dialogControl) {
		super(handler, dialogControl);
		clientId = cId;
	}

	@Override
	protected void onProgress(int progress) {
	}

	@Override
	protected void onPause(boolean forced) {
	}

	@Override
	protected void onDestroy() {

	}

	@Override
	protected String[] getMethodData() {

		String methodName = ServerConfig.getMehtodName(ServerConfig.METHOD_UPLOAD_CLIENT_ID);
		String version = ServerConfig.getMehtodVersion(ServerConfig.METHOD_UPLOAD_CLIENT_ID);
		return new String[] { methodName, version };
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject arguments = null;

		try {
			arguments = new JSONObject();
			arguments.put("cid", clientId);
		} catch (Exception e) {
			arguments = null;
		}
		return arguments;
	}

	@Override
	protected BaseExecuter getExecuter(String host, String arguments) {
		BaseExecuter executer = new UploadGetuiCIdExecuter(host, arguments, this);
		return executer;
	}

	@Override
	protected void onFinish(Object data) {
		if (data != null) {
			ResponseResult result = (ResponseResult) data;
			int state = result.getState();
			String remark = result.getRemark();
			// State 0 is success. Any other state gives status 1 unless it is 3, 20 or 21.
			if (state == 0) {
				sendMessage(0, remark, null);
			} else {
				// invalid, banned or frozen account: login required
				switch (state) {
				case 3:
				case 21:
				case 20:
					onFail(9);
					// The early return skips onTaskFinish for these three states only.
					return;
				}
				sendMessage(1, remark, null);
			}
		} else {
			onFail(1);
		}

		// Reached after a status message or after fail code 1, so the listener hears of every
		// outcome except the fail-9 cases.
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
			// The data parameter is not used; receivers can read only status and remark.
			msg.setData(bundle);
			msg.what = MessageWhats.WHAT_UPLOAD_GETUI_CID;
			handler.sendMessage(msg);
		}
	}
}
