/*
 * Sends one chat message to the server and reports the outcome to a Handler. getMethodData and
 * createArguments give the remote method and a JSON body with the message under "msg", and
 * getExecuter builds the executer that makes the call with this task as its listener. onFinish
 * reads the ResponseResult: on success it updates the message and may store it locally, and on
 * other statuses it posts a failure or calls onFail. Every message posted carries the bind serial,
 * status and remark.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.box.common.util.TimeUtil;
import com.box.yyej.data.ChatMessage;
import com.box.yyej.data.Person;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.PushManager;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.SubmittingChatMessageExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

public class SubmittingChatMessageTask extends BaseTask{
	
	/**
	 * The message being sent; onFinish writes the server's id and send time into this same object.
	 */
	ChatMessage msg;

	public SubmittingChatMessageTask(Handler hanlder, ChatMessage msg,
			DialogControl dialog) {
		super(hanlder, dialog);
		this.msg = msg;
	}

	@Override
	protected String[] getMethodData() {
		// Both entries are looked up under the same METHOD_SUBMIT_CHAT_MESSAGE key: name first,
		// version second.
		return new String[]{
				ServerConfig.getMehtodName(ServerConfig.METHOD_SUBMIT_CHAT_MESSAGE),
				ServerConfig.getMehtodVersion(ServerConfig.METHOD_SUBMIT_CHAT_MESSAGE)
				};
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject args;
		try {
			args = new JSONObject();
			args.put("msg", ChatMessage.createJSONObject(msg));
		} catch (Exception e) {
			// Any error while building the JSON makes the arguments null rather than leaving a
			// partly filled object.
			args = null;
		}
		return args;
	}

	@Override
	protected BaseExecuter getExecuter(String url, String args) {
		// The executer gets this task as its listener.
		return new SubmittingChatMessageExecuter(url, args, this);
	}

	@Override
	protected void onFinish(Object result) {
		if(result != null){
			ResponseResult r = (ResponseResult)result;
			int status = r.getState();
			String remark = r.getRemark();
			if(status == 0){
				String id = (String)r.getData();
				if(id != null){
					// The server's timestamp is parsed with the pattern "yyyy-MM-dd HH:mm:ss", and
					// the returned id replaces the message's own id.
					msg.setTimeSend(TimeUtil.parseDate(r.getTimeStamp(), "yyyy-MM-dd HH:mm:ss"));
					msg.setID(id);
					//发送成功后，判断msg是不是消息目标的，是就插入到push系统的数据库
					String userID = UserManager.getInstance().getUserID();
					Person target = msg.getTarget(userID);
					// Only a message with a target for the current user and an empty action string
					// is written to the push store, and it is keyed by the current user's id.
					if(target != null && TextUtils.isEmpty(msg.getActionString())){
						PushManager.getInstance().updateChatMessage(userID, msg);
					}
				}
				// Status 0 is posted even when the id is null, and in that case the bundle has no
				// "data" entry.
				sendMessage(0, null, id);
			}else if(status == 3
					|| status == 21 
					|| status == 20){
				// Statuses 3, 20 and 21 call onFail with code 9 and return, so the task listener
				// below is not told.
				this.onFail(9);
				return;
			}else{
				// Any other status posts status 1 with the server's remark.
				sendMessage(1, remark, null);
			}
		}else{
			onFail(1);
		}
		// The listener is told after success, after a non-special failure status, and after a null
		// result.
		if(taskListener != null){
			taskListener.onTaskFinish(this, null);
		}
	}

	@Override
	protected void onProgress(int progress) {
		
	}

	@Override
	protected void onPause(boolean isError) {
		
	}

	@Override
	protected void onDestroy() {
		
	}


	@Override
	protected void sendMessage(int status, String remark, Object data) {
		if(handler != null){
			Message msg = Message.obtain();
			Bundle b = new Bundle();
			b.putInt("bind_serial", getBindSerial());
			b.putInt("status", status);
			b.putString("remark", remark);
			// The cast to String matches onFinish, which passes the id returned by the server as
			// data.
			if(data != null)b.putString("data", (String)data);
			msg.setData(b);
			msg.what = MessageWhats.WHAT_SUBMITTING_CHAT_MESSAGE;
			handler.sendMessage(msg);
		}
	}

}
