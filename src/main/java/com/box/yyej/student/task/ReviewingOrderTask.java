/*
 * Posts a review for an order, sending orderId and the Judgement serialized by
 * Judgement.createJSONObject as orderReview. On state 0 the order is looked up through
 * OrderManager and, if it is held locally, marked judged and saved before the handler receives
 * status 0. The handler message carries only status and remark under WHAT_REVIEWING_ORDER. States
 * 3, 20 and 21 go to onFail(9) without the listener callback, and a null result calls onFail(1).
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Judgement;
import com.box.yyej.sqlite.db.Order;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.OrderManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.ReviewingOrderExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

/**
 * 发表评价任务
 */
public class ReviewingOrderTask extends BaseTask {

	String orderId;// 订单ID
	Judgement review;// 评审内容

	public ReviewingOrderTask(Handler hanlder, String orderId,
			Judgement review, DialogControl dialogControl) {
		super(hanlder, dialogControl);
		
		this.orderId = orderId;
		this.review = review;
	}

	@Override
	protected String[] getMethodData() {
		return new String[] { 
			ServerConfig.getMehtodName(ServerConfig.METHOD_REVIEW_ORDER), 
			ServerConfig.getMehtodVersion(ServerConfig.METHOD_REVIEW_ORDER) };
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject args = null;
		try {
			args = new JSONObject();
			args.put("orderId", orderId);
			// If createJSONObject throws, the catch makes args null.
			args.put("orderReview", Judgement.createJSONObject(review));
		} catch (Exception e) {
			args = null;
		}
		return args;
	}

	@Override
	protected BaseExecuter getExecuter(String url, String body) {
		return new ReviewingOrderExecuter(url, body, this);
	}

	@Override
	protected void onFinish(Object object) {
		if (object != null) {
			ResponseResult result = (ResponseResult) object;

			int method = result.getState();
			String remark = result.getRemark();

			switch (method) {
			case 0:
				
				// A missing local order is tolerated: success is still reported, and only the
				// judged flag update is skipped.
				Order order = OrderManager.getInstance().getOrder(orderId);
				if (order != null) {
					order.setJudged(true);
					OrderManager.getInstance().updateOrder(order);
				}
				
				sendMessage(0, remark, null);
				break;
			case 3:
			case 20:
			case 21:
				onFail(9);
				// Returning here skips taskListener, unlike every other path in this method.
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

			msg.setData(bd);
			// Receivers get no data entry, only status and remark.
			msg.what = MessageWhats.WHAT_REVIEWING_ORDER;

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
