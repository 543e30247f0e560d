/*
 * Fetches the recommended teacher list, with no request arguments, and passes 3600 as a third
 * setting to BaseTask. On success, teachers that came from the network are stored in
 * RelationshipManager with the byte tag 3. The list is then posted to the handler as a parcelable
 * list. This task never calls taskListener itself.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.system.RelationshipManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingRecommendTeacherListExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import java.util.ArrayList;

import org.json.JSONObject;

public class GettingRecommendTeacherLisstTask extends BaseTask{

	public GettingRecommendTeacherLisstTask(Handler handler, DialogControl dialogControl){
		super(handler, dialogControl, 3600);
	}

	@Override
	protected String[] getMethodData() {
		return new String[]{ServerConfig.getMehtodName(51),
				ServerConfig.getMehtodVersion(51)};
	}

	@Override
	protected JSONObject createArguments() {
		// The request carries no arguments.
		return null;
	}

	@Override
	protected BaseExecuter getExecuter(String uri, String body) {
		return new GettingRecommendTeacherListExecuter(uri, body, this);
	}

	@Override
	protected void onFinish(Object object) {
		// The base handling runs before this task reads the response.
		super.onFinish(object);
		if(object != null){
			ResponseResult response = (ResponseResult) object;
			int state = response.getState();
			String remark = response.getRemark();
			@SuppressWarnings("unchecked")
			ArrayList<Teacher> teachers = (ArrayList<Teacher>) response.getData();
			if(state == 0){
				// isFromNet is inherited from BaseTask, and only results flagged as coming from
				// the network are stored.
				if(isFromNet){
					RelationshipManager.getInstance().setTeachers(teachers, (byte) 3);
				}
				sendMessage(state, remark, teachers);
			}else if((state == 3) || (state == 21) || (state == 20)){
				// Returning here posts no message to the handler.
				onFail(9);
				return;
			}else {
				sendMessage(1, remark, null);
			}
		}else {
			onFail(1);
		}
	}

	@Override
	protected void sendMessage(int state, String remark, Object object) {
		if(handler != null){
			Message msg = Message.obtain();
			Bundle data = new Bundle();
			data.putInt("status", state);
			data.putString("remark", remark);
			// The object must be an ArrayList of Teacher or null for this cast, and Teacher must
			// be Parcelable for the bundle.
			data.putParcelableArrayList("data", (ArrayList<Teacher>) object);
			msg.setData(data);
			msg.what = 49;
			handler.sendMessage(msg);
		}
	}
}
