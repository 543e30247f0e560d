/*
 * Loads one page of orders of a given type, based on a current order ID and a page direction. The
 * result is passed to OrderManager and posted to the caller's Handler. The request also carries
 * the orders version held by OrderManager. On success, the "add" list from the returned Bundle
 * goes to setOrders together with that same stored version. The page direction is echoed back in
 * the message next to the list.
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
import com.box.yyej.student.task.executer.GettingOrderListExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * @description：获取订单列表任务
 */
public class GettingOrderListTask extends BaseTask {
	private byte orderType;		//订单类型
	private int pageDirection;	//翻页方向
	private String currentId;	//当前页ID
	
	public GettingOrderListTask(Handler hanlder, byte orderType,
			int pageDirection, String currentId, DialogControl dialog) {
		super(hanlder, dialog);
		this.orderType = orderType;
		this.pageDirection = pageDirection;
		this.currentId = currentId;
	}

	@Override
	protected String[] getMethodData() {
		return new String[]{ServerConfig.getMehtodName(ServerConfig.METHOD_GET_ORDER_LIST),ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_ORDER_LIST)};
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject args = null;
		try {
			args = new JSONObject();
			int version = OrderManager.getInstance().getOrdersVersion();
			args.put("version", version);
			args.put("pageDirection", pageDirection);
			// A null currentId removes the key, because JSONObject.put drops null values.
			args.put("currentId", currentId);
			// The byte widens to int for put, so orderType is sent as a JSON number.
			args.put("orderType", orderType);
		} catch (Exception e) {
			args = null;
		}

		return args;
	}

	@Override
	protected BaseExecuter getExecuter(String method, String param) {
		return new GettingOrderListExecuter(method, param, this);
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
				ArrayList<Order> retOrders = null;
				Bundle bundle = (Bundle)result.getData();
				if(bundle != null){
					retOrders = (ArrayList<Order>)(bundle.get("add"));
					// This passes the version read before the request, not one taken from the
					// reply. A null "add" list is passed through as well.
					OrderManager.getInstance().setOrders(OrderManager.getInstance().getOrdersVersion(), retOrders);
				}
				// retOrders stays null when the Bundle was null, and status 0 is still sent.
				sendMessage(0, remark, retOrders);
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
			// pageDirection comes from the task's own field, so it is the value the request was
			// sent with.
			bundle.putInt("pageDirection", pageDirection);
			bundle.putParcelableArrayList("data", (ArrayList<Order>)data);
			msg.setData(bundle);
			msg.what = MessageWhats.WHAT_GETTING_ORDER_LIST;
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
