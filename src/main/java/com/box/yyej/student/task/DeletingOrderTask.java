/*
 * Deletes one order on the server and, only after the server confirms, removes it locally through
 * OrderManager. Every message sent to the Handler carries the Order as a Parcelable under "data",
 * whether the request succeeded or failed. This lets the receiver match the reply to a specific
 * order.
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
import com.box.yyej.student.task.executer.DeletingOrderExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

/** 删除订单task */
public class DeletingOrderTask extends BaseTask {
	/**
	 * The caller's order; its id is used both for the request and for the local delete.
	 */
	Order order;

	/**
	 * 
	 * @param hanlder
	 * @param order
	 *            点击删除的订单
	 * @param dialog
	 */
	public DeletingOrderTask(Handler hanlder, Order order, DialogControl dialog) {
		super(hanlder, dialog);
		this.order = order;
	}

	@Override
	protected String[] getMethodData() {
		return new String[] { ServerConfig.getMehtodName(ServerConfig.METHOD_DELETE_ORDER),
				ServerConfig.getMehtodVersion(ServerConfig.METHOD_DELETE_ORDER) };
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject params = null;
		try {
			params = new JSONObject();
			// A null order throws here; the exception is caught and the arguments become null.
			params.put("orderId", order.getID());
		} catch (Exception e) {
			params = null;
		}
		return params;
	}

	@Override
	protected BaseExecuter getExecuter(String targetURL, String params) {
		return new DeletingOrderExecuter(targetURL, params, this);
	}

	@Override
	protected void onProgress(int progress) {
	}

	@Override
	protected void onPause(boolean isPause) {
	}

	@Override
	protected void onFinish(Object result) {
		if (result != null) {
			ResponseResult data = (ResponseResult) result;
			int state = data.getState();
			String remark = data.getRemark();
			data.getData();
			if (state == 0) {
				// 更新数据
				OrderManager.getInstance().deleteOrder(order.getID());
				sendMessage(0, remark, null);
			} else if (state == 3
					|| state == 20
					|| state == 21) {
				// States 3, 20 and 21 go to onFail(9) and return, so taskListener is not called.
				onFail(9);
				return;
			} else {// 其他状态都按返回错误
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
		if (handler == null) {
			return;
		}
		Message msg = Message.obtain();
		Bundle bundle = new Bundle();
		bundle.putInt("status", status);
		bundle.putString("remark", remark);
		// The order is included even on status 1, so the receiver can always tell which order the
		// reply concerns.
		bundle.putParcelable("data", order);
		msg.setData(bundle);
		msg.what = MessageWhats.WHAT_DELETING_ORDER;
		handler.sendMessage(msg);
	}

	@Override
	protected void onDestroy() {
	}
}
