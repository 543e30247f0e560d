/*
 * Requests payment details for an order from the server. createArguments supplies the request
 * fields, getExecuter builds the PrepayingOrderExecuter that runs the call, and onFinish receives
 * its ResponseResult. On state 0 the balance used is deducted locally through UserManager, and the
 * response Bundle is then posted to the handler with what 43. States 3, 20 and 21 go to onFail(9)
 * instead, and any other state posts status 1 with only the remark.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.PrepayingOrderExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

/**
 * 预约订单 获取付款信息任务
 */
public class PrepayingOrderTask extends BaseTask {

	/**
	 * These fields are captured at construction and read later by createArguments, getExecuter and
	 * onFinish; balance is both sent to the server and deducted locally on success.
	 */
	String order;
	String coupon;
	int payType;
	float balance;

	public PrepayingOrderTask(Handler hanlder, String order, String coupon,
			int payType, float balance, DialogControl dialogControl) {
		super(hanlder, dialogControl);
		this.order = order;
		this.coupon = coupon;
		this.payType = payType;
		this.balance = balance;
	}

	@Override
	protected String[] getMethodData() {
		return new String[] { 
			ServerConfig.getMehtodName(43), 
			ServerConfig.getMehtodVersion(43) };
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject args = null;
		try {
			args = new JSONObject();
			// putOpt skips null values, so a null coupon leaves couponId out of the request
			// instead of sending it.
			args.putOpt("orderId", order);
			args.putOpt("couponId", coupon);
			args.putOpt("payType", payType);
			// balance is nested under actualFee as balanceCnt, e.g. balance 12.5 gives
			// "actualFee":{"balanceCnt":12.5}.
			JSONObject actualFee = new JSONObject();
			actualFee.putOpt("balanceCnt", balance);
			args.putOpt("actualFee", actualFee);
		} catch (Exception e) {
			args = null;
		}
		return args;
	}

	@Override
	protected BaseExecuter getExecuter(String url, String body) {
		// payType is also passed to the executer directly, not only inside the JSON body.
		return new PrepayingOrderExecuter(url, body, this, payType);
	}

	@Override
	protected void onFinish(Object object) {
		if (object != null) {
			ResponseResult result = (ResponseResult) object;

			int method = result.getState();
			String remark = result.getRemark();
			Bundle data = (Bundle) result.getData();

			switch (method) {
			case 0:
				
				// The local balance changes only on state 0, and before the handler message is
				// sent.
				UserManager.getInstance().reduceBalance(balance);
				
				sendMessage(0, remark, data);
				break;
			case 3:
			case 20:
			case 21:
				// Returning here skips the taskListener callback below; only the other paths reach
				// it.
				onFail(9);
				return;
			default:
				sendMessage(1, remark, null);
				break;
			}
		} else {
			onFail(1);
		}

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
			// data must be a Bundle or null, since any other type fails this cast.
			bd.putParcelable("data", (Bundle) data);

			msg.setData(bd);
			msg.what = 43;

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
