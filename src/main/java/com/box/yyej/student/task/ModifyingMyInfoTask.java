/*
 * Sends the edited Student profile to the server. Only when the server accepts it does this write
 * the same object to the local user record, and then it posts the outcome to a Handler.
 * createArguments serialises the student, onFinish applies the local update and maps the state to
 * a status, and sendMessage posts under WHAT_MODIFYING_MY_INFO.
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.ResponseResult;
import com.box.yyej.sqlite.db.Student;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.UserManager;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.ModifyingMyInfoExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

public class ModifyingMyInfoTask extends BaseTask{

	Student student;
	public ModifyingMyInfoTask(Handler hanlder, Student student, DialogControl dialog) {
		super(hanlder, dialog);
		this.student = student;
	}

	@Override
	protected String[] getMethodData() {
		return new String[]{ServerConfig.getMehtodName(ServerConfig.METHOD_MODIFY_MY_INFO), ServerConfig.getMehtodVersion(ServerConfig.METHOD_MODIFY_MY_INFO)};
	}

	@Override
	protected JSONObject createArguments() {
		JSONObject object = null;
		try{
			object = new JSONObject();
			// The student is wrapped under the single key "student"; any exception during
			// serialisation yields null.
			object.put("student", Student.createJSONObject(student));
		}catch(Exception e){
			object = null;
		}
		return object;
	}

	@Override
	protected BaseExecuter getExecuter(String url, String sesseion) {
		return new ModifyingMyInfoExecuter(url, sesseion, this);
	}
	
	@Override
	protected void onFinish(Object obj) {
		if(obj != null){
			ResponseResult result = (ResponseResult) obj ;
			int state = result.getState();
			String remark = result.getRemark();
			if(state == 0){
				// The local record is changed only after state 0, using the same object that was
				// sent, so a rejected edit leaves local data untouched.
				UserManager.getInstance().updateUser(student);
				sendMessage(0, remark, null);
			}else if(state == 3 || 
					state == 21 ||
					state == 20  ){
				// States 3, 21 and 20 take this path and return before the listener call at the
				// end.
				onFail(9);
				return;
			}else{
				sendMessage(1, remark, null);
			}
		}else{
			// A null result goes to onFail(1) and then still notifies the listener.
			onFail(1);
		}
		if(taskListener != null){
			taskListener.onTaskFinish(this, null);
		}
	}

	@Override
	protected void onPause(boolean isPause) {

	}

	@Override
	protected void onDestroy() {
		
	}

	@Override
	protected void sendMessage(int status, String remark, Object obj) {
		// The Bundle carries status and remark only; the updated student is not attached.
		if(handler != null){
			Message message = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putInt("status", status);
			bundle.putString("remark", remark);
			message.setData(bundle);
			message.what = MessageWhats.WHAT_MODIFYING_MY_INFO;
			handler.sendMessage(message);
		}
	}

	@Override
	protected void onProgress(int progress) {
		
	}
}
