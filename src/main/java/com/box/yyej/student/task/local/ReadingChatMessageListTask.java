/*
 * Runs ReadingChatMessageListExecuter as a Task and delivers one person's messages for start to
 * end to a Handler under WHAT_READING_CHAT_MESSAGE_LIST. onExecute starts the executer and returns
 * null. onFinish posts status 0 with the list, and onFail posts the error code with no list.
 */
package com.box.yyej.student.task.local;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.base.task.Task;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.local.ReadingChatMessageListExecuter;

import java.util.ArrayList;

public class ReadingChatMessageListTask extends Task{
	
	/**
	 * The range bounds are passed through unchanged; PushManager decides what they mean.
	 */
	int start, end;
	String personID;

	public ReadingChatMessageListTask(Handler hanlder, String personID, int start, int end) {
		super(hanlder);
		this.personID = personID;
		this.start = start;
		this.end = end;
	}

	@Override
	protected Object onExecute() {
		ReadingChatMessageListExecuter executer = new ReadingChatMessageListExecuter(personID, start, end, this);
		executer.start();
		return null;
	}

	@Override
	protected void onFinish(Object result) {
		// The executer only finishes with a non-empty list, so status 0 always comes with data.
		sendMessage(0, result);
	}

	@Override
	protected void onFail(int error) {
		// An empty range arrives here as a failure, just like a read error.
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
		if(handler != null){
			Message msg = Message.obtain();
			Bundle b = new Bundle();
			b.putInt("status", status);
			if(data != null){
				// The list is stored as a Serializable under "data"; ArrayList implements
				// Serializable, so the handler can read it back with getSerializable.
				b.putSerializable("data", (ArrayList)data);
			}
			msg.setData(b);
			msg.what = MessageWhats.WHAT_READING_CHAT_MESSAGE_LIST;
			handler.sendMessage(msg);
		}
	}

}
