/*
 * Downloads the student's teacher list, hands it to RelationshipManager, and then reports only a
 * status and remark to the caller's Handler. createArguments sends a fixed version of 0. onFinish
 * passes the returned list on, tagged with the TeacherSourceBy.SOURCE_BY_MY source. The teachers
 * themselves are never put into the message, so a status of 0 only says that the hand-off has
 * happened.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.relation.TeacherSourceBy;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.RelationshipManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingMyTeacherListExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * @description：获取我的老师列表
 */
public class GettingMyTeacherListTask extends BaseTask {

	public GettingMyTeacherListTask(Handler hanlder, DialogControl dialog) {
		super(hanlder, dialog);
	}
	
	@Override
	protected String[] getMethodData() {
		return new String[]{ServerConfig.getMehtodName(ServerConfig.METHOD_GET_MY_TEACHER_LIST),ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_MY_TEACHER_LIST)};
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject args = null;
		try {
			args = new JSONObject();
			// The version is always 0 here, unlike tasks that read a stored version from a
			// manager.
			int version = 0;
			args.put("version", version);

		} catch (Exception e) {
			args = null;
		}
		return args;
	}

	@Override
	protected BaseExecuter getExecuter(String method, String param) {
		return new GettingMyTeacherListExecuter(method, param, this);
	}

	@Override
	protected void onFinish(Object object) {
		//判断收到的消息是否有效
		if(object != null){//有效
			//解析返回的信息
			ResponseResult result = (ResponseResult)object;
			int state = result.getState();
			String remark = result.getRemark();
			//用户授权失效
			if(state == 3 || state == 21 || state == 20){
				onFail(9);
				return;
			}
			if(state==0){
				//重置老师列表的信息
				ArrayList teachers = (ArrayList)result.getData();
				RelationshipManager.getInstance().setTeachers(teachers, TeacherSourceBy.SOURCE_BY_MY);
				
				// Status 0 goes out with null data, because the list has already been handed to
				// RelationshipManager.
				sendMessage(0, remark, null);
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
		// The data argument is ignored, and the bundle holds only status and remark.
		if(handler != null){
			Message msg = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putInt("status", result);
			bundle.putString("remark", remark);
			msg.setData(bundle);
			msg.what = MessageWhats.WHAT_GETTING_MY_TEACHER_LIST;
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
