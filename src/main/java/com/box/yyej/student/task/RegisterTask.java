/*
 * Registers an account with phone, password, verification code and an optional invitation code.
 * The password is passed through StringHelper.toMD5 before it goes into the request, so the value
 * as typed is never put into the arguments. onFinish reports only status and remark to the handler
 * with what WHAT_REGISTER. State 0 gives status 0, states 3, 20 and 21 go to onFail(9) and return
 * early, other states give status 1, and a null result calls onFail(1).
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.base.utils.StringHelper;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.RegisterExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

/**
 * 注册
 */
public class RegisterTask extends BaseTask {

	String phone;
	String password;
	String verifyCode;
	/**
	 * inviteeCode stays null with the four-argument constructor, in which case put leaves
	 * inviteeCode out of the request.
	 */
	String inviteeCode;

	public RegisterTask(Handler hanlder, String phone, String password,
			String verifyCode, DialogControl dialogControl) {
		super(hanlder, dialogControl);
		this.phone = phone;
		this.password = password;
		this.verifyCode = verifyCode;
	}
	
	public RegisterTask(Handler hanlder, String phone, String password,
			String verifyCode, String inviteeCode, DialogControl dialogControl) {
		super(hanlder, dialogControl);
		this.phone = phone;
		this.password = password;
		this.verifyCode = verifyCode;
		this.inviteeCode = inviteeCode;
	}

	@Override
	protected String[] getMethodData() {
		return new String[] { ServerConfig.getMehtodName(ServerConfig.METHOD_REGISTER),
				ServerConfig.getMehtodVersion(ServerConfig.METHOD_REGISTER) };
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject args = null;
		try {
			args = new JSONObject();
			args.put("phone", phone);
			// If toMD5 throws, the catch below turns the whole argument object into null.
			args.put("password", StringHelper.toMD5(password));
			args.put("verifyCode", verifyCode);
			args.put("inviteeCode", inviteeCode);
		} catch (Exception e) {
			args = null;
		}
		return args;
	}

	@Override
	protected BaseExecuter getExecuter(String url, String body) {
		return new RegisterExecuter(url, body, this);
	}

	@Override
	protected void onFinish(Object object) {
		if (object != null) {
			ResponseResult result = (ResponseResult) object;

			int method = result.getState();
			String remark = result.getRemark();

			switch (method) {
			case 0:
				// No data is forwarded on success; the handler learns only the status and the
				// server's remark.
				sendMessage(0, remark, null);
				break;
			case 3:
			case 20:
			case 21:
				onFail(9);
				return;
			default:
				sendMessage(1, remark, null);
				break;
			}
		} else {
			onFail(1);
		}

		// The listener gets a null result; the outcome travels only through the handler message.
		if (taskListener != null)
			taskListener.onTaskFinish(this, null);
	}
	
	@Override
	protected void sendMessage(int status, String remark, Object data) {
		if (handler != null) {
			Message msg = Message.obtain();

			Bundle bd = new Bundle();
			bd.putInt("status", status);
			bd.putString("remark", remark);

			msg.setData(bd);
			msg.what = MessageWhats.WHAT_REGISTER;

			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onProgress(int progress) {

	}

	@Override
	protected void onPause(boolean pause) {

	}

	@Override
	protected void onDestroy() {

	}
}
