/*
 * Runs AddingChatMessageExecuter as a Task so a caller learns through a Handler whether a message
 * was added to the local store. onExecute starts the executer with this task as its listener and
 * returns null right away. The outcome comes later through onFinish or onFail.
 */
package com.box.yyej.student.task.local;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.base.task.Task;
import com.box.yyej.data.ChatMessage;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.local.AddingChatMessageExecuter;

public class AddingChatMessageTask extends Task{
	
	ChatMessage msg;

	public AddingChatMessageTask(Handler hanlder, ChatMessage msg) {
		super(hanlder);
		this.msg = msg;
	}

	@Override
	protected Object onExecute() {
		// The null return is not the result; the executer reports back through this task's
		// listener callbacks.
		AddingChatMessageExecuter executer = new AddingChatMessageExecuter(msg, this);
		executer.start();
		return null;
	}

	@Override
	protected void onFinish(Object result) {
		// A successful add always posts status 0, since the executer gives no result.
		sendMessage(0, null);
	}

	@Override
	protected void onFail(int error) {
		// The executer's error code is posted unchanged as the status.
		sendMessage(error, null);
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
	
	private void sendMessage(int status, Object data){
		// With no handler the outcome is dropped without notice.
		if(handler != null){
			Message msg = Message.obtain();
			Bundle b = new Bundle();
			b.putInt("status", status);
			msg.setData(b);
			msg.what = MessageWhats.WHAT_ADDING_CHAT_MESSAGE;
			handler.sendMessage(msg);
		}
	}

}
