/*
 * Fetches the student's balance record, saves it through UserManager and posts it to the caller's
 * Handler. No request arguments are built, so the call carries only the method name and version
 * that getMethodData looks up under the same constant. onFinish reads the ResponseResult, updates
 * the user on success and sends that same object as the message data. The pause, progress and
 * destroy hooks have empty bodies.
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
import com.box.yyej.student.task.executer.GettingMyBalanceExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import org.json.JSONObject;

/**
 * @description：获取我的余额的任务
 */
public class GettingMyBalanceTask extends BaseTask {

	public GettingMyBalanceTask(Handler hanlder, DialogControl dialog) {
		super(hanlder, dialog);
	}
	
	@Override
	protected String[] getMethodData() {
		return new String[]{ServerConfig.getMehtodName(ServerConfig.METHOD_GET_MY_BALANCE),ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_MY_BALANCE)};
	}

	@Override
	protected JSONObject createArguments() {
		// Returning null means no argument object is supplied for this method.
		return null;
	}

	@Override
	protected BaseExecuter getExecuter(String method, String param) {
		return new GettingMyBalanceExecuter(method, param, this);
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
			if(state==0){
				Object parclable = result.getData();
				// The payload is cast to Student, so a payload of any other type throws
				// ClassCastException before the user is updated.
				Student user = (Student) parclable;
				UserManager.getInstance().updateUser(user);
				// The uncast object is sent on. sendMessage casts it to Student again when it is
				// not null.
				sendMessage(0, remark, parclable);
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
		Message msg;
		if(handler != null){
			msg = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putInt("status", result);
			bundle.putString("remark", remark);
			// The data key is added only when there is data, so a failure message holds status and
			// remark alone.
			if(data != null){//有数据
				bundle.putParcelable("data", (Student)data);
			}
			msg.setData(bundle);
			msg.what = MessageWhats.WHAT_GETTING_MY_BALANCE;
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
