/*
 * Hands a notice to an AddingNoticeExecuter and reports back to a Handler with a Message whose
 * what is WHAT_ADDING_NOTICE. Its bundle carries "status": 0 after finish, or the executer's
 * failure code after fail. The task itself is the executer's listener.
 */
package com.box.yyej.student.task.local;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.base.task.Task;
import com.box.yyej.sqlite.db.Notice;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.local.AddingNoticeExecuter;

public class AddingNoticeTask extends Task {
	
	Notice notice;
	
	public AddingNoticeTask(Handler hanlder,Notice notice) {
		super(hanlder);
		this.notice = notice;
	}

	@Override
	protected Object onExecute() 
	{
		// onExecute only starts the executer and returns null, so the outcome comes through the
		// callbacks.
		AddingNoticeExecuter executer = new AddingNoticeExecuter(notice, this);
		executer.start();
		return null;
	}

	@Override
	protected void onDestroy() {
		
	}

	@Override
	protected void onPause(boolean flag) {
		
	}

	@Override
	protected void onProgress(int progress) {
		
	}

	@Override
	protected void onFinish(Object obj) 
	{
		// Success is sent as status 0, with no data.
		sendMessage(0, null);
	}

	@Override
	protected void onFail(int code) 
	{
		sendMessage(code,null);
	}

	private void sendMessage(int code,Object data)
	{
		// If no handler was given, nothing is posted.
		if(handler != null)
		{
			Message message = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putInt("status", code);
			message.setData(bundle);
			message.what = MessageWhats.WHAT_ADDING_NOTICE;
			handler.sendMessage(message);
		}
	}
}
