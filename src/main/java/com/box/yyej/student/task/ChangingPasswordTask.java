/*
 * Sends a password change request for either the forgotten-password flow or the
 * change-while-logged-in flow, then reports the outcome to the caller's Handler. The constructor
 * only stores its inputs. createArguments builds the JSON body, getExecuter supplies the executer
 * that carries it, and onFinish interprets the returned ResponseResult. On success the locally
 * stored password is replaced by the MD5 of the new one before the message goes out, so local and
 * server state agree by the time the UI hears of it.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.base.utils.StringHelper;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.ChangingPasswordExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

/**
 * 客户端修改密码任务
 */
public class ChangingPasswordTask extends BaseTask {

	/**
	 * These values are sent unchanged as the "type" argument, and they also decide whether
	 * verifyCode is hashed before sending.
	 */
	public static final byte TYPE_FORGETTING_PW = 0; // 忘记密码
	public static final byte TYPE_MODIFYING_PW = 1; // 修改密码

	/** 用户账号 */
	String account;
	/** 新密码 */
	String newPW;
	/** 验证码或旧密码 */
	String verifyCode;
	/** 0：忘记密码，1：修改密码 */
	byte type;

	/**
	 * 
	 * @param hanlder
	 * @param account
	 *            用户登陆账号
	 * @param newPW
	 *            新密码
	 * @param verifyCode
	 *            验证码，当用户type=0，值为忘记密码时，填写短信收到的验证码，当用户修改密码时，填写用户输入的旧密码。
	 * @param type
	 *            0：忘记密码，1：修改密码
	 * @param dialog
	 */
	public ChangingPasswordTask(Handler hanlder, String account, String newPW,
			String verifyCode, byte type, DialogControl dialog) {
		super(hanlder, dialog);
		this.account = account;
		this.newPW = newPW;
		this.verifyCode = verifyCode;
		this.type = type;
	}

	@Override
	protected String[] getMethodData() {
		return new String[] { ServerConfig.getMehtodName(ServerConfig.METHOD_CHANGE_PASSWORD),
				ServerConfig.getMehtodVersion(ServerConfig.METHOD_CHANGE_PASSWORD) };
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject params = null;
		try {
			params = new JSONObject();
			params.put("phone", account);
			params.put("password", StringHelper.toMD5(newPW));
			// Only an old password is hashed; an SMS code sent with type 0 goes out exactly as the
			// user typed it. The field itself is reassigned to the hash.
			if (type == TYPE_MODIFYING_PW) {//修改密码时旧密码转换为MD5
				verifyCode = StringHelper.toMD5(verifyCode);
			}
			params.put("verifyCode", verifyCode);
			params.put("type", type);
		} catch (Exception e) {
			// Any JSON failure gives null arguments rather than a partly filled object.
			params = null;
		}
		return params;
	}

	@Override
	protected BaseExecuter getExecuter(String targetURL, String params) {
		return new ChangingPasswordExecuter(targetURL, params, this);
	}

	@Override
	protected void onProgress(int progress) {
	}

	@Override
	protected void onPause(boolean isPause) {
	}

	@Override
	protected void onDestroy() {
	}

	@Override
	protected void onFinish(Object result) {
		// A null result goes to onFail(1). State 0 stores the new password and sends status 0.
		// States 3, 20 and 21 go to onFail(9) and return early, so taskListener is not told here.
		// Any other state, say 5, sends status 1 with the server's remark.
		if (result != null) {
			ResponseResult data = (ResponseResult) result;
			int state = data.getState();
			String remark = data.getRemark();
			if (state == 0) {
				// The new password is hashed the same way as in createArguments, so the stored
				// value matches what the server received.
				UserManager.getInstance().updatePassword(StringHelper.toMD5(newPW));
				sendMessage(0, remark, null);
			} else if (state == 3
					|| state == 20
					|| state == 21) {
				onFail(9);
				return;
			} else {
				sendMessage(1, remark, null);
			}
		} else {
			onFail(1);
		}
		// This is reached on every path except the 3/20/21 branch, which returns before it.
		if (taskListener != null) {
			taskListener.onTaskFinish(this, null);
		}
	}

	@Override
	protected void sendMessage(int status, String remark, Object data) {
		// Without a handler the outcome is dropped silently.
		if (handler == null) {
			return;
		}
		Message msg = Message.obtain();
		Bundle bundle = new Bundle();
		// The receiver reads only "status" (0 success, 1 server error) and "remark", and tells
		// this reply apart from others by what.
		bundle.putInt("status", status);
		bundle.putString("remark", remark);
		msg.setData(bundle);
		msg.what = MessageWhats.WHAT_CHANGING_PASSWORD;
		handler.sendMessage(msg);
	}
}
