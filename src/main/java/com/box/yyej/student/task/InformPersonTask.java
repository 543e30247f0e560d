/*
 * Sends a report about a student or teacher, with text and optional media, to the server and
 * passes the outcome to a Handler. createArguments builds the report body, getExecuter supplies
 * the executer that runs the request, and onFinish maps the server state to a status. sendMessage
 * posts that status under WHAT_INFORM_PERSON, and then the task listener is told the task is done.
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
import com.box.yyej.student.task.executer.InformPersonExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import java.util.ArrayList;

import org.json.JSONObject;

public class InformPersonTask extends BaseTask {

	/**
	 * These are the values for the type argument; the chosen one is sent unchanged as
	 * beReportedType.
	 */
	public static final int PERSON_TYPE_STUDENT = 0x00;
	public static final int PERSON_TYPE_TEACHER = 0x01;
	
	private String personId;
	private int type ;
	private String content;
	/**
	 * Holds the media attachments, which may be null or empty.
	 */
	private ArrayList<Media> lists;
	
	public InformPersonTask(Handler hanlder, String personId, int type,
			String content, ArrayList<Media> lists, DialogControl dialog) {
		super(hanlder, dialog);
		this.personId = personId;
		this.type = type;
		this.content = content;
		this.lists = lists;
	}

	@Override
	protected String[] getMethodData() {
		return new String[]{ServerConfig.getMehtodName(ServerConfig.METHOD_INFORM_PERSON), ServerConfig.getMehtodVersion(ServerConfig.METHOD_INFORM_PERSON)};
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject arg_lists = null;
		try{
			arg_lists = new JSONObject();
			arg_lists.put("beReportedId", personId);
			arg_lists.put("beReportedType", type);
			arg_lists.put("content", content);
			// The mediaList key is left out entirely when there are no attachments, so the body
			// then holds only three keys.
			if(lists != null && !lists.isEmpty()){
				arg_lists.put("mediaList", Media.createJSONArray(lists));
			}
		}catch(Exception e){
			arg_lists = null;
		}
		return arg_lists;
	}

	@Override
	protected BaseExecuter getExecuter(String url, String sesseion) {
		return new InformPersonExecuter(url, sesseion, this);
	}
	
	@Override
	protected void onFinish(Object obj) {
		if(obj != null){
			ResponseResult result = (ResponseResult) obj ;
			int state = result.getState();
			String remark = result.getRemark();
			result.getData();
			// State 0 posts status 0. States 3, 21 and 20 go to onFail(9). Everything else posts
			// status 1, each with the server remark.
			if(state == 0){
				sendMessage(0, remark, null);
			}else if(state == 3 || 
					state == 21 ||
					state == 20  ){
				onFail(9);
				// Returning here skips the listener notification at the end of onFinish.
				return;
			}else{
				sendMessage(1, remark, null);
			}
		}else{
			// A null result is treated as onFail(1) and still falls through to the listener call.
			onFail(1);
		}
		if(taskListener != null){
			taskListener.onTaskFinish(this, null);
		}
	}

	@Override
	protected void sendMessage(int status, String remark, Object obj) {
		// The handler receives no data object, only status and remark in the Bundle.
		if(handler != null){
			Message message = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putInt("status", status);
			bundle.putString("remark", remark);
			message.setData(bundle);
			message.what = MessageWhats.WHAT_INFORM_PERSON;
			handler.sendMessage(message);
		}
	}
}
