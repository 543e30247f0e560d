/*
 * Fetches one order by its ID, saves it through OrderManager, and posts it to the caller's Handler
 * as a Parcelable. createArguments sends the order ID as the only argument. onFinish chooses
 * between two outcomes: the saved order on state 0, or a fixed failure text for any other state.
 * On failure the server's remark is not passed on; a string from the app resources takes its
 * place.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Order;
import com.box.yyej.student.R;
import com.box.yyej.student.StudentApplication;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.OrderManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingOrderDetailExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

/**
 * @description：获取订单详情的任务
 */
public class GettingOrderDetailTask extends BaseTask {
	String orderId;			//订单ID
	public GettingOrderDetailTask(Handler hanlder, String orderId, DialogControl dialog) {
		super(hanlder, dialog);
		this.orderId = orderId;
	}

	@Override
	protected String[] getMethodData() {
		return new String[]{ServerConfig.getMehtodName(ServerConfig.METHOD_GET_ORDER_DETAIL),ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_ORDER_DETAIL)};
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject args = null;
		try {
			args = new JSONObject();
			// JSONObject.put with a null value removes the key, so a null orderId leaves the
			// request with no orderId at all.
			args.put("orderId", orderId);

		} catch (Exception e) {
			args = null;
		}
		return args;
	}

	@Override
	protected BaseExecuter getExecuter(String method, String param) {
		return new GettingOrderDetailExecuter(method, param, this);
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
			if(state == 0){
				// The order is saved first, and that same object is then sent as the message data.
				Order order = (Order)result.getData();
				//更新本地数据
				OrderManager.getInstance().updateOrder(order);
				sendMessage(0, remark, order);
			}else{
				// The server remark is replaced by the tip_request_failed string from
				// StudentApplication, so every non-zero state shows the same text.
				sendMessage(1, StudentApplication.getInstance().getString(R.string.tip_request_failed), null);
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
			// The data key is present only when an order was returned.
			if(data != null){//有数据
				bundle.putParcelable("data", (Order)data);
			}
			msg.setData(bundle);
			msg.what = MessageWhats.WHAT_GETTING_ORDER_DETAIL;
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
