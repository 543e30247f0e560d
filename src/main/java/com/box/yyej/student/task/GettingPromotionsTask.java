/*
 * Requests the promotions available for one order and posts them as a parcelable list to the
 * caller's Handler. The order ID is the only argument, and no local store is updated. The message
 * and the listener call are therefore the only outputs. onFinish chooses between status 0 with the
 * list and status 1 with null, based on the ResponseResult state.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.Promotion;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingPromotionsExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * @description：获取优惠券列表任务
 */
public class GettingPromotionsTask extends BaseTask {
	/**
	 * Identifies the order whose promotions are requested, and is sent as the orderId argument.
	 */
	private String orderId;
	public GettingPromotionsTask(Handler hanlder, String orderId, DialogControl dialog) {
		super(hanlder, dialog);
		this.orderId = orderId;
	}

	@Override
	protected String[] getMethodData() {
		return new String[]{ServerConfig.getMehtodName(ServerConfig.METHOD_GET_PROMOTIONS),ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_PROMOTIONS)};
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject args = null;
		try {
			args = new JSONObject();
			// JSONObject.put removes the key for a null value, so a null orderId is simply absent
			// from the request.
			args.put("orderId", orderId);

		} catch (Exception e) {
			args = null;
		}
		return args;
	}

	@Override
	protected BaseExecuter getExecuter(String method, String param) {
		return new GettingPromotionsExecuter(method, param, this);
	}

	@Override
	protected void onFinish(Object object) {
		if(object != null){
			ResponseResult result = (ResponseResult)object;
			int state = result.getState();
			String remark = result.getRemark();
			//用户授权失效
			if(state == 3 || state == 21 || state == 20){
				onFail(9);
				return;
			}
			if(state==0){
				// This is an unchecked cast, and the list is forwarded unchanged, even when it is
				// null.
				ArrayList<Promotion> promotions = (ArrayList<Promotion>)result.getData();
				sendMessage(0, remark, promotions);
			}else{
				sendMessage(1, remark, null);
			}
		}else{
			onFail(1);
		}
		if(taskListener != null){
			taskListener.onTaskFinish(this, null);
		}
	}

	@Override
	protected void sendMessage(int result, String remark, Object data) {
		if(handler != null){
			Message msg = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putInt("status", result);
			bundle.putString("remark", remark);
			// The failure path passes null, which is cast and stored without a check.
			bundle.putParcelableArrayList("data", (ArrayList<Promotion>)data);
			msg.setData(bundle);
			msg.what = MessageWhats.WHAT_GETTING_PROMOTIONS;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onDestroy() {

	}

	@Override
	protected void onPause(boolean isProcessing) {

	}

	@Override
	protected void onProgress(int progress) {
	
	}

}
