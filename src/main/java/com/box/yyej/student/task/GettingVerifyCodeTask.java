/*
 * Requests a verification code for a phone number, tagged with a type byte such as the three
 * constants below, and posts the reply string to a Handler under WHAT_GETTING_VERIFY_CODE. The
 * phone and type become JSON arguments, and GettingVerifyCodeExecuter runs the call with this
 * task. onFinish turns the ResponseResult into a status 0 or 1 message or an onFail code, then
 * notifies the listener.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingVerifyCodeExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

public class GettingVerifyCodeTask extends BaseTask {

	/**
	 * These are values for type. The constructor does not check them, so any byte reaches the
	 * server unchanged.
	 */
	public static final byte TYPE_REGISTER = 0;
	public static final byte TYPE_FORGETTING_PW = 1;
	public static final byte TYPE_WITHDRAW = 2;
	
	String phone;
	byte type;

	public GettingVerifyCodeTask(Handler hanlder, String key, byte type, DialogControl dc) {
		super(hanlder, dc);
		phone = key;
		this.type = type;
	}

	@Override
	protected String[] getMethodData() {
		return new String[] { ServerConfig.getMehtodName(ServerConfig.METHOD_GET_VERIFY_CODE),
				ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_VERIFY_CODE) };
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject jo = null;
		try {
			jo = new JSONObject();
			jo.put("phone",this.phone);
			// The byte widens to int for JSONObject.put, so TYPE_WITHDRAW is sent as the number 2.
			jo.put("type", this.type);
		} catch (Exception e) {
			jo = null;
		}
		return jo;
	}

	@Override
	protected BaseExecuter getExecuter(String method, String signature) {
		return new GettingVerifyCodeExecuter(method,signature,this);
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
			// On success the data is expected to be a String. It is cast before the state check.
			String obj = (String)rr.getData();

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
			// The data key is always written, and it maps to null on the status 1 path.
			b.putString("data", (String)obj);

			msg.setData(b);
			msg.what = MessageWhats.WHAT_GETTING_VERIFY_CODE;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onDestroy() {

	}

}
