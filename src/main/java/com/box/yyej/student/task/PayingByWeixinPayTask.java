/*
 * Starts a payment through PayingByWeixinPayExecuter, using the given config and Activity.
 * Failures are posted to the Handler with what 201, while success only notifies the task listener.
 * onExecute returns null at once after starting the executer.
 */
package com.box.yyej.student.task;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.base.application.BoxApplication;
import com.box.base.task.Task;
import com.box.yyej.data.WeixinPayConfig;
import com.box.yyej.student.R;
import com.box.yyej.student.task.executer.PayingByWeixinPayExecuter;

public class PayingByWeixinPayTask extends Task {

	WeixinPayConfig config;
	Activity activity;
	public PayingByWeixinPayTask(Handler hanlder,Activity activity, WeixinPayConfig config) {
		super(hanlder);
		this.activity = activity;
		this.config = config;
	}

	@Override
	protected Object onExecute() {
		
		//执行请求
        PayingByWeixinPayExecuter executer = new PayingByWeixinPayExecuter(config, activity, this);
        // The executer is given this task; nothing is returned as the task result.
        executer.start();
		return null;
	}
	
	@Override
	protected void onFinish(Object obj) {
		// Success posts no Handler message, so callers learn of it only through the task listener.
		if(taskListener != null){
			taskListener.onTaskFinish(this, null);
		}
	}
	
	@Override
	protected void onFail(int status) {
		// The incoming status is posted unchanged with the fail tip, which is read through
		// BoxApplication rather than StudentApplication.
		sendMessage(status, BoxApplication.getInstance().getString(R.string.tip_pay_by_weixin_fail), null);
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
	protected void onProgress(int progress) {
		
	}

	private void sendMessage(int status, String remark, Object obj) {
		if(handler != null){
			Message message = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putInt("status", status);
			bundle.putString("remark", remark);
			message.setData(bundle);
			// The what value is the bare number 201, not a MessageWhats constant.
			message.what = 201;
			handler.sendMessage(message);
		}
	}
}
