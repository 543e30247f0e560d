/*
 * Sends an IM event-trigger request naming a sender and a receiver with their client types, then
 * reports the outcome to the caller's Handler. BaseTask drives the calls: getMethodData names the
 * server method and version, createArguments builds the request body, and getExecuter supplies the
 * executer that runs it. onFinish turns the ResponseResult into a status, posts it through
 * sendMessage, and then notifies the task listener.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.ImEventTriggerExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

public class ImEventTriggerTask extends BaseTask {

	String fromId;
	String toId;
	int fromClientType;
	int toClientType;
	
	public ImEventTriggerTask(Handler hanlder, String fromId,
			String toId, int fromClientType, int toClientType,
			DialogControl dialog
			) {
		super(hanlder, dialog);
		this.fromId = fromId;
		this.toId = toId;
		this.fromClientType = fromClientType;
		this.toClientType = toClientType;
	}

	@Override
	protected String[] getMethodData() {
		return new String[]{ServerConfig.getMehtodName(ServerConfig.METHOD_IM_EVENT_TRIGGER), ServerConfig.getMehtodVersion(ServerConfig.METHOD_IM_EVENT_TRIGGER)};
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject arg_lists = null;
		// Any exception while building the JSON yields null rather than a partly filled argument
		// object.
		try{
			arg_lists = new JSONObject();
			arg_lists.put("fromId", fromId);
			arg_lists.put("toId", toId);
			arg_lists.put("fromClientType", fromClientType);
			arg_lists.put("toClientType", toClientType);
			// The event type is always sent as the fixed value 5, whatever the caller passes.
			arg_lists.put("type", 5);
		}catch(Exception e){
			arg_lists = null;
		}
		return arg_lists;
	}

	@Override
	protected BaseExecuter getExecuter(String url, String sesseion) {
		return new ImEventTriggerExecuter(url, sesseion, this);
	}
	
	@Override
	protected void onFinish(Object obj) {
		if(obj != null){
			ResponseResult result = (ResponseResult) obj ;
			int state = result.getState();
			String remark = result.getRemark();
			result.getData();
			// Server state 0 posts status 0 with the server remark. State 3, 21 or 20 goes to
			// onFail(9). Any other state posts status 1 with the remark.
			if(state == 0){
				sendMessage(0, remark, null);
			}else if(state == 3 || 
					state == 21 ||
					state == 20  ){
				onFail(9);
				// The early return skips the listener call at the end of this method on this path
				// only.
				return;
			}else{
				sendMessage(1, remark, null);
			}
		}else{
			// A null result becomes onFail(1) and then still reaches the listener call below.
			onFail(1);
		}
		if(taskListener != null){
			taskListener.onTaskFinish(this, null);
		}
	}

	@Override
	protected void sendMessage(int status, String remark, Object obj) {
		// With no handler the outcome is dropped; the Bundle carries only status and remark under
		// WHAT_IM_EVENT_TRIGGER.
		if(handler != null){
			Message message = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putInt("status", status);
			bundle.putString("remark", remark);
			message.setData(bundle);
			message.what = MessageWhats.WHAT_IM_EVENT_TRIGGER;
			handler.sendMessage(message);
		}
	}
}
