/*
 * Sends a cancel request for one order. When the server answers with state 0, it sets that order's
 * status to 6 in OrderManager before reporting success. Results go to the caller's Handler as
 * WHAT_CANCELLING_ORDER, always with the order itself as "data". States 3, 20 and 21 go to onFail,
 * and other non-zero states are reported as status 1.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Order;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.OrderManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.CancellingOrderExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

public class CancellingOrderTask extends BaseTask{

	Order order;
	public CancellingOrderTask(Handler handler,Order order,DialogControl progressDialog) {
		super(handler,progressDialog);
		this.order = order;
	}

	@Override
	protected String[] getMethodData() {
		return new String[]{ServerConfig.getMehtodName(ServerConfig.METHOD_CANCEL_ORDER),ServerConfig.getMehtodVersion(ServerConfig.METHOD_CANCEL_ORDER)};
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject();
			// Any exception here, such as a null order, yields null arguments, and createBody then
			// sends the envelope without args.
			jsonObject.put("orderId", order.getID());
		} catch (Exception e) {
			jsonObject=null;
		}
		return jsonObject;
	}

	@Override
	protected BaseExecuter getExecuter(String url, String body) {
		return new CancellingOrderExecuter(url, body, CancellingOrderTask.this);
	}

	@Override
	protected void onFinish(Object result) {
		if(result!=null){
			ResponseResult ret=(ResponseResult) result;
			int state=ret.getState();
			String remark=ret.getRemark();
			if(state==0){
				// The local status is changed before sendMessage, so a handler reading
				// OrderManager sees the new status.
				OrderManager.getInstance().updateOrderStatus(order.getID(), (byte) 6);
				sendMessage(0, remark, null);
			}else if(state==3 || state==21 || state==20){
				//登陆返回登陆过期
				onFail(9);
				return;
			}else{
				sendMessage(1, remark, null);
			}
		}else{
			onFail(1);
		}
		if(taskListener!=null){
			taskListener.onTaskFinish(this, null);
		}
	}
	
	protected void sendMessage(int status,String reamrk, Object data){
		if(handler!=null){
			Message msg=Message.obtain();
			Bundle bundle=new Bundle();
			bundle.putInt("status", status);
			bundle.putString("remark", reamrk);
			// The data argument is ignored; the receiver always gets this task's order as a
			// Parcelable.
			bundle.putParcelable("data", order);
			msg.setData(bundle);
			msg.what=MessageWhats.WHAT_CANCELLING_ORDER;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * The lifecycle hooks stay empty, as in BaseTask.
	 */
	@Override
	protected void onPause(boolean isSave) {}

	@Override
	protected void onDestroy() {}

	@Override
	protected void onProgress(int sum) {}
}
