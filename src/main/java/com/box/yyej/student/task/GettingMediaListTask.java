/*
 * Fetches the media list for one teacher and media type, then posts the outcome to the caller's
 * Handler. The constructor stores the query fields, and createArguments turns them into the JSON
 * request. getExecuter builds the executer from the method name, the parameter string and this
 * task. onFinish reads the ResponseResult, chooses a status and hands it to sendMessage, which
 * packs it into a Bundle under the media-list message code.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.Media;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingMediaListExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import java.util.ArrayList;

import org.json.JSONObject;

public class GettingMediaListTask extends BaseTask {
	private String teacherId;		//老师ID
	private int type;		//类型
	public GettingMediaListTask(Handler hanlder, String teacherId, int type,
			DialogControl dialog) {
		super(hanlder, dialog);
		this.type = type;
		this.teacherId = teacherId;
	}

	@Override
	protected String[] getMethodData() {
		return new String[]{ServerConfig.getMehtodName(ServerConfig.METHOD_GET_MEDIA_LIST),ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_MEDIA_LIST)};
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject args = null;
		try{
			args = new JSONObject();
			// putOpt skips a null value, so a null teacherId leaves the teacherId key out instead
			// of failing. Any exception discards the whole object, and null is returned.
			args.putOpt("type", type);
			args.putOpt("teacherId", teacherId);
		}catch(Exception e){
			e.printStackTrace();
			args = null;
		}
		return args;
	}

	@Override
	protected BaseExecuter getExecuter(String method, String param) {
		return new GettingMediaListExecuter(method, param, this);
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
			// Only state 0 carries data. Any other state, for example 5, takes the else branch and
			// posts status 1 with no list.
			if(state == 0){
				ArrayList<Media> list = (ArrayList<Media>)result.getData();
				
				sendMessage(0, remark, list);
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
			// The failure path passes null here, and it is cast and stored under "data" without a
			// check.
			bundle.putParcelableArrayList("data", (ArrayList<Media>)data);
			msg.setData(bundle);
			msg.what = MessageWhats.WHAT_GET_MEIDA_LIST;
			handler.sendMessage(msg);
		}
	}

}
