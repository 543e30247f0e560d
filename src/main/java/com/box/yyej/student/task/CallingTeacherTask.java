/*
 * Asks the server to call a teacher by ID and reports to the caller's Handler as
 * WHAT_CALLING_TEACHER. On success the response data is read as a string and passed along as
 * "data". States 3, 20 and 21 are routed to onFail, and any other non-zero state is reported as
 * status 1.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.CallingTeacherExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

public class CallingTeacherTask extends BaseTask{

	private String id;

	public CallingTeacherTask(Handler handler, String id,
			DialogControl progressDialog) {
		super(handler, progressDialog);
		this.id = id;
	}

	@Override
	protected String[] getMethodData() {
		return new String[]{ServerConfig.getMehtodName(ServerConfig.METHOD_CALL_TEACHER),ServerConfig.getMehtodVersion(ServerConfig.METHOD_CALL_TEACHER)};
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject jsonObject=null;
		try {
			jsonObject=new JSONObject();
			// putOpt leaves teacherId out when id is null instead of failing.
			jsonObject.putOpt("teacherId", id);
		} catch (Exception e) {
			e.printStackTrace();
			jsonObject=null;
		}
		return jsonObject;
	}

	@Override
	protected BaseExecuter getExecuter(String url, String body) {
		return new CallingTeacherExecuter(url, body, CallingTeacherTask.this);
	}

	@Override
	protected void onFinish(Object result) {
		super.onFinish(result);
		// State 0 forwards the remark and the string payload. States 3, 20 and 21 call onFail(9)
		// and return at once, so onFail alone decides whether the listener hears of it. A null
		// result goes to onFail(1).
		if(result!=null){
			ResponseResult ret=(ResponseResult) result;
			int state=ret.getState();
			String remark=ret.getRemark();
			String fileName =(String) ret.getData();			
			if(state==0){
				sendMessage(0, remark, fileName);
			}else if(state==3 || state==21 || state==20){
				//登陆返回登陆过期
				onFail(9);
				return;
			}else{
				sendMessage(1, remark,null);
				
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
			// The cast requires data to be a String or null.
			bundle.putString("data", (String)data);
			msg.setData(bundle);
			msg.what=MessageWhats.WHAT_CALLING_TEACHER;
			handler.sendMessage(msg);
		}
	}

}
