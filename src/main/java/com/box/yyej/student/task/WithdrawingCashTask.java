/*
 * Sends a cash-withdrawal request built from the amount, payee name, account, verification code
 * and type given at construction, then relays the outcome. createArguments packs these values into
 * JSON, and getExecuter passes the type on to WithdrawingCashExecuter. onFinish reads the parsed
 * data as a Float and, on success, stores it in UserManager and sends it to the Handler. The type
 * decides which stored value changes: 0 updates the balance and 1 updates the reward.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.WithdrawingCashExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

public class WithdrawingCashTask extends BaseTask {

	float cash;
	String aliPayName;
	String aliPayAccount;
	String verifyCode;
	/**
	 * On success, 0 updates the stored balance and 1 updates the stored reward. Any other value is
	 * still sent to the server but updates neither.
	 */
	int type;

	public WithdrawingCashTask(Handler hanlder, float cash,
			String aliPayName, String aliPayAccount, String verifyCode,
			int type, DialogControl dialog) {
		super(hanlder, dialog);
		this.cash = cash;
		this.aliPayName = aliPayName;
		this.aliPayAccount = aliPayAccount;
		this.verifyCode = verifyCode;
		this.type = type;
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
		String methodName = ServerConfig.getMehtodName(ServerConfig.METHOD_WITHDRAW_CASH);
		String version = ServerConfig.getMehtodVersion(ServerConfig.METHOD_WITHDRAW_CASH);
		return new String[] { methodName, version };
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject arguments = null;
		try {
			arguments = new JSONObject();
			// putOpt does nothing for a null value, so a null name, account or code is left out of
			// the JSON rather than causing a failure.
			arguments.putOpt("money", cash);
			arguments.putOpt("alipayName", aliPayName);
			arguments.putOpt("alipayAccount", aliPayAccount);
			arguments.putOpt("verifyCode", verifyCode);
			arguments.putOpt("type", type);
		} catch (Exception e) {
			arguments = null;
		}
		return arguments;
	}

	@Override
	protected BaseExecuter getExecuter(String host, String arguments) {

		BaseExecuter executer = new WithdrawingCashExecuter(host, arguments,
				this, type);
		return executer;
	}

	@Override
	protected void onFinish(Object data) {
		if (data != null) {
			ResponseResult result = (ResponseResult) data;
			int state = result.getState();
			String remark = result.getRemark();

			// The data is cast and unboxed here, before the state is checked. On success it is
			// used as the new amount.
			float balance = (Float) result.getData();
			if (state == 0) {
				if (type == 0) {
					UserManager.getInstance().updateUserBalance(balance);
				} else if (type == 1) {
					UserManager.getInstance().updateUserReward(balance);
				}

				// The new amount goes out as the message data; for example, 12.5f lands in the
				// bundle under the data key.
				sendMessage(0, remark, balance);
			} else {
				// invalid, banned or frozen account: login required
				switch (state) {
				case 3:
				case 21:
				case 20:
					onFail(9);
					// Returns before onTaskFinish, so the listener is not notified for states 3,
					// 20 and 21.
					return;
				}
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
			// Failure messages pass null, so the bundle holds data only after a success.
			if (data != null) {
				bundle.putFloat("data", (Float) data);
			}
			msg.setData(bundle);
			msg.what = MessageWhats.WHAT_WITHDRAWING_CASH;
			handler.sendMessage(msg);
		}
	}

}
